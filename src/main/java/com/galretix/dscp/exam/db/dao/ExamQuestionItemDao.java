/*
 * Loads the answer options of one question by joining the link table QUESTION_VS_QUESTION_ITME
 * with EXAM_QUESTION_ITEM on the item id, then binding each joined row. It works only through
 * getQuestionItems. getColumns and getDBName are both empty, so the inherited query, insert and
 * delete helpers are not set up for a table here.
 */
package com.galretix.dscp.exam.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.galretix.dscp.exam.db.RemoteBaseDao;
import com.galretix.dscp.exam.db.entity.TExamQuestionItem;

import java.util.ArrayList;

public class ExamQuestionItemDao extends RemoteBaseDao<TExamQuestionItem>
{
    public ExamQuestionItemDao(Context context)
    {
        super(context);
    }

    @Override
    public TExamQuestionItem bind(Cursor cursor)
    {
        TExamQuestionItem item = new TExamQuestionItem();

        // Indexes follow the select list of getQuestionItems, not getColumns.
        item.itemId = cursor.getInt(0);
        item.questionId = cursor.getInt(1);
        item.sortNo = cursor.getInt(2);
        item.isCorrect = cursor.getString(3);
        item.itemContent = cursor.getString(4);
        return item;
    }

    public ArrayList<TExamQuestionItem> getQuestionItems(int questionId)
    {
        // Rows come back in whatever order SQLite returns them, because the query has no order by;
        // each item carries SORT_NO so callers can order the options.
        String sql = "select a.QUESTION_ITME_ID, a.QUESTION_ID,a.SORT_NO,a.IS_CORRECT,b.ITEM_CONTENT from QUESTION_VS_QUESTION_ITME a , EXAM_QUESTION_ITEM b where  a.QUESTION_ITME_ID = b.ID and a.QUESTION_ID=?";
        Cursor cursor = this.getDB().rawQuery(sql, new String[] { "" + questionId });
        ArrayList<TExamQuestionItem> items = new ArrayList<TExamQuestionItem>();
        while (cursor.moveToNext())
        {
            TExamQuestionItem item = this.bind(cursor);
            items.add(item);
        }
        cursor.close();
        // Closes the handle, so each call opens the database file again.
        this.close();
        return items;
    }

    @Override
    public String[] getColumns()
    {
        return new String[] {};
    }

    @Override
    public String getDBName()
    {
        return "";
    }

}
