package com.galretix.dscp.ui.student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.StudentStatusEnum;

final class BookConfirmCoachReceiver extends BroadcastReceiver {
	final StudentBookConfirmActivity activity;
	BookConfirmCoachReceiver(StudentBookConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only the coach-loaded broadcast is handled; a missing extra would make the reads below
		// fail on null.
		if("com.galretix.dscp.ui.newcoachhome.loadcoachsuc".equals(intent.getAction())) {
			CoachPersonalInfo mBeidouCoach = (CoachPersonalInfo) intent.getSerializableExtra("coachPersonalInfo");
			// The coach name goes into coachName and the vehicle number into vehicleNo; the booking
			// submit passes these fields on as "coachName" and "coachVo".
			activity.coachName = mBeidouCoach.getName();
			activity.vehicleNo = mBeidouCoach.getVechileNo();
			// The return value is discarded, so this call does not change the screen.
			StudentStatusEnum.getUIStatus(activity.getPersonalInfo().getStatus());
			activity.coachNameView.setText(activity.coachName);
			activity.vehicleNoView.setText(activity.vehicleNo);
		}
	}
}
