package com.galretix.dscp.model;

//学员预约历史 返回内容
public class StudentBookDetailInfo extends ReturnDataInfo<StudentBookDetail>
{
}
