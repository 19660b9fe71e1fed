/*
 * Holds a complaint item and comment, plus an evaluation star score and comment. The strings start
 * empty and the score starts at 0, so an instance that was never filled returns "" and 0 rather
 * than null.
 */
package com.galretix.dscp.model;

public class ComplainedAndEvaluatedInfo {

    private String complainItem        = "";
    private String complainComment     = "";
    /**
     * A float, so fractional scores such as 3.5 fit. No range is enforced, and the setter accepts
     * any float, including negatives and NaN.
     */
    private float evaluateStar        = 0;
    private String evaluateComment     = "";
    
    public String getComplainComment() {
        return complainComment;
    }
    public String getComplainItem() {
        return complainItem;
    }
    public String getEvaluateComment() {
        return evaluateComment;
    }
    public float getEvaluateStar() {
        return evaluateStar;
    }
    public void setComplainComment(String complainComment) {
        this.complainComment = complainComment;
    }
    public void setComplainItem(String complainItem) {
        this.complainItem = complainItem;
    }
    public void setEvaluateComment(String evaluateComment) {
        this.evaluateComment = evaluateComment;
    }
    public void setEvaluateStar(float evaluateStar) {
        this.evaluateStar = evaluateStar;
    }

}
