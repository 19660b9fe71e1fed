package com.galretix.dscp.ui.coach;

import com.galretix.dscp.model.CoachAssistBookSummaryInfo;
import com.galretix.dscp.ui.coach.widget.OnTabChangedListener;

/**
 * When the tab changes, the selected day summary is switched and that day's bookings are loaded.
 */
final class CoachBookAssistListener implements OnTabChangedListener {
    final CoachBookAssistActivityNew activity;

    CoachBookAssistListener(CoachBookAssistActivityNew paramCoachBookAssistActivityNew) {
        this.activity = paramCoachBookAssistActivityNew;
    }

    @Override
    public final void onTabChanged(int paramInt) {
        // The index must be in range for summaries, or get throws.
        this.activity.selectedSummary = ((CoachAssistBookSummaryInfo) this.activity.summaryList.get(paramInt));
        if (this.activity.selectedSummary != null) {
            this.activity.loadBookInfo(this.activity.coachId, this.activity.selectedSummary.getBookDate());
        }
    }
}
