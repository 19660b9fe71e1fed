/*
 * Serializable record of one recruitment tally: a date label with visitor and completed-deal
 * counts, all held as strings and echoed by toString.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

/**
 * 用于管理员trainPool
 * 招生数
 *
 */
public class AdminRecuritInfo implements Serializable
{
	/**
	 * Fixed serialization id, so the stream form does not depend on a computed default.
	 */
	private static final long serialVersionUID = 1L;
	
	private String date;//时间
	private String askCount;//访问者数目
	private String payCount;//成交数
	
	
	public String getAskCount()
	{
		return askCount;
	}
	public String getDate()
	{
		return date;
	}
	public String getPayCount()
	{
		return payCount;
	}
	public void setAskCount(String askCount)
	{
		this.askCount = askCount;
	}
	public void setDate(String date)
	{
		this.date = date;
	}
	public void setPayCount(String payCount)
	{
		this.payCount = payCount;
	}
	@Override
	public String toString()
	{
		return "AdminRecuritInfo [date=" + date + ", askCount=" + askCount + ", payCount=" + payCount + "]";
	}
	
	
}
