/*
 * Reads question images from QUESTION_IMAGE, where the picture is held as a blob and the gif flag
 * is stored as a string. getQuestionImageByQuestionId fetches one question's rows through getList
 * and keeps the first.
 */
package com.galretix.dscp.exam.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.galretix.dscp.exam.db.RemoteBaseDao;
import com.galretix.dscp.exam.db.entity.TExamQuestionImage;

import java.util.List;

public class ExamQuestionImageDao extends RemoteBaseDao<TExamQuestionImage>
{

    public ExamQuestionImageDao(Context context)
    {
        super(context);
    }

    @Override
    public TExamQuestionImage bind(Cursor cursor)
    {
        TExamQuestionImage item = new TExamQuestionImage();
        item.setId(cursor.getInt(0));
        item.setQuestionId(cursor.getInt(1));
        item.setIsGif(cursor.getString(2));
        // getBlob loads the whole image into memory as a byte array.
        item.setImage(cursor.getBlob(3));
        return item;
    }

    @Override
    public String[] getColumns()
    {
        return new String[] { "ID", "QUESTION_ID", "IS_GIF", "IMAGE" };
    }

    @Override
    public String getDBName()
    {
        return "QUESTION_IMAGE";
    }

    public TExamQuestionImage getQuestionImageByQuestionId(int questionId)
    {
        // getList already closes the database and clears the cached handle, so the close below
        // finds nothing left to close.
        List<TExamQuestionImage> list = this.getList("QUESTION_ID", questionId+"", null);
        TExamQuestionImage image = null;
        if(list != null && !list.isEmpty())
        {
            // Only the first row is returned; when the question has no image, the result is null.
            image = list.get(0);
            this.close();
        }
        return image;
    }

}
