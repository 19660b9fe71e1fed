/*
 * Toggles a finished order's evaluation panel on each click, using the adapter's expandStates
 * entry for the captured position as the current state. Expanding shows the panel, starts an
 * asynchronous loadEvaluate into the captured holder and swaps in the down arrow. Collapsing hides
 * the panel, restores the right arrow and removes the learning-item chips.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galretix.dscp.model.CoachOrderInfo;
import com.dxy.xiaojialaile.R;

final class ExpandToggleListener implements View.OnClickListener {
	final CoachOrdersAdapter adapter;
	private final int position;
	private final CoachOrderViewHolder holder;
	private final CoachOrderInfo orderInfo;

	ExpandToggleListener(CoachOrdersAdapter coachOrdersAdapter, int position, CoachOrderViewHolder holder, CoachOrderInfo orderInfo) {
		adapter = coachOrdersAdapter;
		this.position = position;
		this.holder = holder;
		this.orderInfo = orderInfo;
	}

	public final void onClick(View view) {
		String expandStatesText = String.valueOf(adapter.expandStates) + ":mapIsExpand";
		String expandStateText = "" + String.valueOf(adapter.expandStates.get(position));
		// getView puts false for this position before attaching this listener, so the first click
		// expands.
		boolean expanded = adapter.expandStates.get(position);
		Resources resources;
		Drawable drawable;
		if (expanded) {
			// 点击收起
			holder.evaluateContentLayout.setVisibility(View.GONE);
			resources = adapter.context.getResources();
			drawable = resources.getDrawable(R.drawable.img_mybook_yipin_right);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.seeEvaluateView.setCompoundDrawables(null, null, drawable, null);
			// The response listener only appends chips, so without this removal a second expansion
			// would show each item twice.
			holder.learningItemsLayout.removeAllViews();
			adapter.expandStates.put(position, false);
		} else {
			// 点击展开
			holder.evaluateContentLayout.setVisibility(View.VISIBLE);
			int sourceId = orderInfo.getSourceId();
			String subjectStatus = orderInfo.getSubjectStatus();
			// The panel and arrow change at once, while the chips and comment arrive later from
			// EvaluateResponseListener.
			adapter.loadEvaluate(holder, sourceId, subjectStatus);
			resources = adapter.context.getResources();
			drawable = resources.getDrawable(R.drawable.img_mybook_yipin_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.seeEvaluateView.setCompoundDrawables(null, null, drawable, null);
			adapter.expandStates.put(position, true);
		}
	}
}
