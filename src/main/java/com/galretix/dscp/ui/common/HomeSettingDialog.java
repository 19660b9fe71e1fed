/*
 * Builds and shows the side settings dialog for the home screen and tailors its rows to the user's
 * role. The coach, student or admin role code selects which IPersonalInfo subtype the passed
 * object is cast to. It also decides which fields fill the name, status and school labels and
 * which rows are hidden. The app-switch row takes its label and visibility from "loginAppType" in
 * the "passwordFile" preferences. The head photo view and current user name are static, so other
 * classes such as OpenChatClickListener read the values of the most recently built dialog.
 */
package com.galretix.dscp.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminPersonalInfo;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.IPersonalInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.util.AppConfig;
import com.galretix.dscp.util.ScreenSize;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

public final class HomeSettingDialog {
	/**
	 * Static so that getHeadPhotoView can hand out the last dialog's avatar view; each call to
	 * createHomeSettingDialog overwrites it.
	 */
	private static RoundImageView headPhotoView;
	/**
	 * Set only inside a role branch. If the role code matches none of the three roles, it keeps
	 * the value from an earlier call.
	 */
	public static String currentUserName = null;

	/**
	 * Returns a dialog that is already showing. personalInfo must be the subtype that matches
	 * roleEnumCode, or the cast in that branch throws ClassCastException.
	 */
	public static Dialog createHomeSettingDialog(
			final ProgressActivity context,
			IPersonalInfo personalInfo, String roleEnumCode) {
		Dialog dialog = new Dialog(context, R.style.dialog_new_stu_home_setting);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.dialog_new_home_setting);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		int screenWidth = ScreenSize.getWidth(context);
		int screenHeight = ScreenSize.getHeight(context);
		// For example, on a 1080-pixel-wide screen the dialog is 864 pixels wide and as tall as
		// the screen.
		params.width = (int) (screenWidth * 0.8);
		params.height = screenHeight;
		params.x = -1000;
		params.y = -1000;
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		// The same preferences object goes to AppTypeSwitchClickListener, which writes
		// "loginAppType" back into it.
		final SharedPreferences sharedPreferences = context
				.getSharedPreferences("passwordFile",
						Context.MODE_PRIVATE);

		headPhotoView = (RoundImageView) dialog
				.findViewById(R.id.iv_dialog_newstu_headphoto);
		String enumCode = null;
		String userName = null;
		String statusName = null;
		String schoolName = null;
		String headPhotoPath = "";

		LinearLayout mywalletLayout = (LinearLayout) dialog
				.findViewById(R.id.llay_dialog_newstu_mywallet);
		LinearLayout myearningLayout = (LinearLayout) dialog
				.findViewById(R.id.llay_dialog_newstu_myearning);
		LinearLayout coach2NameLayout = (LinearLayout) dialog
				.findViewById(R.id.llay_dialog_newstu_coach2name);
		LinearLayout coach3NameLayout = (LinearLayout) dialog
				.findViewById(R.id.llay_dialog_newstu_coach3name);

		LinearLayout sysMsgLayout = (LinearLayout) dialog
				.findViewById(R.id.llay_dialog_newstu_sysmsg);
		sysMsgLayout.setOnClickListener(new OpenMessageClickListener(
				context));
		LinearLayout chatLayout = (LinearLayout) dialog
				.findViewById(R.id.llay_dialog_newstu_custom_service);
		chatLayout.setOnClickListener(new OpenChatClickListener(context));
		ImageView mywalletLine = (ImageView) dialog
				.findViewById(R.id.iv_sc_line_mywallet);
		ImageView myearningLine = (ImageView) dialog
				.findViewById(R.id.iv_sc_line_myearning);

		// 切换app
		LinearLayout llay_dialog_sc_change_apptype = (LinearLayout) dialog
				.findViewById(R.id.llay_dialog_sc_change_apptype);
		// Hidden by default; only the coach branch can make it visible again.
		llay_dialog_sc_change_apptype.setVisibility(View.GONE);
		// -1 marks a missing key. Such a value gets no label here, and AppTypeSwitchClickListener
		// only toasts for it.
		final int appType = sharedPreferences.getInt("loginAppType", -1);

		TextView tv_dialog_sc_change_apptype = (TextView) dialog
				.findViewById(R.id.tv_dialog_sc_change_apptype);
		// Types 0 and 1 each get the label of the opposite app; any other value keeps the layout's
		// own text.
		switch (appType) {
		case 0:
			tv_dialog_sc_change_apptype
					.setText("切换到小驾测评");
			break;
		case 1:
			tv_dialog_sc_change_apptype
					.setText("切换到小驾学车");
			break;
		default:
			break;
		}
		llay_dialog_sc_change_apptype
				.setOnClickListener(new AppTypeSwitchClickListener(appType,
						context, sharedPreferences, dialog));

