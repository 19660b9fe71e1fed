/*
 * Carries one booked lesson for a student's booking list. It holds order and slot identifiers, the
 * date as text and as a long, slot bounds, coach and vehicle details, status codes, evaluation and
 * complaint content, and flags that decide whether each text is shown. Every method only reads or
 * assigns one field, with no checks or conversions. All String fields start null except imUserId
 * and mobileNo, which start as "". sourceId and packageId start at -1, and the show flags start
 * true except isShowHeadDate.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

/**
 * 学员已预约一条信息 <br>
 */
public class StudentBookOrder implements Serializable
{
    /**
     * A primitive int starting at 0, kept apart from the String status code below.
     */
    private int orderStatus;               // 订单状态
    private String studentId = null;          // 学员ID
    /**
     * Stored by reference. Changes to the CoachMoreInfo object after setting are visible through
     * this order.
     */
    private CoachMoreInfo coachMoreInfo = null;		// 教练详情
	private String bookAtimeId = null;              // 预约的时间段,有效时必须 
	/**
	 * A long cannot be null, so -1 is what an order reports when setSourceId was never called.
	 */
	private long   sourceId = -1;
	/**
	 * Two forms of the date that nothing keeps in step: bookDate as text and bookDateTime as a
	 * long starting at 0.
	 */
	private String bookDate = null;                 // 预约日期
	private long   bookDateTime = 0;				// 预约时间
    private String bookAtimeCode = null;            // 预约的时间段编码
    private String bookAtimeText = null;            // 时间 ,例如：第一段
    private String timeQuantumBeg = null;           // 时段-起点
    private String timeQuantumEnd = null;           // 时间-终点
	private String bookedNo = null;                 // 预约编号
	private String price = null;                    // 价格
	
	/**
	 * The coach appears both here as plain strings and inside coachMoreInfo. Setting one does not
	 * fill the other.
	 */
	private String empIdCoach = null;               // 教练ID
	private String empIdCoachName = null;               // 教练姓名
	private String coachSexType = null;				//教练性别
	private String vechileNo = null;				// 预约车辆牌照号
	private String carType = null;					// j1、j2
	
	/**
	 * Held as a String code. statusText is set separately and is not derived from it.
	 */
	private String status = null;                   // 状态   140 已成功 150 已评价 160 已取消 170 已失败
	private String statusText = null;               // 状态文本
	/**
	 * Starts at -1 for the same reason as sourceId: a primitive cannot be null.
	 */
	private int packageId = -1; 
	private String servicePackageName = null;       // 服务包名 ，例如：计时培训
	/**
	 * These three flags are Strings holding "0" or "1" and are null until set. Compare them with
	 * equals on the literal, for example "1".equals(getConfirmed()), which also handles null.
	 */
	private String confirmed = null;                // 确认状态，0待确认，1已确认
	private String evaluateStatus = null;           // 评论状态，0未评论，1已经评论
	private String complainStatus = null;           // 是否投诉中，0未投诉，1投诉中
	
	/**
	 * Start as "" rather than null, so callers get an empty string when no value was supplied.
	 */
	private String imUserId = "";
	
	private String mobileNo = "";
	
	private String complainItem = null;          	// 投诉标签
	private String complainComment = null;          // 投诉详情
	private float evaluateStar = 0;                 // 评价等级
	private String evaluateComment = null;          // 评论详情
	/**
	 * For each show flag the getter is isShowX and the setter is setShowX. Bean-based tools
	 * therefore see the property as showEvaluateComment and so on, not as the field name.
	 */
	private boolean isShowEvaluateComment = true;   // 是否显示评价详情
	private boolean isShowComplainComment = true;   // 是否显示投诉详情
	
	private String studyEvaItem = null;          	// 评价教练标签
	private String studyEvaComment = null;          // 评价教练详情
	private boolean isShowStudyEvaComment = true;   // 是否显示评价教练详情

	/**
	 * The only show flag that starts false, so the head date is hidden unless
	 * setShowHeadDate(true) is called.
	 */
	private boolean isShowHeadDate = false; 		// 是否显示头日期。
	
