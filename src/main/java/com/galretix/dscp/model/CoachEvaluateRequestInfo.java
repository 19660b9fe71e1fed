/*
 * Bundles the parameters of a coach evaluation query: the coach id, the pagination details and a
 * freshtype byte array. The single constructor sets all three, and setters can change them later.
 */
package com.galretix.dscp.model;

public class CoachEvaluateRequestInfo {
	private long coachId;
	private PaginationInfo paginationInfo;
	/**
	 * The array is kept by reference, not copied, so changes the caller makes to it after
	 * construction are seen here.
	 */
	private byte[] freshtype;

	public CoachEvaluateRequestInfo(long coachId,
			PaginationInfo paginationInfo, byte[] freshtype) {
		this.coachId = coachId;
		this.paginationInfo = paginationInfo;
		this.freshtype = freshtype;
	}

	public long getCoachId() {
		return coachId;
	}

	public byte[] getFreshtype() {
		return freshtype;
	}

	public PaginationInfo getPaginationInfo() {
		return paginationInfo;
	}

	public void setCoachId(long coachId) {
		this.coachId = coachId;
	}

	public void setFreshtype(byte[] freshtype) {
		this.freshtype = freshtype;
	}

	public void setPaginationInfo(PaginationInfo paginationInfo) {
		this.paginationInfo = paginationInfo;
	}
}
