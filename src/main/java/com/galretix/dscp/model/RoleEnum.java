/*
 * Fixed set of three user roles, each pairing a string code from "1" to "3" with a Chinese display
 * name.
 */
package com.galretix.dscp.model;

public enum RoleEnum {

  COACH("1", "教练"), STUDENT("2", "学员"), ADMIN("3", "管理员");

  private String m_code;
  private String m_name;

  private RoleEnum(String code, String name) {
    m_code = code;
    m_name = name;
  }

  public final String getEnumCode() {
    return m_code;
  }

  public final String getEnumName() {
    return m_name;
  }
}
