/*
 * Serves two uses of a complaint entry. One is a selectable complaint type with a code, display
 * text, and visible and selected flags, made by the three-argument constructor. The other is a
 * filed complaint with its label, content, time, handling text and reply. A further group of
 * fields holds the rows of the complaint list shown when a student views a coach. toString reports
 * the type and filed-complaint fields but none of that group.
 */
package com.galretix.dscp.model;

import java.util.Date;

public class StudentComplainItem 
{
	private String complainContent;//投诉内容
	private String complainManage;// 投诉中处理
	private Date complainTime;// 投诉时间
	/**
	 * Starts false, and the three-argument constructor does not change it, so an option is
	 * unselected until setSelect(true).
	 */
	private boolean isSelect = false; // 是否默认选中
	private String complainItem = null;          // 投诉标签
	/**
	 * A complaint with no reply returns a null time but "" for the content, so test the time to
	 * see whether a reply exists.
	 */
	private Date answerTime = null;
	private String answerContent = "";
	/**
	 * A primitive int, so an instance from the no-arg constructor has code 0.
	 */
	private int code;// 如普通投诉名称对应的Code为1 
	private String text;// 显示名称，如：普通投诉
	private boolean isVisible; // 是否可见，如已选中的就设置为不可见状态

	/*
	 * 学员查看教练信息时的投诉列表（student/findComplain）的字段
	 */
	private long id; // 投诉ID
	private long bookCarId; // 被投诉的约车ID
	private String stuComDescription; // 投诉内容
	private int bcAssess; // 投诉评估
	private long stuCoachId; // 被投诉的教练ID
	private String stuComCreateUser; // 投诉人
	/**
	 * Kept as a String because it may hold either a millisecond count or ready-made text. Parse it
	 * only after checking which form it has.
	 */
	private String stuComCreateTime; // 投诉时间，毫秒数或已格式化的文本

	public StudentComplainItem()
	{
		
	}
	/**
	 * Sets only the option fields. Everything else stays at its default: null, 0, false, or "" for
	 * answerContent.
	 */
	public StudentComplainItem(int code, String text, boolean isVisible)
	{
		this.code = code;
		this.text = text;
		this.isVisible = isVisible;
	}
	public int getCode()
	{
		return code;
	}
	public String getText()
	{
		return text;
	}
	public boolean isSelect()
	{
		return isSelect;
	}
	public boolean isVisible()
	{
		return isVisible;
	}
	public void setCode(int code)
	{
		this.code = code;
	}
	public void setText(String text)
	{
		this.text = text;
	}
	public void setSelect(boolean isSelect)
	{
		this.isSelect = isSelect;
	}
	public void setVisible(boolean isVisible)
	{
		this.isVisible = isVisible;
	}
	public Date getComplainTime() {
		return complainTime;
	}
	public void setComplainTime(Date complainTime) {
		this.complainTime = complainTime;
	}
	public String getComplainItem() {
		return complainItem;
	}
	public void setComplainItem(String complainItem) {
		this.complainItem = complainItem;
	}
	public String getComplainContent() {
		return complainContent;
	}
	public void setComplainContent(String complainContent) {
		this.complainContent = complainContent;
	}
	public Date getAnswerTime() {
		return answerTime;
	}
	public void setAnswerTime(Date answerTime) {
		this.answerTime = answerTime;
	}
	public String getAnswerContent() {
		return answerContent;
	}
	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
	
	public String getComplainManage() {
		return complainManage;
	}
	public void setComplainManage(String complainManage) {
		this.complainManage = complainManage;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setBookCarId(long bookCarId) {
		this.bookCarId = bookCarId;
	}
	public String getStuComDescription() {
		return stuComDescription;
	}
	public void setStuComDescription(String stuComDescription) {
		this.stuComDescription = stuComDescription;
	}
	public void setBcAssess(int bcAssess) {
		this.bcAssess = bcAssess;
	}
	public void setStuCoachId(long stuCoachId) {
		this.stuCoachId = stuCoachId;
	}
	public void setStuComCreateUser(String stuComCreateUser) {
		this.stuComCreateUser = stuComCreateUser;
	}
	public String getStuComCreateTime() {
		return stuComCreateTime;
	}
	public void setStuComCreateTime(String stuComCreateTime) {
		this.stuComCreateTime = stuComCreateTime;
	}
	/**
	 * Lists code, text, the two flags, the complaint and reply fields and complainManage, in that
	 * order. The student/findComplain fields, such as id and bookCarId, are left out.
	 */
	@Override
	public String toString() {
		return "StudentComplainItem [code=" + code + ", text=" + text
				+ ", isVisible=" + isVisible + ", isSelect=" + isSelect
				+ ", complainTime=" + complainTime + ", complainItem="
				+ complainItem + ", complainContent=" + complainContent
				+ ", answerTime=" + answerTime + ", answerContent="
				+ answerContent + ", complainManage=" + complainManage + "]";
	}
	

}
