package com.galretix.dscp.ui.student;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.model.StudentStatusEnum;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

final class StudentHomeNewReceiver extends BroadcastReceiver {
	final StudentHomeNewActivity activity;

	StudentHomeNewReceiver(StudentHomeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.galretix.dscp.ui.newstuhome.loadstusuc".equals(action)) {// 加载学员个人信息成功
			activity.studentInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
			activity.refreshUserInfo();
			if (activity.isFirstLoad) {
				SharedPreferences sharedPreferences = activity.getSharedPreferences(
						"passwordFile", Activity.MODE_PRIVATE);
				// is visitor?
				if (!sharedPreferences.contains("isVisitor")
						|| !sharedPreferences.getBoolean("isVisitor", true)) {
					// start the IM service for non-visitors
					ServiceUtils.startImService(activity.context);
				}
				activity.isFirstLoad = false;
				activity.shareRedBag(true);
			}
			switch (StudentHomeNewActivity.pendingActionId) {
				case R.id.iv_topuser_nomsg:
					StudentHomeNewActivity.pendingActionId = -1;
					if (activity.studentInfo != null) {
						activity.showRoleDialog();
					} else
						Toast.makeText(activity.context, "获取个人信息失败，请检查网络设置", Toast.LENGTH_SHORT).show();
					break;
				case 100086:
					StudentHomeNewActivity.pendingActionId = -1;
					if (activity.studentInfo != null) {
						Intent bookIntent = null;
						switch (StudentStatusEnum.getUIStatus(activity.studentInfo.getStatus())) {
						case 3:
							if ("自选".equals(activity.studentInfo.getAssignmentType())) {
								bookIntent = new Intent(activity.context, StudentNewBookManageActivity.class);
							} else {
								bookIntent = new Intent(activity.context, StudentNewBookSelectCoachActivity.class);
								bookIntent.putExtra("coachId", activity.studentInfo.getSubject2CoachId());
							}
							activity.startActivity(bookIntent);
							activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
							break;
						case 4:
							if ("自选".equals(activity.studentInfo.getAssignmentType())) {
								bookIntent = new Intent(activity.context, StudentNewBookManageActivity.class);
							} else {
								bookIntent = new Intent(activity.context, StudentNewBookSelectCoachActivity.class);
								bookIntent.putExtra("coachId", activity.studentInfo.getSubject3CoachId());
							}
							activity.startActivity(bookIntent);
							break;
						}
					}
					break;
			}
		}

		if ("com.galretix.dscp.ui.im.restartIMserviceFailed".equals(action)) {
			Toast.makeText(activity.context, "开启小驾IM消息服务失败，您可以尝试重新登陆小驾APP", Toast.LENGTH_SHORT).show();
		}

		if ("com.galretix.dscp.ui.showpersonaldialog".equals(action)) {
			// 加载学员信息
			activity.loadStudentInfo();
		}
		if ("com.galretix.dscp.ui.hashongbao".equals(action)) {
			activity.redBagView.setVisibility(View.VISIBLE);
		}

		if ("com.galretix.dscp.regbag.no".equals(action)) {
			if (activity.redBagView.getVisibility() == View.VISIBLE) {
				ToastUtils.show(activity, activity.getString(R.string.regbag_no));
				activity.redBagView.setVisibility(View.GONE);
			}
		}
		if ("com.galretix.dscp.ui.imnewservice.downfilefinish".equals(action)) {
			if (activity.roleDialog != null && activity.roleDialog.isShowing()) {
				RoundImageView v = HomeSettingDialog.getHeadPhotoView();
				String fileId = intent.getStringExtra("downloadFileId");
				String[] strs = fileId.split("/");
				v.setImageURI(Uri.parse(
						IMNewService.getLocalImagePath(strs[strs.length - 1],
								activity.getResources().getString(R.string.app_name))));

			}
		}
		if ("com.galretix.dscp.etclient_disconnection".equals(action)) {
			activity.finish();
		}
	}
}
