/*
 * Click handler that closes the order search screen by finishing its owning activity.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

final class CoachOrderSearchFinishListener implements View.OnClickListener {

	final CoachOrderSearchActivity owner;

	CoachOrderSearchFinishListener(CoachOrderSearchActivity coachOrderSearchActivity) {
        this.owner = coachOrderSearchActivity;
    }

	public final void onClick(View view) {
		owner.finish();
	}

}
