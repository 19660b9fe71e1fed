/*
 * Shows a confirmation dialog for calling the customer service number. It reuses the
 * forget-password layout and relabels its text view. The number view is wired to
 * PhoneCallClickListener and the cancel view to DismissDialogClickListener.
 */
package com.galretix.dscp.ui.common;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galretix.dscp.ProgressActivity;
import com.dxy.xiaojialaile.R;
import com.galretix.dscp.util.AppConfig;

final class ServicePhoneClickListener implements View.OnClickListener {
	private final ProgressActivity activity;

	ServicePhoneClickListener(ProgressActivity progressActivity) {
		this.activity = progressActivity;
	}

	@Override
	public final void onClick(View arg0) {
		// A new dialog is built on every click.
		Dialog dialogBuilder = new Dialog(activity, R.style.Dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View textEntryView = inflater.inflate(
				R.layout.dialog_forget_password, null);
		dialogBuilder.setContentView(textEntryView);
		// Touches outside are ignored, so only the layout's own views can close the dialog.
		dialogBuilder.setCanceledOnTouchOutside(false);

		Window dialogWindow = dialogBuilder.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		TextView confirmBtn = (TextView) dialogWindow
				.findViewById(R.id.tv_dia_alerttext);
		confirmBtn.setText("确认拨打客服电话");

		TextView phoneNumberTV = (TextView) dialogWindow
				.findViewById(R.id.tv_xiaojia_phone_number);
		// The number is read at click time, so a change to AppConfig.servicePhone applies to the
		// next dialog.
		String phoneNumber = AppConfig.servicePhone;
		phoneNumberTV.setOnClickListener(new PhoneCallClickListener(
				phoneNumber, activity));

		TextView tv_cancel_forget_password = (TextView) dialogWindow
				.findViewById(R.id.tv_cancel_forget_password);
		tv_cancel_forget_password
				.setOnClickListener(new DismissDialogClickListener(dialogBuilder));
		dialogBuilder.show();
	}
}
