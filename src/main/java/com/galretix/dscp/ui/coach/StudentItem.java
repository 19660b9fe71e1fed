package com.galretix.dscp.ui.coach;

import com.galretix.dscp.model.CoachAssistBookStudentInfo;

/**
 * One row of the student picker. viewType selects header or student layout.
 */
public final class StudentItem {
	/**
	 * 表示该条目为标题还是学员项。
	 */
	public int viewType;

	/**
	 * 表示标题的内容。
	 */
	public String header;
	/**
	 * 表示学员的信息。
	 * <p>
	 * 用于显示在界面上。
	 */
	public CoachAssistBookStudentInfo studentInfo;
	/**
	 * 表示学员当前被选择的状态。
	 * <p>
	 * 0表示不可选；1表示未选；2表示已选。
	 */
	public int state;
}
