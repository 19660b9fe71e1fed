/*
 * Holds booking figures for one date: the rate and booked duration as text, plus total and booked
 * lesson counts. It is Serializable, and with no serialVersionUID declared the Java runtime
 * computes one from the class's shape.
 */
package com.galretix.dscp.model;

import java.io.Serializable;
import java.util.Date;

public class Admin7daysBookRate implements Serializable {
			/**
			 * 日期
			 */
		private Date m_bookDate;
			/**
			 * 周约车率
			 */
		private String m_bookRate;
			/**
			 * 预约时长
			 */
		private String m_bookTime;
			/**
			 * 总课时数
			 */
		private Integer m_totalSource;
			/**
			 * 预订课时数
			 */
		private Integer m_usedSource;
		
		public Date getBookDate() {
			return m_bookDate;
		}
		public String getBookRate() {
			return m_bookRate;
		}
		public String getBookTime() {
			return m_bookTime;
		}
		/**
		 * Integer rather than int, so an unset count reads as null, and unboxing it into an int
		 * throws NullPointerException.
		 */
		public Integer getTotalSource() {
			return m_totalSource;
		}
		public Integer getUsedSource() {
			return m_usedSource;
		}
		public void setBookDate(Date m_bookDate) {
			this.m_bookDate = m_bookDate;
		}
		public void setBookRate(String m_bookRate) {
			this.m_bookRate = m_bookRate;
		}
		public void setBookTime(String m_bookTime) {
			this.m_bookTime = m_bookTime;
		}
		public void setTotalSource(Integer m_totalSource) {
			this.m_totalSource = m_totalSource;
		}
		public void setUsedSource(Integer m_usedSource) {
			this.m_usedSource = m_usedSource;
		}

}
