/*
 * Describes one booked student by id, name, mobile number and sex. The nested SexType enum maps
 * each sex to a fixed code string and a display label. valueByCode and valueByName turn a stored
 * code or label back into an enum constant, and they return null rather than throw when nothing
 * matches.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

public class CoachAssistBookStudentInfo implements Serializable {
	private long id;
	private String name;
	private String mobileNo;
	private SexType sexType;

	public long getId() {
		return id;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getName() {
		return name;
	}

	public SexType getSexType() {
		return sexType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSexType(SexType sexType) {
		this.sexType = sexType;
	}

	@Override
	public String toString() {
		return "CoachAssistBookStudentInfo [id=" + id + ", name=" + name + ", mobileNo=" + mobileNo + "]" ;
	}

	public enum SexType {
		
		male("000001-0002", "男性"), female("000001-0003", "女性"), none("000001-0001", "未知");
		private String code;
		private String name;
		/**
		 * Compares the code with each constant's code in turn; a null or unknown code matches
		 * none, so the method returns null and callers must check the result before use.
		 */
		public static SexType valueByCode(String code) {
			SexType sexType = null;
			if ( male.getCode().equals(code) ) {
				sexType = SexType.male;
			} else if ( female.getCode().equals(code) ) {
				sexType = SexType.female;
			} else if ( none.getCode().equals(code) ) {
				sexType = SexType.none;
			}
			return sexType;
		}
		/**
		 * Matches the display label that getName returns, not the constant identifier, so
		 * valueByName("male") returns null while passing male's label returns male.
		 */
		public static SexType valueByName(String name) {
			SexType sexType = null;
			if ( male.getName().equals(name) ) {
				sexType = SexType.male;
			} else if ( female.getName().equals(name) ) {
				sexType = SexType.female;
			} else if ( none.getName().equals(name) ) {
				sexType = SexType.none;
			}
			return sexType;
		}
		private SexType(String code, String name) {
			this.code = code;
			this.name = name;
		}
		public final String getCode() {
			return code;
		}
		public final String getName() {
			return name;
		}
		
	}
}
