/*
 * Click handler that closes the CoachBookAssistActivityNew it was given by calling finish() on it.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

final class BookAssistCloseListener implements View.OnClickListener{
	final CoachBookAssistActivityNew activity;
	BookAssistCloseListener(CoachBookAssistActivityNew activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();	
	}
}
