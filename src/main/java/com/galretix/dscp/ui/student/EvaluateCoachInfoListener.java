/*
 * Fills the coach header on the evaluation screen from the coach-info reply. It sets the rating
 * bar from "evalScore" and picks a placeholder icon by sex code. If a usable photo path is
 * present, it then starts loading the coach's photo into the same view. It does not touch the
 * progress dialog.
 */
package com.galretix.dscp.ui.student;

import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

final class EvaluateCoachInfoListener implements Response.Listener {
	final StudentEvaluateCoachActivity activity;
	
	EvaluateCoachInfoListener(StudentEvaluateCoachActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		String info = "loadCoachinfoV : " + jsonObject.toString();
		try {
			if (!jsonObject.getBoolean("flag")) {
				Toast.makeText(activity, jsonObject.getString("message"),
						Toast.LENGTH_SHORT).show();
			} else {
                // A missing, null or non-numeric score defaults to 0.
                activity.averageRatingBar.setRating((float) jsonObject
						.optDouble("evalScore", 0));
				// Both reads throw if the key is missing, which skips the icon and photo steps;
				// the rating has already been set.
				String sexType = jsonObject.getString("sexType");
				String photoPath = jsonObject.getString("photoPath");

				// Any sexType other than this code, including empty or null, falls through to the
				// male icon.
				if ("000001-0003".equals(sexType))
				{
                    activity.photoView
							.setImageResource(R.drawable.icon_personal_female_coach);
				}
				else
				{
                    activity.photoView
							.setImageResource(R.drawable.icon_personal_male_coach);
				}

				// The placeholder stays unless the path is non-empty and not the literal "null".
				// The displayer is given a local path computed from the photo path and the app
				// name.
				if (photoPath != null && !"".equals(photoPath) && !"null".equals(photoPath)) {
					new ImageDisplayer(activity).displayImage(photoPath, activity.photoView,
							IMNewService.getLocalImagePath(photoPath, activity.getResources()
									.getString(R.string.app_name)), false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