		// The constant is on the left of each comparison, so a null roleEnumCode skips all
		// branches and only the shared labels below are filled, with null text.
		if (RoleEnum.COACH.getEnumCode().equals(roleEnumCode)) {
			// 教练端UI
			CoachPersonalInfo coachPersonalInfo = (CoachPersonalInfo) personalInfo;
			enumCode = coachPersonalInfo.getSexType();
			userName = coachPersonalInfo.getName();
			currentUserName = userName;
			headPhotoPath = coachPersonalInfo.getPhotoPath();
			// For example, a status of "Part2" and a vehicle of "A123" give "Part2-A123".
			statusName = coachPersonalInfo.getStatusName() + "-"
					+ coachPersonalInfo.getVechileNo();
			schoolName = coachPersonalInfo.getOrgNameSchool();
			String mobileNo = coachPersonalInfo.getMobileNo();
			coach2NameLayout.setVisibility(View.GONE);
			coach3NameLayout.setVisibility(View.GONE);
			LinearLayout llay_dialog_newcoach_subjectname = (LinearLayout) dialog
					.findViewById(R.id.llay_dialog_newcoach_subjectname);
			llay_dialog_newcoach_subjectname.setVisibility(View.VISIBLE);
			TextView tv_dialog_newcoach_subjectname = (TextView) dialog
					.findViewById(R.id.tv_dialog_newcoach_subjectname);
			tv_dialog_newcoach_subjectname.setText(coachPersonalInfo
					.getStatusName());

			mywalletLayout.setVisibility(View.GONE);
			mywalletLine.setVisibility(View.GONE);
			myearningLayout
					.setOnClickListener(new OpenCoachIncomeClickListener(context));
			// Coaches of either known app type see the switch row; the customer chat row shows
			// only for type 0.
			switch (appType) {
			case 0:
				llay_dialog_sc_change_apptype.setVisibility(View.VISIBLE);
				chatLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				llay_dialog_sc_change_apptype.setVisibility(View.VISIBLE);
				chatLayout.setVisibility(View.GONE);
				break;
			default:
				llay_dialog_sc_change_apptype.setVisibility(View.GONE);
				break;
			}

		} else if (RoleEnum.STUDENT.getEnumCode().equals(roleEnumCode)) {
			// 学员端UI
			StudentPersonalInfo studentPersonalInfo = (StudentPersonalInfo) personalInfo;
			enumCode = studentPersonalInfo.getSexType();
			userName = studentPersonalInfo.getName();
			currentUserName = userName;
			headPhotoPath = studentPersonalInfo.getPhotoPath();
			schoolName = studentPersonalInfo.getOrgNameSchool();
			statusName = studentPersonalInfo.getStatusName();
			String mobileNo = studentPersonalInfo.getMobileNo();
			TextView coach2NameView = (TextView) dialog
					.findViewById(R.id.tv_dialog_newstu_coach2name);
			String coach2Name = studentPersonalInfo.getSubject2CoachName();

			// A coach name that is the literal string "null" shows as "暂无", a real null shows as
			// empty text, and anything else shows as is.
			if (coach2Name != null) {
				coach2NameView.setText(studentPersonalInfo
						.getSubject2CoachName());
				if (coach2Name.equals("null")) {
					coach2NameView.setText("暂无");
				}
			} else {
				coach2NameView.setText("");
			}

			TextView coach3NameView = (TextView) dialog
					.findViewById(R.id.tv_dialog_newstu_coach3name);
			String coach3Name = studentPersonalInfo.getSubject3CoachName();

			if (coach3Name != null) {
				coach3NameView.setText(studentPersonalInfo
						.getSubject3CoachName());
				if (coach3Name.equals("null")) {
					coach3NameView.setText("暂无");
				}
			} else {
				coach3NameView.setText("");
			}
			myearningLayout.setVisibility(View.GONE);
			myearningLine.setVisibility(View.GONE);
			mywalletLayout
					.setOnClickListener(new OpenStudentWalletClickListener(
							context));

			String billingtype = studentPersonalInfo.getBillingType();
			// This billing type hides the wallet row and its divider. The else branch shows the
			// row but leaves the divider's visibility as the layout set it.
			if ("T00004-0001".equals(billingtype)) {
				// 该计费类型不显示钱包
				mywalletLayout.setVisibility(View.GONE);
				mywalletLine.setVisibility(View.GONE);
			} else {
				mywalletLayout.setVisibility(View.VISIBLE);
			}
			TextView tv_sc_servicephone = (TextView) dialog
					.findViewById(R.id.tv_sc_servicephone);

			tv_sc_servicephone.setVisibility(View.VISIBLE);
			tv_sc_servicephone
					.setText("24小时客服电话: " + AppConfig.servicePhone);
			tv_sc_servicephone
					.setOnClickListener(new ServicePhoneClickListener(context));

			// A visitor is recognised only when the key exists and is true. Because contains is
			// checked first, the default in getBoolean never takes effect.
			if (sharedPreferences.contains("isVisitor")
					&& sharedPreferences.getBoolean("isVisitor", true)
					) {
				// 游客模式不显示聊天
				chatLayout.setVisibility(View.GONE);
			} else{
				chatLayout.setVisibility(View.VISIBLE);
			}
			llay_dialog_sc_change_apptype.setVisibility(View.GONE);
		} else if (RoleEnum.ADMIN.getEnumCode().equals(roleEnumCode)) {
			// Admins show their login name, have no status text (statusName stays null), and lose
			// the wallet, earnings, coach, message, chat and switch rows.
			AdminPersonalInfo adminPersonalInfo = (AdminPersonalInfo) personalInfo;
			enumCode = adminPersonalInfo.getSexType();

			userName = adminPersonalInfo.getLoginName();
			currentUserName = userName;
			headPhotoPath = adminPersonalInfo.getPhotoPath();

			schoolName = adminPersonalInfo.getSchoolName();
			userName = adminPersonalInfo.getLoginName();

			mywalletLayout.setVisibility(View.GONE);
			myearningLayout.setVisibility(View.GONE);
			coach2NameLayout.setVisibility(View.GONE);
			coach3NameLayout.setVisibility(View.GONE);
			sysMsgLayout.setVisibility(View.GONE);

			chatLayout.setVisibility(View.GONE);

			llay_dialog_sc_change_apptype.setVisibility(View.GONE);
		}

