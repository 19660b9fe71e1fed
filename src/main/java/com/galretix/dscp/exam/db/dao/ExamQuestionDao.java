/*
 * Maps rows of EXAM_QUESTION to TExamQuestion objects for the inherited queries, which select the
 * nine columns that getColumns lists, in order.
 */
package com.galretix.dscp.exam.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.galretix.dscp.exam.db.RemoteBaseDao;
import com.galretix.dscp.exam.db.entity.TExamQuestion;

public class ExamQuestionDao extends RemoteBaseDao<TExamQuestion>
{
    public ExamQuestionDao(Context context)
    {
        super(context);
    }

    @Override
    public TExamQuestion bind(Cursor cursor)
    {
        TExamQuestion item = new TExamQuestion();
        // Cursor positions 0 to 8 must stay in step with getColumns. Adding or moving a column
        // means changing both places, or fields receive the wrong values.
        item.id = cursor.getInt(0);
        item.content = cursor.getString(1);
        item.contentImageUrl = cursor.getString(2);
        item.subjectCode = cursor.getString(3);
        item.subjectName = cursor.getString(4);
        item.chapterCode = cursor.getString(5);
        item.explainInDetail = cursor.getString(6);
        item.questionType = cursor.getString(7);
        item.sortNo = cursor.getInt(8);
        return item;
    }

    @Override
    public String[] getColumns()
    {
        return new String[] { "ID", "CONTENT", "CONTENT_IMAGE_URL", "SUBJECT_CODE", "SUBJECT_NAME", "CHAPTER_CODE",
                "EXPLAIN_IN_DETAIL", "QUESTION_TYPE", "SORT_NO" };
    }

    @Override
    public String getDBName()
    {
        return "EXAM_QUESTION";
    }

}
