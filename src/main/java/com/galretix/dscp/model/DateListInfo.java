/*
 * Holds one entry of a date list: a Long timestamp and two display strings named top and bottom,
 * each with a plain getter and setter.
 */
package com.galretix.dscp.model;

public class DateListInfo {

    // 时间戳
    private Long   timeDate;

    // 时间
    private String topdate;

    // 时间
    private String bottomdate;

    public DateListInfo() {
        super();
    }

    /**
     * Sets only the two strings. timeDate stays null until setTimeDate is called, so unboxing
     * getTimeDate without a check would throw.
     */
    public DateListInfo(String topdate, String bottomdate) {
        super();
        this.topdate = topdate;
        this.bottomdate = bottomdate;
    }

    /**
     * @return bottomdate
     */
    public String getBottomdate() {
        return bottomdate;
    }

    public Long getTimeDate() {
        return timeDate;
    }

    /**
     * @return topdate
     */
    public String getTopdate() {
        return topdate;
    }

    /**
     * @param bottomdate
     *            the bottomdate to set
     */
    public void setBottomdate(String bottomdate) {
        this.bottomdate = bottomdate;
    }

    public void setTimeDate(Long timeDate) {
        this.timeDate = timeDate;
    }

    /**
     * @param topdate
     *            the topdate to set
     */
    public void setTopdate(String topdate) {
        this.topdate = topdate;
    }
}
