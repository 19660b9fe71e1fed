/*
 * Fills an expanded order row from the evaluation reply. The result's learningItems codes become
 * names through CoachOrdersAdapter.joinLearningItemNames for the captured subject code, each name
 * is inflated as a chip in the holder's flow layout, and the result's comment is set. A missing or
 * null result leaves the row untouched, and a result that is not an object shows a parse-error
 * toast.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

final class EvaluateResponseListener implements Response.Listener {
	final CoachOrdersAdapter adapter;
	private final String learningItemType;
	private final  CoachOrderViewHolder holder;

	EvaluateResponseListener(CoachOrdersAdapter coachOrdersAdapter, String learningItemType,  CoachOrderViewHolder holder) {
		adapter = coachOrdersAdapter;
		this.learningItemType = learningItemType;
		this.holder = holder;
	}

	public final void onResponse(Object responseObject) {
		JSONObject response =(JSONObject) responseObject;
		

		try {
			if (!response.isNull("result")) {
				JSONObject result = response.getJSONObject("result");
				String learningItems = result.optString("learningItems");
				String itemNames = CoachOrdersAdapter.joinLearningItemNames(learningItems, learningItemType);
				// Chips are built only when at least one code matched. Splitting on commas drops
				// the trailing empty entry that an unmatched last code leaves behind.
				if (!"".equals(itemNames) && !"null".equals(itemNames)) {
					String[] names = itemNames.split("\\,");
					// Margins are in pixels. One params object is shared by every chip.
					ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.leftMargin = 5;
					layoutParams.rightMargin = 5;
					layoutParams.topMargin = 5;
					layoutParams.bottomMargin = 5;

					for (int i = 0; i < names.length; ++i) {
						// Each chip is inflated from tv_mybook_content without a parent and
						// appended; earlier chips are never replaced here, and clearing is left to
						// ExpandToggleListener and getView.
						TextView itemView = (TextView) LayoutInflater.from(this.adapter.context).inflate(R.layout.tv_mybook_content, (ViewGroup) null);
						String name = names[i];
						itemView.setText(name);
						holder.learningItemsLayout.addView(itemView, layoutParams);
					}
				}

				// The comment is set even when no chips were built; optString gives an empty
				// string for an absent key.
				String comment = result.optString("comment");
				holder.evaluateContentView.setText(comment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Context context = this.adapter.context;
			String message = "数据解析错误！";
			ToastUtils.show(context, message);
		}

	}
}