		// A stored "photoPath" takes priority over the profile photo and is used only once: it is
		// removed after loading, so the next dialog falls back to the role's photo.
		if (sharedPreferences.contains("photoPath")) {
			loadPhoto(context,
					sharedPreferences.getString("photoPath", ""),
					headPhotoView);
			sharedPreferences.edit().remove("photoPath").commit();
		} else {
			// This sex code selects a female placeholder and any other value, including null, a
			// male one. Students get one icon set and all other roles the coach set.
			if ("000001-0003".equals(enumCode)) {
				if (RoleEnum.STUDENT.getEnumCode().equals(roleEnumCode)) {
					headPhotoView
							.setImageResource(R.drawable.icon_personal_female);
				} else {
					headPhotoView
							.setImageResource(R.drawable.icon_personal_female_coach);
				}
			} else {
				if (RoleEnum.STUDENT.getEnumCode().equals(roleEnumCode)) {
					headPhotoView
							.setImageResource(R.drawable.icon_personal_male);
				} else {
					headPhotoView
							.setImageResource(R.drawable.icon_personal_male_coach);
				}
			}

			// The placeholder stays when the path is null, empty or the string "null"; otherwise
			// the remote photo is loaded over it.
			if (headPhotoPath != null && !"".equals(headPhotoPath)
					&& !"null".equals(headPhotoPath)) {
				loadPhoto(context, headPhotoPath, headPhotoView);
			}
		}

		TextView myNameTV = (TextView) dialog
				.findViewById(R.id.tv_dialog_newstu_myname);
		// Uses the static name rather than the local userName, so an unmatched role shows the name
		// from an earlier dialog.
		myNameTV.setText(currentUserName);

		TextView statusNameTV = (TextView) dialog
				.findViewById(R.id.tv_dialog_newstu_statusame);
		statusNameTV.setText(statusName);

		TextView schoolnameTV = (TextView) dialog
				.findViewById(R.id.tv_dialog_newstu_schoolname);
		schoolnameTV.setText(schoolName);

		LinearLayout llay_dialog_newstu_myinfo = (LinearLayout) dialog
				.findViewById(R.id.llay_dialog_newstu_myinfo);
		llay_dialog_newstu_myinfo
				.setOnClickListener(new OpenPersonalInfoClickListener(context,
						roleEnumCode));

		LinearLayout llay_dialog_newstu_system_setting = (LinearLayout) dialog
				.findViewById(R.id.llay_dialog_newstu_system_setting);
		llay_dialog_newstu_system_setting
				.setOnClickListener(new EmptyClickListener());

		dialog.show();
		return dialog;
	}

	/**
	 * Returns the avatar view of the latest dialog, or null before any dialog has been created.
	 */
	public static RoundImageView getHeadPhotoView() {
		return headPhotoView;
	}

	/**
	 * Shows path in imageView through ImageDisplayer, together with the local cache path that
	 * IMNewService derives from the same path and the app name.
	 */
	private static void loadPhoto(Context context, String path,
			RoundImageView imageView) {
		ImageDisplayer imageDisplayer = new ImageDisplayer(context);
		imageDisplayer.displayImage(
				path,
				imageView,
				IMNewService.getLocalImagePath(path, context.getResources()
						.getString(R.string.app_name)), false);
	}
}
