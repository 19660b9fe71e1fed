package com.galretix.dscp.ui.coach;

import android.widget.Toast;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.model.CoachEvaluateResponseInfo;

/**
 * Handles a page of evaluations: it is added to the list, a toast marks the end of the list, and
 * the first score sets the rating bar.
 */
final class CoachEvaluateListener implements Callback2<CoachEvaluateResponseInfo> {
    final CoachNewEvaluateActivity activity;

    CoachEvaluateListener(CoachNewEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(CoachEvaluateResponseInfo info) {
        this.activity.dismissProgressDialog();
        // A null result only closes the dialog, with no message.
        if (info == null) {
            return;
        }
        if (info.isFlag()) {
            EvaluateListFragment.prepare();
            EvaluateListFragment.evaluateItems.addAll(info.getResultList());
            ((EvaluateListFragment) this.activity.evaluateFragment).adapter.notifyDataSetChanged();
            // An empty page means there is nothing more to load.
            if (info.getResultList().size() <= 0) {
                Toast.makeText(this.activity.context, "没有更多的评论加载", Toast.LENGTH_SHORT).show();
            }
            // The rating is set only while it is still 0, so later pages do not overwrite it.
            if (this.activity.ratingBar.getRating() == 0.0F) {
                this.activity.ratingBar.setRating(info.getEvalScore());
            }
        } else {
            Toast.makeText(this.activity.context, info.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
