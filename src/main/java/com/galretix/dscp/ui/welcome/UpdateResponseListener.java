/*
 * Parses the update-check reply. On a true flag it reads version and releaseNote from result, sets
 * the checker's forceUpdate and calls showUpdateDialog; otherwise it toasts the server message.
 */
package com.galretix.dscp.ui.welcome;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateResponseListener implements Response.Listener {
	final AppUpdateChecker checker;
	@Override
	public final void onResponse(Object obj) {
		JSONObject response = (JSONObject) obj;
		try {
			if (response.getBoolean("flag")) {
				// getString then re-parsing works whether result arrives as a nested object or as
				// JSON text; a missing or malformed field ends in the catch and shows no dialog.
				JSONObject data = new JSONObject(
						response.getString("result"));
				data.toString();
				// isForceUpdate is read from the top level, not from result, and defaults to
				// false; it must be set before showUpdateDialog builds the dialog, which reads it.
				checker.forceUpdate = response
						.optBoolean("isForceUpdate", false);
				checker.showUpdateDialog( data.getString("version") , data.getString("releaseNote"));
			} else {
				Toast.makeText(checker.context, response.getString("message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	UpdateResponseListener(AppUpdateChecker checker) {
		this.checker = checker;
	}
}
