/*
 * Opens CoachOrderSearchActivity when clicked. It passes the id from CoachOrdersActivity's
 * coachInfo as the "coachId" extra.
 */
package com.galretix.dscp.ui.coach;

import android.content.Intent;
import android.view.View;

final class SearchClickListener implements View.OnClickListener {

	final CoachOrdersActivity activity;

	SearchClickListener(CoachOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent searchIntent = new Intent(this.activity, CoachOrderSearchActivity.class);
		searchIntent.putExtra("coachId", this.activity.coachInfo.getId());
		this.activity.startActivity(searchIntent);
	}
}
