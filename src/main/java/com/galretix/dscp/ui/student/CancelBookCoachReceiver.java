/*
 * Broadcast receiver for the cancel-booking confirm screen. On the coach-loaded action it copies
 * the coach's name, vehicle number and mobile number into the activity and shows the name and
 * vehicle number.
 */
package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galretix.dscp.model.CoachPersonalInfo;

final class CancelBookCoachReceiver extends BroadcastReceiver {
	final StudentCancelBookConfirmActivity activity;
	CancelBookCoachReceiver(StudentCancelBookConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if("com.galretix.dscp.ui.newcoachhome.loadcoachsuc".equals(intent.getAction())) {
			CoachPersonalInfo mBeidouCoach = (CoachPersonalInfo) intent.getSerializableExtra("coachPersonalInfo");
			activity.coachName = mBeidouCoach.getName();
			activity.vehicleNo = mBeidouCoach.getVechileNo();
			// The phone number is stored on the activity but not displayed here.
			activity.coachPhone = mBeidouCoach.getMobileNo();
    		activity.coachNameView.setText(activity.coachName);
    		activity.vehicleNoView.setText(activity.vehicleNo);
		}
	}
}
