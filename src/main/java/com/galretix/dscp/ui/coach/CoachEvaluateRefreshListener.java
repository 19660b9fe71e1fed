package com.galretix.dscp.ui.coach;


import com.common.lib.core.async.Callback2;
import com.galretix.dscp.model.CoachEvaluateResponseInfo;

/**
 * Handles a refresh of the evaluations; unlike paging, it always updates the rating when the score
 * has changed.
 */
final class CoachEvaluateRefreshListener implements Callback2<CoachEvaluateResponseInfo> {
    final CoachNewEvaluateActivity activity;

    CoachEvaluateRefreshListener(CoachNewEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(CoachEvaluateResponseInfo info) {
        this.activity.dismissProgressDialog();
        // A null or failed result is ignored without a message.
        if ((info != null) && (info.isFlag())) {
            String sizeMessage = "result.getResultList().size() : " + info.getResultList().size();
            EvaluateListFragment.prepare();
            if (this.activity.ratingBar.getRating() != info.getEvalScore()) {
                this.activity.ratingBar.setRating(info.getEvalScore());
            }
        }
    }
}
