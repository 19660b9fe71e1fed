/*
 * Describes one coach income record: the coach, order id, student name, package, study time,
 * income amount, balance, running sum, coupon amount, income time and a recharge description. It
 * also holds a type that defaults to 1 and a subType. Money amounts are kept as strings, so sums
 * or comparisons need parsing by the caller. Each of the two filling constructors sets only part
 * of the fields and leaves the rest to the setters.
 */
package com.galretix.dscp.model;

public class CoachMyIncome {
	/**
	 * Starts at 1, and no constructor changes it, so each new record reads type 1 until setType is
	 * called; subType likewise starts at 0.
	 */
	private int type = 1;
	private Long coachId;
	private String orderId;
	private String stuName;
	private String stupackage;
	private String stutime;
	private String incomeMoney;
	private String balance;
	private String sumMoney;
	private String couponPrice;		//优惠券金额
	private String incomeTime;
	
	private String rechargeDesc;

	private int subType;
	
	public CoachMyIncome() {
	}
	
	/**
	 * Sets the coach, order, student, package, time, income and sum; balance, couponPrice,
	 * incomeTime and rechargeDesc stay null.
	 */
	public CoachMyIncome(Long coachId, String orderId, String stuName,
			String stupackage, String stutime, String incomeMoney,
			String sumMoney) {
		this.coachId = coachId;
		this.orderId = orderId;
		this.stuName = stuName;
		this.stupackage = stupackage;
		this.stutime = stutime;
		this.incomeMoney = incomeMoney;
		this.sumMoney = sumMoney;
	}
	
	/**
	 * Also leaves coachId and sumMoney unset, so both stay null along with the other fields this
	 * constructor does not set.
	 */
	public CoachMyIncome(String orderId, String stuName, String stupackage,
			String stutime, String incomeMoney) {
		this.orderId = orderId;
		this.stuName = stuName;
		this.stupackage = stupackage;
		this.stutime = stutime;
		this.incomeMoney = incomeMoney;
	}
	
	public String getBalance() {
		return balance;
	}
	public Long getCoachId() {
		return coachId;
	}
	
	public String getCouponPrice() {
		return couponPrice;
	}

	public String getIncomeMoney() {
		return incomeMoney;
	}
	public String getIncomeTime() {
		return incomeTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getRechargeDesc() {
		return rechargeDesc;
	}
	public String getStuName() {
		return stuName;
	}

	public String getStupackage() {
		return stupackage;
	}

	public String getStutime() {
		return stutime;
	}

	public int getSubType() {
		return subType;
	}

	public String getSumMoney() {
		return sumMoney;
	}

	public int getType() {
		return type;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setCoachId(Long coachId) {
		this.coachId = coachId;
	}
	
	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}
	public void setIncomeMoney(String incomeMoney) {
		this.incomeMoney = incomeMoney;
	}

	public void setIncomeTime(String incomeTime) {
		this.incomeTime = incomeTime;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRechargeDesc(String rechargeDesc) {
		this.rechargeDesc = rechargeDesc;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public void setStupackage(String stupackage) {
		this.stupackage = stupackage;
	}

	public void setStutime(String stutime) {
		this.stutime = stutime;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}

	public void setType(int type) {
		this.type = type;
	}
}
