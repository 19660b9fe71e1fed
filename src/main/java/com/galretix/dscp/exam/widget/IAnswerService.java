package com.galretix.dscp.exam.widget;

/**
 * 显示答案服务接口
 */
public interface IAnswerService {
    /**
     *  显示解析 and 显示正确答案
     */
    void showAnswer(boolean isShow,boolean isExplain);

    void removeAnswer();
}
