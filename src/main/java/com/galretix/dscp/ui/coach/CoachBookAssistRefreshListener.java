/*
 * Pull-to-refresh handler for the booking assist screen. It reloads booking info for the owner's
 * coachId on the date of the currently selected summary.
 */
package com.galretix.dscp.ui.coach;

import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;

final class CoachBookAssistRefreshListener implements OnRefreshListener {

	final CoachBookAssistActivityNew owner;

	CoachBookAssistRefreshListener(CoachBookAssistActivityNew coachBookAssistActivityNew) {
        this.owner = coachBookAssistActivityNew;
    }

	@Override
	public final void onRefresh() {
		// Does nothing until selectedSummary is set.
		if (owner.selectedSummary != null)
			owner.loadBookInfo(owner.coachId, owner.selectedSummary.getBookDate());
	}
}
