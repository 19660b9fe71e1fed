/*
 * Shows a bottom-anchored contact dialog for one student when clicked. The dialog shows the
 * student's name and phone number, with chat, call, weixin and cancel actions wired to
 * StartChatClickListener, CallClickListener, WeixinClickListener and DismissDialogListener. The
 * student's fields are read at click time from the CoachStudentInfo captured at bind time. The
 * coach's own sex and photo path come from the StudentListAdapter fields written by its most
 * recent getView.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.model.CoachStudentInfo;
import com.dxy.xiaojialaile.R;

final class StudentActionClickListener implements View.OnClickListener {
	private final String imUserId;
	private final CoachStudentInfo student;

	final StudentListAdapter adapter;

	StudentActionClickListener(StudentListAdapter adapter,
			CoachStudentInfo coachStudentInfo, String imUserId) {
		this.adapter = adapter;
		this.student = coachStudentInfo;
		this.imUserId = imUserId;
	}

	@Override
	public void onClick(View v) {
		// 弹出对话框

		String telNumber = student.getMtelephonenumber();  //获取学员手机号码
		String studentName = student.getStudentName(); //获取学员姓名
		String friendSex = student.getSexType(); //获取学员性别
		String friendImgPath = student.getPhotoPath();  //获取学员头像地址

			// A new dialog is built on every click; nothing is cached between clicks.
			Dialog dialog = new Dialog(adapter.context,
					R.style.dialog_new_stu_home_setting);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			// The content view must be set before the window lookups below, because findViewById
			// on the window searches only that content.
			dialog.setContentView(LayoutInflater.from(adapter.context).inflate(R.layout.dialog_child_coach_new_mystu,null));
			ImageView imageView = (ImageView) window.findViewById(R.id.iv_coach_newstu_order_jia);
			ImageView call = (ImageView) window.findViewById(R.id.iv_coach_newstu_order_cellphone);
			ImageView wechat = (ImageView) window.findViewById(R.id.iv_coach_newstu_order_weixin);
			TextView cancelText = (TextView) window.findViewById(R.id.tv_coach_newstu_order_dialog_cancel);
			TextView contactText = (TextView) window.findViewById(R.id.tv_coach_new_mystu_contact);
			// getWidth gives the display width in pixels. Copying it into the window attributes
			// and applying them with setAttributes makes the bottom dialog span the full screen
			// width.
			Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.width = d.getWidth(); // 宽度设置为手机屏幕的宽度
			dialog.getWindow().setAttributes(p); // 设置生效

			// A null name or number is printed as the text "null".
			contactText.setText("联系人: " + studentName + " " + telNumber);
			// adapter.sexType and adapter.photoPath are read now, so they hold whatever the
			// adapter's last getView stored.
			imageView.setOnClickListener(new StartChatClickListener(adapter,imUserId, studentName, friendSex,
					adapter.sexType, friendImgPath, adapter.photoPath)); // 跳转至聊天界面

			// The same phone number feeds both the call and the weixin actions.
			call.setOnClickListener(new CallClickListener(adapter,telNumber));
			wechat.setOnClickListener(new WeixinClickListener(adapter,telNumber));
			// The cancel view dismisses the dialog.
			cancelText.setOnClickListener(new DismissDialogListener(adapter,dialog));
			dialog.show();
		
	}
}
