/*
 * Two ways a student gets a coach, each pairing a code string with a Chinese display name, plus a
 * lookup from code back to its constant.
 */
package com.galretix.dscp.model;

public enum StudentAssignmentCoachTypeEnum {

  ASSIGNMENT_FIXED("T00003-0001", "分配"), ASSIGNMENT_FREE("T00003-0002", "自选");

  private String m_code;
  private String m_name;

  private StudentAssignmentCoachTypeEnum(String code, String name) {
    m_code = code;
    m_name = name;
  }

  /**
   * Scans values() in declaration order and returns the first constant whose code equals enumCode,
   * or null when none matches. A null argument also gives null, since equals(null) is false. For
   * example, "T00003-0002" returns ASSIGNMENT_FREE.
   */
  public static StudentAssignmentCoachTypeEnum getAssignmentTypeEnum(String enumCode) {
    StudentAssignmentCoachTypeEnum typeEnum = null;
    StudentAssignmentCoachTypeEnum[] enumArray = StudentAssignmentCoachTypeEnum.values();
    for (StudentAssignmentCoachTypeEnum enumItem : enumArray) {
      if (enumItem.getEnumCode().equals(enumCode)) {
        typeEnum = enumItem;
        break;
      }
    }
    return typeEnum;
  }

  public final String getEnumCode() {
    return m_code;
  }

  public final String getEnumName() {
    return m_name;
  }
}
