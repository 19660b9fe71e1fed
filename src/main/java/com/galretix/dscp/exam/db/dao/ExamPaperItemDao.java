/*
 * Reads EXAM_PAPER_ITEM, which links paper codes to question ids with a sort number. Besides the
 * inherited queries, it counts items by exact paper code or by code prefix, and it finds the
 * chapter paper code that holds a given question. Each of these three runs raw SQL, reads one
 * value and closes the database handle before returning.
 */
package com.galretix.dscp.exam.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.galretix.dscp.exam.db.RemoteBaseDao;
import com.galretix.dscp.exam.db.entity.TExamPaperItem;
import com.galretix.dscp.exam.util.PracticeTypeEnum;

public class ExamPaperItemDao extends RemoteBaseDao<TExamPaperItem>
{
    public ExamPaperItemDao(Context context)
    {
        super(context);
    }

    @Override
    public TExamPaperItem bind(Cursor cursor)
    {
        TExamPaperItem item = new TExamPaperItem();
        // Indexes match getColumns: ID, PAPER_CODE, QUESTION_ID, SORT_NO.
        item.id = cursor.getInt(0);
        item.paperCode = cursor.getString(1);
        item.questionId = cursor.getInt(2);
        item.sortNo = cursor.getInt(3);
        return item;
    }

    /**
     * 获得题目数量
     * 
     * @param paperCode
     * @return
     */
    public int countByLikePaperCode(String paperCode)
    {
        StringBuffer sql = new StringBuffer();
        sql.append("select count(1) ");
        sql.append("from  ");
        sql.append("EXAM_PAPER_ITEM a ");
        sql.append("where  ");
        sql.append("a.PAPER_CODE like ?");
        // Appending % makes this a prefix match, so "A1" counts the codes A1, A10 and A1-x alike.
        // Any % or _ inside paperCode also acts as a wildcard.
        Cursor cursor = this.getDB().rawQuery(sql.toString(), new String[] { paperCode + "%" });
        int result = 0;
        // count(1) always yields exactly one row, so moveToFirst succeeds and no match gives 0.
        cursor.moveToFirst();
        result = cursor.getInt(0);
        cursor.close();
        this.close();
        return result;
    }
    /**
     * Same count as above but with exact equality, so "A1" no longer matches "A10".
     */
    public int countByPaperCode(String paperCode)
    {
        StringBuffer sql = new StringBuffer();
        sql.append("select count(1) ");
        sql.append("from  ");
        sql.append("EXAM_PAPER_ITEM a ");
        sql.append("where  ");
        sql.append("a.PAPER_CODE = ?");
        Cursor cursor = this.getDB().rawQuery(sql.toString(), new String[] { paperCode });
        int result = 0;
        cursor.moveToFirst();
        result = cursor.getInt(0);
        cursor.close();
        this.close();
        return result;
    }

    public String getChapterCode(int id, String paperCode)
    {
        // For example, paperCode P becomes P, a hyphen, then the CHAPER code, which is then
        // matched below as a prefix.
        paperCode = paperCode + "-" + PracticeTypeEnum.CHAPER.getCode();
        StringBuffer sql = new StringBuffer();
        sql.append("select ").append("PAPER_CODE").append(" ");
        sql.append("from  ");
        sql.append("EXAM_PAPER_ITEM ").append(" ");
        sql.append("where  ");
        sql.append("QUESTION_ID").append(" = ? ").append(" ");
        sql.append("and ");
        sql.append("PAPER_CODE").append(" ");
        sql.append("like ?");
        String[] selectionArgs = { "" + id, paperCode + "%" };
        Cursor cursor = this.getDB().rawQuery(sql.toString(), selectionArgs);
        String result = null;
        // Returns the first match's code, or null when the question is in no such paper. With
        // several matches, which row comes first is not fixed, because the query has no order by.
        if (cursor.moveToFirst())
        {
            result = cursor.getString(0);
        }
        cursor.close();
        this.close();
        return result;
    }

    @Override
    public String[] getColumns()
    {
        return new String[] { "ID", "PAPER_CODE", "QUESTION_ID", "SORT_NO" };
    }

    @Override
    public String getDBName()
    {
        return "EXAM_PAPER_ITEM";
    }

}
