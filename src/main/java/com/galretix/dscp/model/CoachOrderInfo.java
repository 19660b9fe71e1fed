/*
 * Holds one unconfirmed booking as listed on the coach home page. It keeps the booked slot as a
 * drv_plan_time key plus a yyyy-MM-dd date and HH:mm begin and end strings, along with the
 * student's id, name, sex and phone, the package and subject, the price, and the order's source,
 * confirmation and status codes. Each field is written and read only through a matching setter and
 * getter, with no validation or conversion, so values come back exactly as they were stored.
 */
package com.galretix.dscp.model;

/**
 * 教练端-首页-未确认订单（{@link CoachOrderInfo}）
 */
public class CoachOrderInfo {

    // 预约的时间对应有效的drv_plan_time主键
    private long    bookTime;
    // 预约日期，年月日格式yyyy-MM-dd
    private String  bookDate;
    // 预约时间格式:HH:mm
    private String  bookTimeQuantumBegin;
    // 预约结束时间格式:HH:mm
    private String  bookTimeQuantumEnd;

    /**
     * Primitive long, so an order built without setStudentId reports 0 rather than null.
     */
    private long    studentId;
    private String  studentPhone;
    private String  bookStudentName;
    private String  bookStudentSex;
    private String  bookPackageName;            // 科目名称
    private String  subjectStatus;// 科目状态 一科 二科
    /**
     * Kept as text, so no arithmetic happens here and the value reads back in whatever form the
     * setter was given.
     */
    private String  price;
    private int     sourceId;
    /**
     * Held as an int, not a boolean. The accessors are named getConfirmed and setConfirmed,
     * without the "is", so the bean-style property name is confirmed.
     */
    private int     isConfirmed;// 订单是否确认
    private int     orderStatus;
    private String  orderId;// 订单编号

    /**
     * Defaults to false. Its accessors isFirstByDate and setFirstByDate make the bean property
     * name firstByDate; no method in this class sets it from the other fields.
     */
    private boolean isFirstByDate;

    public String getBookDate() {
        return bookDate;
    }

    public String getBookPackageName() {
        return bookPackageName;
    }

    public String getBookStudentName() {
        return bookStudentName;
    }

    public String getBookStudentSex() {
        return bookStudentSex;
    }

    public long getBookTime() {
        return bookTime;
    }

    public String getBookTimeQuantumBegin() {
        return bookTimeQuantumBegin;
    }

    public String getBookTimeQuantumEnd() {
        return bookTimeQuantumEnd;
    }

    public int getConfirmed() {
        return isConfirmed;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPrice() {
        return price;
    }

    public int getSourceId() {
        return sourceId;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getStudentPhone() {
        return studentPhone;
    }

    public String getSubjectStatus() {
        return subjectStatus;
    }

    public boolean isFirstByDate() {
        return isFirstByDate;
    }

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }

    public void setBookPackageName(String bookPackageName) {
        this.bookPackageName = bookPackageName;
    }

    public void setBookStudentName(String bookStudentName) {
        this.bookStudentName = bookStudentName;
    }

    public void setBookStudentSex(String bookStudentSex) {
        this.bookStudentSex = bookStudentSex;
    }

    public void setBookTime(long bookTime) {
        this.bookTime = bookTime;
    }

    public void setBookTimeQuantumBegin(String bookTimeQuantumBegin) {
        this.bookTimeQuantumBegin = bookTimeQuantumBegin;
    }

    public void setBookTimeQuantumEnd(String bookTimeQuantumEnd) {
        this.bookTimeQuantumEnd = bookTimeQuantumEnd;
    }

    public void setConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setFirstByDate(boolean isFirstByDate) {
        this.isFirstByDate = isFirstByDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setStudentPhone(String studentPhone) {
        this.studentPhone = studentPhone;
    }

    public void setSubjectStatus(String subjectStatus) {
        this.subjectStatus = subjectStatus;
    }
}
