/*
 * Plain mutable holder for one member's account: login name and password, profile details such as
 * name, mobile number, email, member type and photo path, an old and new password pair, an IM user
 * id and an app key and secret key. Every field starts as null. The no-argument constructor leaves
 * them all that way, the two-argument one sets only the login pair, and the rest arrive one by one
 * through the setters.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

public class Member implements Serializable {

  private Long m_id = null;
  private String loginName = null;
  private String loginPasswd = null;
  private String m_name = null;
  private String m_mobileNo = null;
  private String m_email = null;
  private String m_memberType = null;
  private String m_oldPassword = null;
  private String m_newPassword = null;
  private String m_photoPath = null;
  private String m_imUserId = null;
  private String m_appKey = null;
  private String m_secretKey = null;
  private Long timestamp = null;
  private String timeOffset = null;
  private String assignmentType = null;
  private String billingType = null;
  

  

  public Member() {
  }

  /**
   * Sets only the login name and password; the id, profile fields and keys all stay null until
   * their setters run.
   */
  public Member(String loginName, String loginPasswd) {
    this.loginName = loginName;
    this.loginPasswd = loginPasswd;
  }

  public String getAppKey() {
    return m_appKey;
  }

  public String getEmail() {
    return m_email;
  }

  /**
   * Returns null until setId is called, since the field is a boxed Long with a null default.
   */
  public Long getId() {
    return m_id;
  }

  public String getImUserId() {
    return m_imUserId;
  }

  public String getLoginName() {
    return loginName;
  }

  public String getLoginPasswd() {
    return loginPasswd;
  }

  public String getMemberType() {
    return m_memberType;
  }

  public String getMobileNo() {
    return m_mobileNo;
  }

  public String getName() {
    return m_name;
  }

  public String getNewPassword() {
    return m_newPassword;
  }

  public String getOldPassword() {
    return m_oldPassword;
  }

  public String getPhotoPath() {
    return m_photoPath;
  }

  public String getSecretKey() {
    return m_secretKey;
  }
  
  public void setAppKey(String m_appKey) {
    this.m_appKey = m_appKey;
  }

  public void setEmail(String m_email) {
    this.m_email = m_email;
  }

  public void setId(Long m_id) {
    this.m_id = m_id;
  }

  public void setImUserId(String m_imUserId) {
    this.m_imUserId = m_imUserId;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public void setLoginPasswd(String loginPasswd) {
    this.loginPasswd = loginPasswd;
  }

  public void setMemberType(String m_memberType) {
    this.m_memberType = m_memberType;
  }

  public void setMobileNo(String m_mobileNo) {
    this.m_mobileNo = m_mobileNo;
  }

  public void setName(String m_name) {
    this.m_name = m_name;
  }

  /**
   * Held apart from loginPasswd; nothing in this class copies the new password into the login
   * password.
   */
  public void setNewPassword(String m_newPassword) {
    this.m_newPassword = m_newPassword;
  }

  public void setOldPassword(String m_oldPassword) {
    this.m_oldPassword = m_oldPassword;
  }

  public void setPhotoPath(String m_photoPath) {
    this.m_photoPath = m_photoPath;
  }

  public void setSecretKey(String m_secretKey) {
    this.m_secretKey = m_secretKey;
  }

  /**
   * Prints the id, name, mobile number, email, member type and both password-change fields, with
   * each string in single quotes; loginName, loginPasswd, photo path, IM user id and both keys are
   * left out. A null string prints as the word null inside the quotes, e.g. m_name='null'.
   */
  @Override
  public String toString() {
    return "Member{" + "m_id=" + m_id + ", m_name='" + m_name + '\'' + ", m_mobileNo='" + m_mobileNo + '\'' + ", m_email='" + m_email
        + '\'' + ", m_memberType='" + m_memberType + '\'' + ", m_oldPassword='" + m_oldPassword + '\'' + ", m_newPassword='"
        + m_newPassword + '\'' + '}';
  }
}
