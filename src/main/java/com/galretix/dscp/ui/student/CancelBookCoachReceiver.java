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
		// Only the coach-loaded broadcast is handled; a missing coach extra would fail on null.
		if("com.galretix.dscp.ui.newcoachhome.loadcoachsuc".equals(intent.getAction())) {
			CoachPersonalInfo mBeidouCoach = (CoachPersonalInfo) intent.getSerializableExtra("coachPersonalInfo");
			// The coach name goes into coachIdText and the vehicle number into orderNoText; the
			// names do not match what they hold.
			activity.coachIdText = mBeidouCoach.getName();
			activity.orderNoText = mBeidouCoach.getVechileNo();
			activity.coachPhone = mBeidouCoach.getMobileNo();
    		activity.coachNameView.setText(activity.coachIdText);
    		activity.vehicleNoView.setText(activity.orderNoText);
		}
	}
}
