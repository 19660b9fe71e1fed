/*
 * Subject fragment for subject four; it hands the base class the subject-four code and the
 * activity class used for specific practice.
 */
package com.galretix.dscp.exam.widget;

import com.galretix.dscp.exam.ui.SpecificPracticeSubject4IndexActivity;
import com.galretix.dscp.exam.util.SubjectEnum;

public class Subject4Fragment extends BaseSubjectFragment {
	
	@Override
	protected Class getSpecificPracticeActivity() {
		return SpecificPracticeSubject4IndexActivity.class;
	}

	@Override
	protected String getSubjectCode() {
		return SubjectEnum.SUBJECT_4.getCode();
	}

}
