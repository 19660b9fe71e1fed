/*
 * Declares a single read-only view, the student's name, which CoachStudentInfo implements.
 */
package com.galretix.dscp.model;

public interface ICoachStudentInfo {

    String getStudentName();

}
