/*
 * Fills the student header on the coach's study-condition screen when the student-info broadcast
 * arrives. It sets the name and picks default head and sex icons from the sex code. When a photo
 * path exists, ImageDisplayer loads the photo over the default head icon, using a local cache
 * path.
 */
package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.dxy.xiaojialaile.R;

final class StudentInfoReceiver extends BroadcastReceiver{

	final CoachForStudentStudyConditionActivity activity;
	
	StudentInfoReceiver(CoachForStudentStudyConditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// For this action personalInfo, its name and its sex must be non-null, since equals is
		// called on them; an empty name shows a placeholder.
		if ("com.galretix.dscp.ui.newstuhome.loadstusuc".equals(action)) {
			// 获取学员信息
			StudentPersonalInfo personalInfo = (StudentPersonalInfo) intent
					.getSerializableExtra("studentPersonalInfo");
			// 姓名
			if (personalInfo.getName().equals("")) {
				activity.studentName.setText("未知学员");
			} else {
				activity.studentName.setText(personalInfo.getName());
			}

			activity.sexIcon.setVisibility(View.VISIBLE);
			// 头像
			String sex = personalInfo.getSexType();
			String fileName = personalInfo.getPhotoPath();
			// Only the code 000001-0003 selects the female icons; any other value, including an
			// empty one, gets the male icons.
			if (sex.equals("000001-0003")) {
				activity.studentHeader
						.setImageResource(R.drawable.icon_personal_female);
			} else {
				activity.studentHeader
						.setImageResource(R.drawable.icon_personal_male);
			}
			// The default icon set above stays when the path is null, empty or the text "null";
			// otherwise the image is loaded from that URL with a cache file named under the app
			// name.
			if (fileName != null && !"".equals(fileName) && !"null".equals(fileName)) {
				ImageDisplayer imageDisplayer = new ImageDisplayer(activity.context);
				String imageUrl = fileName;

				String filePath = IMNewService.getLocalImagePath(imageUrl,
						activity.getResources().getString(R.string.app_name));
				imageDisplayer.displayImage(imageUrl, activity.studentHeader, filePath,
						false);
			}

			if (sex.equals("000001-0003")) {
				activity.sexIcon
				.setBackgroundResource(R.drawable.img_coach_mystu_wenman1);
			} else {
				activity.sexIcon
				.setBackgroundResource(R.drawable.img_coach_mystu_man1);
			}
		}
	}

}
