/*
 * Serializable record of one student member: name, contact details, emergency contact, id, booking
 * count, membership start date and a status string. Fields are filled through setters. The start
 * date is the only field that gets copied, being cloned both when stored and when returned, so no
 * outside Date object is shared with this one. toString dumps the fields between start and end
 * marker lines.
 */
package com.galretix.dscp.model;

import java.io.Serializable;
import java.util.Date;

public class Student implements Serializable {

  /**
   * Kept fixed so serialized data stays readable while the class's fields stay compatible; an
   * incompatible field change with the same value can make old data fail to load.
   */
  private static final long	serialVersionUID	= 1L;

  /**
   * A primitive int, so it reads 0 until set, unlike the boxed id, which reads null.
   */
  private int	m_bookCount;
  private String m_email;
  private String m_emergencyContact;
  private String m_emergencyPhone;
  private Long	m_id;
  private String m_mobileNo;
  private String m_name;
  private Date	m_startDate;
  private String m_status;

  /**
   * 返回会员预约课程次数
   */
  public int getBookCount() {
    return m_bookCount;
  }

  /**
   * 返回电子邮箱
   */
  public String getEmail() {
    return m_email;
  }

  public String getEmergencyContact() {
    return m_emergencyContact;
  }

  public String getEmergencyPhone() {
    return m_emergencyPhone;
  }

  public Long getId() {
    return m_id;
  }

  /**
   * 返回手机号码
   */
  public String getMobileNo() {
    return m_mobileNo;
  }

  /**
   * 返回会员姓名
   */
  public String getName() {
    return m_name;
  }

  /**
   * 返回会籍开卡日期
   */
  public Date getStartDate() {
    // Hands back a copy, so a caller that edits the returned Date leaves the stored date
    // unchanged; null stays null.
    return m_startDate != null ? (Date) m_startDate.clone() : null;
  }

  /**
   * 返回状态
   */
  public String getStatus() {
    return m_status;
  }

  /**
   * 设置会员预约课程次数
   */
  public void setBookCount(int bookCount) {
    m_bookCount = bookCount;
  }

  /**
   * 设置电子邮箱
   */
  public void setEmail(String email) {
    m_email = email;
  }

  public void setEmergencyContact(String emergencyContact) {
    m_emergencyContact = emergencyContact;
  }

  public void setEmergencyPhone(String emergencyPhone) {
    m_emergencyPhone = emergencyPhone;
  }

  public void setId(Long id) {
    m_id = id;
  }

  /**
   * 设置手机号码
   */
  public void setMobileNo(String mobileNo) {
    m_mobileNo = mobileNo;
  }

  /**
   * 设置会员姓名
   */
  public void setName(String name) {
    m_name = name;
  }

  /**
   * 设置会籍开卡日期
   */
  public void setStartDate(Date startDate) {
    // Stores a clone, so later edits to the caller's Date do not reach this object; a null
    // argument clears the date.
    if (startDate == null)
      m_startDate = null;
    else
      m_startDate = (Date) startDate.clone();
  }

  /**
   * 设置状态
   */
  public void setStatus(String status) {
    m_status = status;
  }

  /**
   * 返回学员信息的字符串
   */
  @Override
  public String toString() {
    // Segments are appended with no spaces or newlines between them, giving one line such as
    // "---start---id:1 name:A mobileNo:Xemail:...". The count is left out, and the 100-character
    // starting capacity simply grows as needed.
    StringBuffer sb = new StringBuffer(100);
    sb.append("---------------------------------- start ----------------------------------");
    sb.append("id:" + m_id + " name:" + m_name + " mobileNo:" + m_mobileNo);
    sb.append("email:" + m_email + " status:" + m_status + " startDate:" + m_startDate);
    sb.append("emergencyContact:" + m_emergencyContact + " emergencyPhone:" + m_emergencyPhone);
    sb.append("----------------------------------  end  ----------------------------------");
    return sb.toString();
  }
}
