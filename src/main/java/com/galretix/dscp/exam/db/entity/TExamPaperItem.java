/*
 * Serializable value object for one exam-paper entry: a paper code, a question id and that
 * question's sortNo. It has no persistence annotations, so nothing here maps it to a table.
 */
package com.galretix.dscp.exam.db.entity;

import java.io.Serializable;

public class TExamPaperItem implements Serializable
{
    /**
     * These fields are public and also have getters and setters, so code can change them without
     * going through the setters.
     */
    public int id;

    public String paperCode;

    public int questionId;

    public int sortNo;

    public int getId()
    {
        return id;
    }

    public String getPaperCode()
    {
        return paperCode;
    }

    public int getQuestionId()
    {
        return questionId;
    }

    public int getSortNo()
    {
        return sortNo;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setPaperCode(String paperCode)
    {
        this.paperCode = paperCode;
    }

    public void setQuestionId(int questionId)
    {
        this.questionId = questionId;
    }

    public void setSortNo(int sortNo)
    {
        this.sortNo = sortNo;
    }
}
