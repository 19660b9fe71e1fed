/*
 * Maps rows of EXAM_PAPER_TYPE to TExamPaperType objects through the inherited query helpers,
 * which select the six columns that getColumns lists, in that order.
 */
package com.galretix.dscp.exam.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.galretix.dscp.exam.db.RemoteBaseDao;
import com.galretix.dscp.exam.db.entity.TExamPaperType;

public class ExamPaperTypeDao extends RemoteBaseDao<TExamPaperType>
{
    public ExamPaperTypeDao(Context context)
    {
        super(context);
    }

    @Override
    public TExamPaperType bind(Cursor cursor)
    {
        TExamPaperType item = new TExamPaperType();
        // Indexes 0 to 5 follow getColumns; SORT_NO at index 4 is read as an int and the rest as
        // strings.
        item.setCode(cursor.getString(0));
        item.setName(cursor.getString(1));
        item.setDescn(cursor.getString(2));
        item.setParentCode(cursor.getString(3));
        item.setSortNo(cursor.getInt(4));
        item.setTempletCode(cursor.getString(5));
        return item;
    }

    @Override
    public String[] getColumns()
    {
        return new String[] { "CODE", "NAME", "DESCN", "PARENT_CODE", "SORT_NO", "TEMPLET_CODE" };
    }

    @Override
    public String getDBName()
    {
        return "EXAM_PAPER_TYPE";
    }

}
