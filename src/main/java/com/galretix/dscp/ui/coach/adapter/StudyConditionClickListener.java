/*
 * Opens CoachForStudentStudyConditionActivity from the review button of one order. It copies the
 * order's source id, student id, book date, subject code, time range and phone into intent extras
 * and starts the activity from the adapter's context. The time range is built as begin, a dash,
 * then end: "08:00" and "10:00" give "08:00-10:00". A null begin or end becomes the text "null"
 * through String.valueOf and StringBuilder.append.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.model.CoachOrderInfo;
import com.galretix.dscp.ui.coach.CoachForStudentStudyConditionActivity;

final class StudyConditionClickListener implements View.OnClickListener {
	final CoachOrdersAdapter adapter;
	private final CoachOrderInfo orderInfo;

	StudyConditionClickListener(CoachOrdersAdapter coachOrdersAdapter, CoachOrderInfo orderInfo) {
		adapter = coachOrdersAdapter;
		this.orderInfo = orderInfo;
	}

	public final void onClick(View view) {
		Intent it = new Intent(adapter.context, CoachForStudentStudyConditionActivity.class);
		it.putExtra("sourceId", orderInfo.getSourceId());
		it.putExtra("studentId", orderInfo.getStudentId());
		it.putExtra("studentBookDate", orderInfo.getBookDate());
		it.putExtra("ordersubjectstatus", orderInfo.getSubjectStatus());
		StringBuilder timeBuilder = (new StringBuilder(String.valueOf(orderInfo.getBookTimeQuantumBegin()))).append("-");
		String endTime = orderInfo.getBookTimeQuantumEnd();
		timeBuilder = timeBuilder.append(endTime);
		String timeQuantum = timeBuilder.toString();
		it.putExtra("studentBookTimeQuantum", timeQuantum);
		String phone = orderInfo.getStudentPhone();
		it.putExtra("mobileNo", phone);
		adapter.context.startActivity(it);
	}
}
