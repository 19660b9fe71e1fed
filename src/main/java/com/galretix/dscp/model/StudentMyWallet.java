/*
 * Holds one student wallet entry as plain mutable fields, with amounts, balance, rate and time all
 * kept as strings, so any number or date parsing happens outside this class. Getters and setters
 * copy values straight through, and the four-argument constructor fills only the title, time,
 * debit balance and debit money, leaving the rest null or zero.
 */
package com.galretix.dscp.model;

public class StudentMyWallet{

	private String orderId;  //订单ID
	private String debitName; //标题
	private String debittime; //时间
	private String debitBalance;
	private String debitMoney;// 充值
	
	/**
	 * Separate from debitBalance, and nothing here keeps the two in step; setBalance writes it
	 * without a this prefix because the parameter name differs in case.
	 */
	private String Balance;  //余额
	
	private Long studentId;  //学员ID
	
	/**
	 * type and subType are primitive ints, so an entry that never had them set reads 0 rather than
	 * null.
	 */
	private int type;    //类型
	
	private int subType;  //子类型
	
	private String debitRate;  //交易额

	private String rechargeDesc;  //账户充值 摘要
	
	private String studyTime; //学习时间
	
	public String getBalance() {
		return Balance;
	}

	public String getDebitBalance() {
		return this.debitBalance;
	}

	public String getDebitMoney() {
		return this.debitMoney;
	}

	public String getDebitName() {
		return this.debitName;
	}


	public String getDebitRate() {
		return this.debitRate;
	}


	public String getDebittime() {
		return this.debittime;
	}

	
	public String getOrderId() {
		return this.orderId;
	}
	
	public String getRechargeDesc() {
		return this.rechargeDesc;
	}

	public Long getStudentId() {
		return this.studentId;
	}
	

	public String getStudyTime() {
		return this.studyTime;
	}

	public int getSubType() {
		return this.subType;
	}

	public int getType() {
		return this.type;
	}
	
	public void setBalance(String balance) {
		Balance = balance;
	}

	public void setDebitBalance(String debitBalance) {
		this.debitBalance = debitBalance;
	}


	public void setDebitMoney(String debitMoney) {
		this.debitMoney = debitMoney;
	}

	public void setDebitName(String debitName) {
		this.debitName = debitName;
	}

	public void setDebitRate(String debitRate) {
		this.debitRate = debitRate;
	}

	public void setDebittime(String debittime) {
		this.debittime = debittime;
	}


	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRechargeDesc(String rechargeDesc) {
		this.rechargeDesc = rechargeDesc;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudyTime(String studyTime) {
		this.studyTime = studyTime;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public StudentMyWallet() {  	
	}

	/**
	 * Leaves orderId, Balance, studentId, debitRate, rechargeDesc and studyTime unset; callers
	 * that need those must use the setters afterwards.
	 */
	public StudentMyWallet(String debitName, String debittime, String debitBalance, String debitMoney) {
		super();
		this.debitName = debitName;
		this.debittime = debittime;
		this.debitBalance = debitBalance;
		this.debitMoney = debitMoney;
	}
	


}
