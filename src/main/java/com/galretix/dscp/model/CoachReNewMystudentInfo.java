/*
 * Bundles a coach id, one CoachReNewStudentInfo record and a freshtype byte array for refreshing
 * the coach's student list. The constructor fills all three, and the setters can replace each one
 * later.
 */
package com.galretix.dscp.model;

/**
 * 教练端-我的学员-刷新数据所用
 */
public class CoachReNewMystudentInfo {

    private long   coachId;            // 教练Id

    private CoachReNewStudentInfo coachrenewstudentinfo; // 教练学生表信息

    /**
     * The array reference is stored and returned as is, with no copy, so writes made through the
     * array from getFreshtype show up in this object.
     */
    private byte[] freshtype;

    public CoachReNewMystudentInfo(long coachId, CoachReNewStudentInfo coachrenewstudentinfo, byte[] freshtype) {
        this.coachId = coachId;
        this.coachrenewstudentinfo = coachrenewstudentinfo;
        this.freshtype = freshtype;
    }

    public long getCoachId() {
        return coachId;
    }

    public CoachReNewStudentInfo getCoachrenewstudentinfo() {
        return coachrenewstudentinfo;
    }

    public byte[] getFreshtype() {
        return freshtype;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setCoachrenewstudentinfo(CoachReNewStudentInfo coachrenewstudentinfo) {
        this.coachrenewstudentinfo = coachrenewstudentinfo;
    }

    public void setFreshtype(byte[] freshtype) {
        this.freshtype = freshtype;
    }

}
