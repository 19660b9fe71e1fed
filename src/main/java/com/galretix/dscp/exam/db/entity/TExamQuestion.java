/*
 * Serializable question holder that has only public fields and no accessors, so callers read and
 * write the fields directly; id and sortNo start at 0.
 */
package com.galretix.dscp.exam.db.entity;

import java.io.Serializable;

public class TExamQuestion implements Serializable
{
    public int id;
    
    public String chapterCode;
    
    public String content;
    
    public String contentImageUrl;
    
    public String explainInDetail;
    
    public String questionType;
    
    public int sortNo;
    
    public String subjectCode;
    
    public String subjectName;
    
}
