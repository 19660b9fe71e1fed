/*
 * Parameters of one booking request: which member books, which planned time slot and which
 * students, with the caller's role in userRoleType; fields are plain mutable values, none
 * validated here.
 */
package com.galretix.dscp.model;

import java.util.List;

/**
 * 学员对教练预约传递的参数模型
 *
 */
public class BookParam {
	/**
	 * 用户id， 和userRoleType对应。可以是adminId， 可以是coachId，逻辑上是不能是studentId
	 */
	private Long memberId;
	private Long planTimeId;
	/**
	 * Stored by reference as passed, so later changes to the caller's list show through
	 * getStudentIds.
	 */
	private List<Long> studentIds;
	/**
	 * 用户类别。管理员， 预约时为 COACH--教练(教练代训学员)，比较特殊，
	 * 教练自己预约时应为 STUDENT--学员
	 */
	private String userRoleType;
	public Long getMemberId() {
		return memberId;
	}
	public Long getPlanTimeId() {
		return planTimeId;
	}
	public List<Long> getStudentIds() {
		return studentIds;
	}
	public String getUserRoleType() {
		return userRoleType;
	}
	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}
	public void setPlanTimeId(Long planTimeId) {
		this.planTimeId = planTimeId;
	}
	public void setStudentIds(List<Long> studentIds) {
		this.studentIds = studentIds;
	}
	public void setUserRoleType(String userRoleType) {
		this.userRoleType = userRoleType;
	}
}
