/*
 * Volley error callback for the red-packet info request: it wraps the VolleyError with the
 * helper's context in a VolleyErrorHandler and calls its showErrorMessage.
 */
package com.galretix.dscp.wxapi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.util.VolleyErrorHandler;

final class RedBagErrorListener implements Response.ErrorListener {

	final RedBagShareHelper owner;

	RedBagErrorListener(RedBagShareHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		VolleyErrorHandler volleyErrorHandler = new VolleyErrorHandler(error, owner.context);
		volleyErrorHandler.showErrorMessage();
	}
	
}
