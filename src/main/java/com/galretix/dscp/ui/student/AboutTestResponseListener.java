/*
 * Handles the server's JSON reply to a subject-test check on the about-test screen. It first
 * closes the progress dialog. If "flag" is true, it hides every no-course view, shows the
 * confirmation view for the subject code given at construction, and moves the activity's student
 * info to the matching exam status. If "flag" is false, it shows the server's "message" as a
 * toast. A JSONException is only printed.
 */
package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentStatusEnum;

import org.json.JSONException;
import org.json.JSONObject;

final class AboutTestResponseListener implements Response.Listener {
	final StudentAboutTestActivity activity;
	private final String subjectCode;

	AboutTestResponseListener(StudentAboutTestActivity activity, String subjectCode) {
		this.activity = activity;
		this.subjectCode = subjectCode;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		// The dialog is dismissed before any parsing, so it still closes when the JSON turns out
		// to be malformed.
		activity.dismissProgressDialog();
		try {
			if (jsonObject.getBoolean("flag")) {
                activity.noCourse1View.setVisibility(View.GONE);
                activity.noCourse4View.setVisibility(View.GONE);
                activity.noCourseLayout.setVisibility(View.GONE);;

				// If subjectCode matches neither subject, the no-course views are already hidden
				// but no confirmation view is shown and the status stays as it was.
				if (StudentStatusEnum.Subject1.getCode().equals(subjectCode)) {
                    activity.course1YesView.setVisibility(View.VISIBLE);
                    activity.course4YesView.setVisibility(View.GONE);
                    // Status code and name are written together into the activity's shared student
                    // info, so later readers see a consistent pair.
                    activity.getStudentInfo().setStatus(
							StudentStatusEnum.PER_SUBJECT1_EXAM.getCode());
                    activity.getStudentInfo().setStatusName(
							StudentStatusEnum.PER_SUBJECT1_EXAM.getName());
				} else if (StudentStatusEnum.Subject4.getCode().equals(subjectCode)) {
                    activity.course4YesView.setVisibility(View.VISIBLE);
                    activity.course1YesView.setVisibility(View.GONE);
                    activity.getStudentInfo().setStatus(
							StudentStatusEnum.PER_SUBJECT4_EXAM.getCode());
                    activity.getStudentInfo().setStatusName(
							StudentStatusEnum.PER_SUBJECT4_EXAM.getName());
				}
			} else {
                Toast.makeText(activity,
						jsonObject.getString("message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
