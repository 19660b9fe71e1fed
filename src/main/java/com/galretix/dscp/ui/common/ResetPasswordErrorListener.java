/*
 * Volley error callback for the password reset request: it closes the progress dialog first, then
 * lets the shared error handler show a message for the failure.
 */
package com.galretix.dscp.ui.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class ResetPasswordErrorListener implements Response.ErrorListener {
				final ForgetPasswordActivity activity;


      ResetPasswordErrorListener(ForgetPasswordActivity activity) {
	        super();
		this.activity = activity;
		}

		@Override
				public final void onErrorResponse(VolleyError error) {
					activity.dismissProgressDialog();
          // 处理Volley 访问服务器所产生的服务器异常错误
					VolleyErrorHandler volleyErrorHandler = new VolleyErrorHandler(error, activity);
					volleyErrorHandler.showErrorMessage();
				}
}
