/*
 * Handles the server reply to a booking submission from StudentBookConfirmActivity. A false flag
 * shows the server message and keeps the confirm screen open. A success with a result opens
 * StudentBookSucessActivity with the booking info, the booked number, the coach name and the
 * vehicle number, plus suggested times and sequence for subject three. It then raises the
 * student's valid-booking count and finishes the confirm screen.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.SubjectEnum;

import org.json.JSONException;
import org.json.JSONObject;

final class BookSubmitResponseListener implements Response.Listener<JSONObject>{
	final StudentBookConfirmActivity activity;
	BookSubmitResponseListener(StudentBookConfirmActivity activity) {
		this.activity = activity;
	}

		@Override
		public final void onResponse(JSONObject response) {
			activity.dismissProgressDialog();
			String string = "submit response : " + response.toString();
			try {
				// getBoolean throws if flag is missing; the exception is caught below and the
				// screen stays open.
				if(!response.getBoolean("flag")){
					String message = response.getString("message");
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					return;
				}
				if(response.has("result")) {
					JSONObject resultJSONObject = response.getJSONObject("result");
					Intent intent = new Intent(activity,StudentBookSucessActivity.class);
					Bundle bundle = new Bundle();
		            bundle.putSerializable("BookInfo", activity.bookInfo);
		            bundle.putString("bookedNo",resultJSONObject.getString("bookedNo"));
		            bundle.putString("coachName",activity.coachName);
		            bundle.putString("coachVo",activity.vehicleNo);
		            bundle.putString("orgAreaCode",resultJSONObject.optString("orgAreaCode", ""));
		            bundle.putString("price",resultJSONObject.optString("price", ""));
		            intent.putExtras(bundle);

		            // The three extra fields are read only for the subject-three status, and if
		            // any of them is missing the throw skips the whole navigation.
		            if (SubjectEnum.SUBJECT_THREE.getEnumCode().equals(resultJSONObject.getString("status"))) {
		            	intent.putExtra("suggestBeginTime",resultJSONObject.getString("suggestBeginTime"));
		            	intent.putExtra("suggestEndTime",resultJSONObject.getString("suggestEndTime"));
		            	intent.putExtra("bookedSeq",resultJSONObject.getString("bookedSeq"));
		            }
		            
		            // Incremented before leaving so the shared personal info counts the new
		            // booking.
		            activity.getPersonalInfo().setTotalValidBook(activity.getPersonalInfo().getTotalValidBook() + 1);
		            activity.startActivity(intent);
		            activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
