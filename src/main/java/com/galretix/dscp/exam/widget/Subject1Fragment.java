/*
 * Subject fragment that hands the subject-one code from SubjectEnum to its base class.
 */
package com.galretix.dscp.exam.widget;

import com.galretix.dscp.exam.util.SubjectEnum;

public class Subject1Fragment extends BaseSubjectFragment {
	@Override
	protected String getSubjectCode() {
		return SubjectEnum.SUBJECT_1.getCode();
	}
}
