/*
 * Callback run with a refresh response for the evaluation screen. It writes into the static item
 * list of EvaluateListFragment and then has the fragment's adapter redraw it.
 */
package com.galretix.dscp.ui.coach;


import com.common.lib.core.async.Callback2;
import com.galretix.dscp.model.CoachEvaluateResponseInfo;

/**
 * Handles a refresh of the evaluations: the list is replaced and, unlike paging, the rating is
 * updated whenever the score has changed.
 */
final class CoachEvaluateRefreshListener implements Callback2<CoachEvaluateResponseInfo> {
    final CoachNewEvaluateActivity activity;

    CoachEvaluateRefreshListener(CoachNewEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(CoachEvaluateResponseInfo info) {
        this.activity.dismissProgressDialog();
        // A null or unflagged response only closes the dialog. The list and the rating stay as
        // they were, and no message is shown.
        if ((info != null) && (info.isFlag())) {
            String sizeMessage = "result.getResultList().size() : " + info.getResultList().size();
            EvaluateListFragment.prepare();
            // Clearing before adding leaves the list holding only this response's items, whereas
            // paging appends to what is already there.
            EvaluateListFragment.evaluateItems.clear();
            EvaluateListFragment.evaluateItems.addAll(info.getResultList());
            ((EvaluateListFragment) this.activity.evaluateFragment).adapter.notifyDataSetChanged();
            if (this.activity.ratingBar.getRating() != info.getEvalScore()) {
                this.activity.ratingBar.setRating(info.getEvalScore());
            }
        }
    }
}
