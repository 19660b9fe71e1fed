/*
 * Receives the password-change result as a ReturnDataInfo. On success it shows a toast and closes
 * the screen; on failure it shows the server message in an alert and keeps the screen open.
 */
package com.galretix.dscp.ui.common;

import android.widget.Toast;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.model.ReturnDataInfo;

final class PasswordModifyResponseListener implements Callback2 {
	final PasswordModifyActivity activity;

	PasswordModifyResponseListener(PasswordModifyActivity passwordModifyActivity) {
		this.activity = passwordModifyActivity;
	}

	@Override
	public final void onResult(Object result) {
		// result must be a non-null ReturnDataInfo for the cast and the isFlag call to succeed.
		ReturnDataInfo returnDataInfo = (ReturnDataInfo) result;
		activity.dismissProgressDialog();
		if (returnDataInfo.isFlag()) {
			Toast.makeText(activity, "密码修改成功！", Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			activity.showAlert(returnDataInfo.getMessage());
		}
	}
}
