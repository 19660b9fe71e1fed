/*
 * Error callback for the avatar upload that dismisses the owning activity's progress dialog and
 * passes the error and activity to a new error handler.
 */
package com.galretix.dscp.ui.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class UploadErrorListener implements Response.ErrorListener {
	final AvatarUploader owner;

	UploadErrorListener(AvatarUploader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {
		owner.activity.dismissProgressDialog();
		new VolleyErrorHandler(volleyError, owner.activity);
	}
}
