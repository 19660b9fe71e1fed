/*
 * Holds a coach income summary for one period: student count and total prepaid fees, split into
 * traditional and timed study cards by count and amount, with day, month and year unit fields.
 * Every value is a string, so any summing or formatting is done by whoever fills it.
 */
package com.galretix.dscp.model;

/**
 * 教练收入统计
 *
 */
public class AdminIncomeStatisticsInfo {
	/**
	 * The no-argument constructor leaves every field null; fill them through the setters.
	 */
	public AdminIncomeStatisticsInfo() {
		super();
	}

	/**
	 * Takes the ten values in the order date, student count, total fee, day, month, year,
	 * traditional count and amount, and timed count and amount. They are all strings, so two
	 * swapped arguments still compile.
	 */
	public AdminIncomeStatisticsInfo(String date, String sumStudent,
			String summoney, String day, String month, String year,
			String traditionNum, String traditionMoney, String timeNum,
			String timeMoney) {
		super();
		this.date = date;
		this.sumStudent = sumStudent;
		this.summoney = summoney;
		this.day = day;
		this.month = month;
		this.year = year;
		this.traditionNum = traditionNum;
		this.traditionMoney = traditionMoney;
		this.timeNum = timeNum;
		this.timeMoney = timeMoney;
	}

	/**
	 * The period label, stored apart from day, month and year; nothing here keeps them consistent.
	 */
	private String date;
	/**
	 * 所带学生数
	 */
	private String sumStudent;
	/**
	 * 预收学费总计（元）
	 */
	private String summoney;
	/**
	 * 天 单位
	 */
	private String day;
	/**
	 * 月 单位
	 */
	private String month;
	/**
	 * 年 单位
	 */
	private String year;
	/**
	 * 传统学习卡人数
	 */
	private String traditionNum;
	/**
	 * 传统学习卡预收金额（元）
	 */
	private String traditionMoney;
	/**
	 * 计时学习卡数
	 */
	private String timeNum;
	/**
	 * 计时学习卡预收金额(元)
	 */
	private String timeMoney;

	public String getDate() {
		return date;
	}

	public String getDay() {
		return day;
	}

	public String getMonth() {
		return month;
	}

	public String getSumStudent() {
		return sumStudent;
	}

	/**
	 * Returned as text; nothing here checks that it equals traditionMoney plus timeMoney.
	 */
	public String getSummoney() {
		return summoney;
	}

	public String getTimeMoney() {
		return timeMoney;
	}

	public String getTimeNum() {
		return timeNum;
	}

	public String getTraditionMoney() {
		return traditionMoney;
	}

	public String getTraditionNum() {
		return traditionNum;
	}

	public String getYear() {
		return year;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setSumStudent(String sumStudent) {
		this.sumStudent = sumStudent;
	}

	public void setSummoney(String summoney) {
		this.summoney = summoney;
	}

	public void setTimeMoney(String timeMoney) {
		this.timeMoney = timeMoney;
	}

	public void setTimeNum(String timeNum) {
		this.timeNum = timeNum;
	}

	public void setTraditionMoney(String traditionMoney) {
		this.traditionMoney = traditionMoney;
	}

	public void setTraditionNum(String traditionNum) {
		this.traditionNum = traditionNum;
	}

	public void setYear(String year) {
		this.year = year;
	}

}
