/*
 * Extends ReturnDataInfo with StudentEvaluateInfo as its type argument and adds a coach's id,
 * name, evaluation score and sextType. The three constructors differ only in how many of these
 * fields they set; any field left out keeps null, or 0.0f for the score.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

public class CoachEvaluateResponseInfo extends ReturnDataInfo<StudentEvaluateInfo> implements Serializable {
	private Long coachId;
	private String coachName;
	private float evalScore;
	
	private String sextType;
	/**
	 * Leaves every added field unset: coachId, coachName and sextType stay null and evalScore
	 * stays 0.0f.
	 */
	public CoachEvaluateResponseInfo() {
		
	}
	
	/**
	 * With this constructor sextType stays null; to fill it, use the four-argument form or
	 * setSextType.
	 */
	public CoachEvaluateResponseInfo(Long coachId, String coachName,
			float evalScore) {
		super();
		this.coachId = coachId;
		this.coachName = coachName;
		this.evalScore = evalScore;
	}
	
	public CoachEvaluateResponseInfo(Long coachId, String coachName,
			float evalScore, String sextType) {
		super();
		this.coachId = coachId;
		this.coachName = coachName;
		this.evalScore = evalScore;
		this.sextType = sextType;
	}

	public Long getCoachId() {
		return coachId;
	}
	public String getCoachName() {
		return coachName;
	}
	public float getEvalScore() {
		return evalScore;
	}
	
	public String getSextType() {
		return sextType;
	}

	public void setCoachId(Long coachId) {
		this.coachId = coachId;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public void setEvalScore(float evalScore) {
		this.evalScore = evalScore;
	}
	public void setSextType(String sextType) {
		this.sextType = sextType;
	}

}
