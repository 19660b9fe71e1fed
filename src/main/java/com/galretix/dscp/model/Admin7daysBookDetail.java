/*
 * Holds one coach's booking record for a single date: the date, the coach's ID and name, and the
 * booking rate. The rate is kept as text, so any number formatting is done by whoever fills it,
 * and no setter checks or derives anything.
 */
package com.galretix.dscp.model;

import java.util.Date;

public class Admin7daysBookDetail {
			/**
			 * 预约时间日期
			 */
		private Date m_bookDate;
			/**
			 * 所属教练ID
			 */
		private Long m_coachId;
			/**
			 * 教练名
			 */
		private String m_coachName;
			/**
			 * 预约率
			 */
		private String m_rate;
		
		public Date getBookDate() {
			return m_bookDate;
		}
		public Long getCoachId() {
			return m_coachId;
		}
		public String getCoachName() {
			return m_coachName;
		}
		public String getRate() {
			return m_rate;
		}
		public void setBookDate(Date m_bookDate) {
			this.m_bookDate = m_bookDate;
		}
		public void setCoachId(Long m_coachId) {
			this.m_coachId = m_coachId;
		}
		public void setCoachName(String m_coachName) {
			this.m_coachName = m_coachName;
		}
		public void setRate(String m_rate) {
			this.m_rate = m_rate;
		}
}
