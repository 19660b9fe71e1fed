package com.galretix.dscp.ui.coach;

import com.galretix.dscp.ui.coach.widget.OnTabChangedListener;

/**
 * When the tab changes, the selected day summary is switched and that day's bookings are loaded.
 */
final class CoachBookAssistListener implements OnTabChangedListener {
    final CoachBookAssistActivityNew activity;

    CoachBookAssistListener(CoachBookAssistActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(int index) {
        // The index must be in range for summaries, or get throws.
        this.activity.selectedSummary = this.activity.summaryList.get(index);
        if (this.activity.selectedSummary != null) {
            this.activity.loadBookInfo(this.activity.coachId, this.activity.selectedSummary.getBookDate());
        }
    }
}
