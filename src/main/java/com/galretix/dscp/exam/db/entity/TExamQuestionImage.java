/*
 * Serializable holder for one question's image, linked by questionId, with the raw bytes and an
 * isGif marker. It has getters and setters only and no persistence mapping.
 */
package com.galretix.dscp.exam.db.entity;

import java.io.Serializable;

public class TExamQuestionImage implements Serializable
{

    private int id;
    
    /**
     * The getter returns and the setter stores this same array reference, so a later change to
     * that array through either side also changes this object's image.
     */
    private byte[] image;

    /**
     * Kept as a String, not a boolean; its value is not checked here.
     */
    private String isGif;

    private int questionId;

    public int getId()
    {
        return id;
    }

    public byte[] getImage()
    {
        return image;
    }

    public String getIsGif()
    {
        return isGif;
    }

    public int getQuestionId()
    {
        return questionId;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setImage(byte[] image)
    {
        this.image = image;
    }

    public void setIsGif(String isGif)
    {
        this.isGif = isGif;
    }

    public void setQuestionId(int questionId)
    {
        this.questionId = questionId;
    }
    
}