	/**
	 * 订单状态
	 */
	public int getOrderStatus()
	{
		return orderStatus;
	}
	/**
	 * 订单状态
	 */
	public void setOrderStatus( int orderStatus )
	{
		this.orderStatus = orderStatus;
	}
	/**
	 * 学员ID
	 */
	public String getStudentId()
	{
		return studentId;
	}
	/**
	 * 学员ID
	 */
	public void setStudentId( String studentId )
	{
		this.studentId = studentId;
	}
	public CoachMoreInfo getCoachMoreInfo()
	{
		return coachMoreInfo;
	}
	public void setCoachMoreInfo(CoachMoreInfo coachMoreInfo) {
		this.coachMoreInfo = coachMoreInfo;
	}
	/**
	 * 预约的时间段
	 */
	public String getBookAtimeId()
	{
		return bookAtimeId;
	}
	/**
	 * 预约的时间段
	 */
	public void setBookAtimeId( String bookAtimeId )
	{
		this.bookAtimeId = bookAtimeId;
	}
	/**
	 * 唯一标识
	 */
	public long getSourceId()
	{
		// Returns -1 if never set; see the field default.
		return sourceId;
	}
	/**
	 * 唯一标识
	 */
	public void setSourceId( long sourceId )
	{
		this.sourceId = sourceId;
	}

	/**
	 * 预约日期
	 */
	public String getBookDate()
	{
		return bookDate;
	}
	/**
	 * 预约日期
	 */
	public void setBookDate( String bookDate )
	{
		this.bookDate = bookDate;
	}
	/**
	 * 预约时间
	 */
	public long getBookDateTime()
	{
		// Returns 0 if never set. No unit is fixed by this class.
		return bookDateTime;
	}
	/**
	 * 预约时间
	 */
	public void setBookDateTime( long bookDateTime )
	{
		this.bookDateTime = bookDateTime;
	}
	/**
	 * 预约的时间段编码
	 */
	public String getBookAtimeCode()
	{
		return bookAtimeCode;
	}
	/**
	 * 预约的时间段编码
	 */
	public void setBookAtimeCode( String bookAtimeCode )
	{
		this.bookAtimeCode = bookAtimeCode;
	}
	/**
	 * 时间文本
	 */
	public String getBookAtimeText()
	{
		return bookAtimeText;
	}
	/**
	 * 时间文本
	 */
	public void setBookAtimeText( String bookAtimeText )
	{
		this.bookAtimeText = bookAtimeText;
	}
	
    
    /**
     * 时段-起点
     */
    public String getTimeQuantumBeg()
    {
        return timeQuantumBeg;
    }
    /**
     * 时段-起点
     */
    public void setTimeQuantumBeg( String timeQuantumBeg )
    {
        this.timeQuantumBeg = timeQuantumBeg;
    }
    /**
     * 时段-终点
     */
    public String getTimeQuantumEnd()
    {
        return timeQuantumEnd;
    }
    /**
     * 时段-终点
     */
    public void setTimeQuantumEnd( String timeQuantumEnd )
    {
        this.timeQuantumEnd = timeQuantumEnd;
    }
    /**
	 * 预约编号
	 */
	public String getBookedNo()
	{
		return bookedNo;
	}
	/**
	 * 预约编号
	 */
	public void setBookedNo( String bookedNo )
	{
		this.bookedNo = bookedNo;
	}
	/**
	 * 价格
	 */
	public String getPrice()
	{
		return price;
	}
	/**
	 * 价格
	 */
	public void setPrice( String price )
	{
		this.price = price;
	}
	/**
	 * 教练ID
	 */
	public String getEmpIdCoach()
	{
		return empIdCoach;
	}
	/**
	 * 教练ID
	 */
	public void setEmpIdCoach( String empIdCoach )
	{
		this.empIdCoach = empIdCoach;
	}
	
	public String getEmpIdCoachName()
	{
		return empIdCoachName;
	}
	
	public String getCoachSexType() {
		return coachSexType;
	}
	public void setCoachSexType(String coachSexType) {
		this.coachSexType = coachSexType;
	}
	
	public void setEmpIdCoachName( String empIdCoachName )
	{
		this.empIdCoachName = empIdCoachName;
	}
	/**
	 * 车牌号
	 */
	public String getVechileNo()
	{
		return vechileNo;
	}
	/**
	 * 车牌号
	 */
	public void setVechileNo( String vechileNo )
	{
		this.vechileNo = vechileNo;
	}
	
	
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	/**
	 * 状态
	 */
	public String getStatus()
	{
		return status;
	}
	
