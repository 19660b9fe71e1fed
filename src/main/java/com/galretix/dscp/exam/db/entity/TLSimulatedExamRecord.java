/*
 * ORMLite entity for the SIMULATED_EXAM_RECORD table. It keeps one simulated exam's paper code,
 * start and end dates, duration, score and simulatNum. The dates and the duration are stored as
 * text, not as date types. The duration getter never returns null.
 */
package com.galretix.dscp.exam.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "SIMULATED_EXAM_RECORD")
public class TLSimulatedExamRecord implements Serializable {

	/**
	 * May be null in the database; getDuration() covers that case when the value is read.
	 */
	@DatabaseField
	private String duration;

	@DatabaseField
	private String examDate;

	@DatabaseField
	private String examEndDate;

	@DatabaseField
	private int examScore;

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String paperCode;

	@DatabaseField
	private int simulatNum;

	/**
	 * Returns "00:00" instead of null. A record whose duration was never set reads as "00:00"
	 * while its stored field stays null, but an empty string is returned unchanged.
	 */
	public String getDuration() {
		return duration == null ? "00:00" : duration;
	}

	public String getExamDate() {
		return examDate;
	}

	public String getExamEndDate() {
		return examEndDate;
	}

	public int getExamScore() {
		return examScore;
	}

	public int getId() {
		return id;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public int getSimulatNum() {
		return simulatNum;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setExamDate(String examDate) {
		this.examDate = examDate;
	}

	public void setExamEndDate(String examEndDate) {
		this.examEndDate = examEndDate;
	}

	public void setExamScore(int examScore) {
		this.examScore = examScore;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}

	public void setSimulatNum(int simulatNum) {
		this.simulatNum = simulatNum;
	}

}
