package com.galretix.dscp.ui.coach.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.widget.XCFlowLayout;

/**
 * View holder for CoachOrdersAdapter rows (list_coach_order_new); the fields are looked up once
 * when a row is inflated and reused when it is recycled. The evaluation request writes its reply
 * into the holder it was started for.
 */
final class CoachOrderViewHolder {
	TextView orderIdView;
	TextView bookDateView;
	TextView bookTimeView;
	TextView studentNameView;
	TextView priceView;
	TextView packageNameView;
	TextView cancelOrderView;
	TextView confirmOrderView;
	ImageView studentSexView;
	TextView dateTitleView;
	TextView dateTotalView;
	TextView seeEvaluateView;
	LinearLayout evaluateContentLayout;
	XCFlowLayout learningItemsLayout;
	TextView evaluateContentView;
	LinearLayout dateTitleLayout;
	TextView statusView;

	final CoachOrdersAdapter owner;

	CoachOrderViewHolder(CoachOrdersAdapter owner) {
		this.owner = owner;
	}
}