	/**
	 * 状态
	 */
	public void setStatus( String status )
	{
		this.status = status;
	}
	/**
	 * 状态文本
	 */
	public String getStatusText()
	{
		return statusText;
	}
	/**
	 * 状态文本
	 */
	public void setStatusText( String statusText )
	{
		this.statusText = statusText;
	}
	
	public int getPackageId() {
		return packageId;
	}
	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}
	/**
	 * 服务包名 ，例如：计时培训
	 */
	public String getServicePackageName()
	{
		return servicePackageName;
	}
	/**
	 * 服务包名 ，例如：计时培训
	 */
	public void setServicePackageName( String servicePackageName )
	{
		this.servicePackageName = servicePackageName;
	}
	
	/**
	 * 确认状态，0待确认，1已确认
	 */	
	public String getConfirmed()
	{
		return this.confirmed;
	}
	/**
	 * 确认状态，0待确认，1已确认
	 */
	public void setConfirmed( String confirmed )
	{
		this.confirmed = confirmed;
	}
	
	/**
	 * 评论状态，0未评论，1已经评论
	 */
	public String getEvaluateStatus()
	{
		return evaluateStatus;
	}
	/**
	 * 评论状态，0未评论，1已经评论
	 */
	public void setEvaluateStatus( String evaluateStatus )
	{
		this.evaluateStatus = evaluateStatus;
	}
	/**
	 * 是否投诉中，0未投诉，1投诉中
	 */
	public String getComplainStatus()
	{
		// Returns the "0"/"1" string or null, not a boolean.
		return complainStatus;
	}
	/**
	 * 是否投诉中，0未投诉，1投诉中
	 */
	public void setComplainStatus( String complainStatus )
	{
		this.complainStatus = complainStatus;
	}

	/**
	 * Returns "" rather than null when never set.
	 */
	public String getImUserId()
	{
		return imUserId;
	}

	public void setImUserId(String imUserId)
	{
		this.imUserId = imUserId;
	}

	public String getMobileNo()
	{
		return mobileNo;
	}

	public void setMobileNo(String mobileNo)
	{
		this.mobileNo = mobileNo;
	}
	
	public String getComplainItem() {
		return complainItem;
	}
	public void setComplainItem(String complainItem) {
		this.complainItem = complainItem;
	}
	public String getComplainComment() {
		return complainComment;
	}
	public void setComplainComment(String complainComment) {
		this.complainComment = complainComment;
	}
	public float getEvaluateStar() {
		return evaluateStar;
	}
	public void setEvaluateStar(float evaluateStar) {
		this.evaluateStar = evaluateStar;
	}
	public String getEvaluateComment() {
		return evaluateComment;
	}
	public void setEvaluateComment(String evaluateComment) {
		this.evaluateComment = evaluateComment;
	}
	public boolean isShowEvaluateComment() {
		return isShowEvaluateComment;
	}
	public void setShowEvaluateComment(boolean isShowEvaluateComment) {
		this.isShowEvaluateComment = isShowEvaluateComment;
	}
	public boolean isShowComplainComment() {
		return isShowComplainComment;
	}
	public void setShowComplainComment(boolean isShowComplainComment) {
		this.isShowComplainComment = isShowComplainComment;
	}
	
	public boolean isShowStudyEvaComment() {
		return isShowStudyEvaComment;
	}
	public void setShowStudyEvaComment(boolean isShowStudyEvaComment) {
		this.isShowStudyEvaComment = isShowStudyEvaComment;
	}
	
	public String getStudyEvaItem() {
		return studyEvaItem;
	}
	public void setStudyEvaItem(String studyEvaItem) {
		this.studyEvaItem = studyEvaItem;
	}
	public String getStudyEvaComment() {
		return studyEvaComment;
	}
	public void setStudyEvaComment(String studyEvaComment) {
		this.studyEvaComment = studyEvaComment;
	}
	public boolean isShowHeadDate() {
		return isShowHeadDate;
	}
	public void setShowHeadDate(boolean isShowHeadDate) {
		this.isShowHeadDate = isShowHeadDate;
	}

}
