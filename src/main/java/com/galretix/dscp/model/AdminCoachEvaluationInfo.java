/*
 * Holds one row of a coach evaluation ranking: rank, name, booking rate, score, pass rate and
 * complaint count, all as strings. It is Serializable with an explicitly fixed version ID.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

public class AdminCoachEvaluationInfo implements Serializable {

	/**
	 * Declared explicitly so the serialization ID does not shift with unrelated class changes such
	 * as added methods.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 排名
	 */
	private String rank;
	/**
	 * 教练名
	 */
	private String name;
	/**
	 * 约车率
	 */
	private String bookRate;
	/**
	 * 分数
	 */
	private String score;
	/**
	 * 通过率
	 */
	private String passRate;
	/**
	 * 投诉次数
	 */
	private String complainedCount;

	public String getBookRate() {
		return bookRate;
	}

	public String getComplainedCount() {
		return complainedCount;
	}

	public String getName() {
		return name;
	}

	public String getPassRate() {
		return passRate;
	}

	public String getRank() {
		return rank;
	}

	public String getScore() {
		return score;
	}

	public void setBookRate(String bookRate) {
		this.bookRate = bookRate;
	}

	public void setComplainedCount(String complainedCount) {
		this.complainedCount = complainedCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassRate(String passRate) {
		this.passRate = passRate;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setScore(String score) {
		this.score = score;
	}

	@Override
	public String toString() {
		// Builds a one-line text of every field in declaration order; fields that are unset print
		// as null.
		return "AdminCoachEvaluationInfo [rank=" + rank + ", name=" + name
				+ ", bookRate=" + bookRate + ", score=" + score
				+ ", passRate=" + passRate + ", compainedCount="
				+ complainedCount + "]";
	}

}
