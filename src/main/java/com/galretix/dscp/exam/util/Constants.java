/*
 * Holds app-wide values for the exam screens: fixed counts, string flags compared with answer
 * data, key names for stored or passed values, and mutable static fields that carry state between
 * screens.
 */
package com.galretix.dscp.exam.util;

import com.galretix.dscp.exam.model.ExamPaperItemVO;

import java.util.List;

public class Constants {

    /** 开始考试试题数量. */
    public static final int EXAM_ITEM_NUM = 100;
    
    /** 模拟考试时长. */
    public static final int SIMULATED_EXAM_TIME = 45;

    /** 临时保存的试题列表. */
    public static List<ExamPaperItemVO> S_EXAM_PAPER_TEMP;
    /** 当前题库类型. */
    public static DatabaseEnum S_EXAM_DB_TYPE;

    public static final String PAPER_CODE = "PaperCode";
    public static final String IS_CORRECT_TRUE = "1";
    public static final String IS_CORRECT_FALSE = "0";
    /** 批量提交答案时 标识（0：单选或判断，1：多选题） */
    public static final String IS_SINGLE_CHOICE = "0";
    /**
     * The value "1" is shared with IS_VIDEO, MY_FAVORITE, IS_CORRECT_TRUE and IS_SELECTED_TRUE, so
     * these flags are told apart only by the field they are compared against.
     */
    public static final String IS_MULTIPLE_CHOICE = "1";
    /** 是否是gif-动画action */
    public static final String IS_GIF = "2";
    /** 是否是视频-动画action */
    public static final String IS_VIDEO = "1";
    /** 作业中的错题标识 */
    public static final String ERROR_QUESTION = "2";
    /** 我的收藏 */
    public static final String MY_FAVORITE = "1";
    public static final String IS_SELECTED_TRUE = "1";
    public static final String IS_SELECTED_FALSE = "0";
    
    /** 作业考试持久化key. */
    public static final String EXAM_PAPER_ITEMS = "examPaperItems";

    /**
     * These key strings are plain names; a value stored under one must be read back with the same
     * constant.
     */
    public static final String EXAM_RECORD_ID = "recordId";
    
    public static final String DATABASE = "database";
    
    public static final String SUBJECT = "subject";
    
    public static final String IS_CLEAR_ANSWER = "isClearAnswer";
    
    public static final String POSITION = "position";
    
    /**
     * Non-final, so they can be overwritten at runtime; 1080 and 1920 are only the starting
     * values.
     */
    public static int ACTIVITY_SCREEN_WIDTH = 1080;
    public static int ACTIVITY_SCREEN_HEIGHT = 1920;
}
