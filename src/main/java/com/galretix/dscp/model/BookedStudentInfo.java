package com.galretix.dscp.model;

import java.io.Serializable;

/**
 * One student's booking in a slot, with the coach and status. No serialVersionUID is declared, so
 * the default serialized form changes with the fields.
 */
public class BookedStudentInfo implements ICoachStudentInfo, Serializable {

	private Long m_coachId;
	private String m_coachName;
	private Long m_id;
	private Long m_sourceId;
	private String m_status;
	private String m_statusName;
	private Long m_studentId;
	private String m_studentName;

	public BookedStudentInfo() {
		super();
	}

	/**
	 * Sets only the student id; all other fields stay null.
	 */
	public BookedStudentInfo(Long studentId) {
		super();
		m_studentId = studentId;
	}

	/**
	 * Parameter order differs from the field order (sourceId and coachId come between studentName
	 * and status), so match calls to this signature.
	 */
	public BookedStudentInfo(Long id, Long studentId, String studentName,
			Long sourceId, Long coachId, String status, String statusName,
			String coachName) {
		super();
		m_id = id;
		m_studentId = studentId;
		m_studentName = studentName;
		m_sourceId = sourceId;
		m_coachId = coachId;
		m_status = status;
		m_statusName = statusName;
		m_coachName = coachName;
	}

	/**
	 * @return the m_coachId
	 */
	public Long getCoachId() {
		return m_coachId;
	}

	/**
	 * @return the m_coachName
	 */
	public String getCoachName() {
		return m_coachName;
	}

	/**
	 * @return the m_id
	 */
	public Long getId() {
		return m_id;
	}

	/**
	 * @return the m_sourceId
	 */
	public Long getSourceId() {
		return m_sourceId;
	}

	/**
	 * @return the m_status
	 */
	public String getStatus() {
		return m_status;
	}

	/**
	 * @return the m_statusName
	 */
	public String getStatusName() {
		return m_statusName;
	}

	/**
	 * @return the m_studentId
	 */
	public Long getStudentId() {
		return m_studentId;
	}

	/**
	 * @return the m_studentName
	 */
	@Override
	public String getStudentName() {
		return m_studentName;
	}

	/**
	 * @param coachId
	 *            the m_coachId to set
	 */
	public void setCoachId(Long coachId) {
		m_coachId = coachId;
	}

	/**
	 * @param coachName
	 *            the m_coachName to set
	 */
	public void setCoachName(String coachName) {
		m_coachName = coachName;
	}

	/**
	 * @param id
	 *            the m_id to set
	 */
	public void setId(Long id) {
		m_id = id;
	}

	/**
	 * @param sourceId
	 *            the m_sourceId to set
	 */
	public void setSourceId(Long sourceId) {
		m_sourceId = sourceId;
	}

	/**
	 * @param status
	 *            the m_status to set
	 */
	public void setStatus(String status) {
		m_status = status;
	}

	/**
	 * @param statusName
	 *            the m_statusName to set
	 */
	public void setStatusName(String statusName) {
		m_statusName = statusName;
	}

	/**
	 * @param studentId
	 *            the m_studentId to set
	 */
	public void setStudentId(Long studentId) {
		m_studentId = studentId;
	}

	/**
	 * @param studentName
	 *            the m_studentName to set
	 */
	public void setStudentName(String studentName) {
		m_studentName = studentName;
	}

}
