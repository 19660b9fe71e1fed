/*
 * Serializable answer-option holder that uses public fields only; the int fields start at 0 and
 * the String flags start at null.
 */
package com.galretix.dscp.exam.db.entity;

import java.io.Serializable;

public class TExamQuestionItem implements Serializable
{    
    public int itemId;
    
    public String itemContent;
      
    public int questionId;
    
    public String isCorrect;
    
    public int sortNo;
    
    public String isSelected;
    
    public int index;
      
}
