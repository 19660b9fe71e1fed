/*
 * Loads the bookable-student reply into SelectStudentDialogFragment while it is attached. On a
 * true "flag" it rebuilds students from "results", sorts them by pinyin name, marks those already
 * applied in the slot, resets the count label and hands the list to the adapter. A false flag
 * shows the server "message" if there is one. JSON errors are only printed.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

import com.android.volley.Response;
import com.galretix.dscp.model.CoachAssistBookStudentInfo;
import com.galretix.dscp.util.ToastUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SelectStudentResponseListener implements Response.Listener<JSONObject> {
	final SelectStudentDialogFragment dialog;

	SelectStudentResponseListener(SelectStudentDialogFragment fragment) {
		this.dialog = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (this.dialog.activity != null) {
			this.dialog.activity.dismissProgressDialog();
			boolean success;
			try {
				success = response.getBoolean("flag");
				if (success) {
					JSONArray jsonArr;
					try {
						success = response.getBoolean("flag");
						if (success) {
							jsonArr = response.getJSONArray("results");
							int numOfStudents = jsonArr.length();
							// The list is cleared and the empty view hidden before refilling, so a
							// second reply replaces the list instead of appending to it.
							dialog.students.clear();
							dialog.emptyView.setVisibility(View.GONE);
							if (numOfStudents == 0) {// 账号下无学员
								dialog.emptyView.setVisibility(View.VISIBLE);
							} else {
								StudentItem studentItem;
								for (int i = 0; i < numOfStudents; i++) {
									studentItem = new StudentItem();
									CoachAssistBookStudentInfo studentInfo = new CoachAssistBookStudentInfo();
									JSONObject jsonObj = jsonArr.getJSONObject(i);
									studentInfo.setId(jsonObj.getLong("id"));
									studentInfo.setName(jsonObj.getString("name"));
									studentInfo.setMobileNo(jsonObj.getString("mobileNo"));
									// The sexType code is mapped through SexType.valueByCode.
									studentInfo.setSexType(CoachAssistBookStudentInfo.SexType.valueByCode(jsonObj.getString("sexType")));
									studentItem.studentInfo = studentInfo;
									// Every new student starts in state 1, which
									// getSelectedStudents does not count.
									studentItem.state = 1;
									this.dialog.students.add(studentItem);
								}
							}
						} else {
							String errorReason = null;
							if (!response.isNull("message")) {
								errorReason = response.getString("message");
							}
							if (errorReason != null) {
								ToastUtils.show(this.dialog.activity, errorReason);
							}
						}
						/** 学员列表排序 */
						Collections.sort(this.dialog.students, new StudentNameComparator(this.dialog));

						/** 获取已经选中的学员列表，并且将allstudents中的State初始化为ALREADY_APPLIED **/
						final List<CoachAssistBookStudentInfo> alreadySelectedStudentList = this.dialog.hoursInfo.getAppliedStudentList();
						// Compares each student id with each id in the slot's applied list; a
						// match sets state 0, which keeps that student out of getSelectedStudents
						// while it stays 0. For example, 5 students and 2 applied make 10
						// comparisons.
						for (int i = 0; i < this.dialog.students.size(); i++) {
							StudentItem tempItem = this.dialog.students.get(i);
							for (int j = 0; j < alreadySelectedStudentList.size(); j++) {
								if (tempItem.studentInfo.getId() == alreadySelectedStudentList.get(j).getId()) {
									tempItem.state = 0;
								}
							}
						}

						final int selectedCount = 0;
						// The label always starts at zero selected for a freshly loaded list.
						dialog.selectedCountView.setText(String.format("已选择 %d 人", selectedCount));

						// The adapter receives the fragment's own students list.
						dialog.adapter.setItems(dialog.students);
						return;
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}

				} else {
					String errorReason;
					if (response.isNull("message")) {
						errorReason = null;
					} else {
						errorReason = response.getString("message");
					}
					if (errorReason != null) {
						ToastUtils.show(this.dialog.getActivity(), errorReason);
					}
					return;
				}
			} catch (JSONException e) {
				// A parse error only prints the stack trace; the dialog keeps its earlier
				// contents.
				e.printStackTrace();
			}
		}
	}
}
