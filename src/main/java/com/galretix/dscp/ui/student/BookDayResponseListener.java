/*
 * Applies the reply to a day-slot request to BookByTimeFragment, writing directly into the
 * fragment's shared lists and views.
 */
package com.galretix.dscp.ui.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员按时间约车读取当前日期可预约的剩余号源
 * */
final class BookDayResponseListener implements Response.Listener<JSONObject> {
	/**
	 * The bookDate the request was sent for. It is compared with the day now shown before anything
	 * is parsed.
	 */
	private final long requestedDate;
	BookDayResponseListener(BookByTimeFragment fragment, long requestedDate){
		this.fragment = fragment;
		this.requestedDate = requestedDate;
	}
	@Override
	public void onResponse(JSONObject response) {			
		// The old day's slots are cleared and redrawn first, so they disappear even when the reply
		// is a failure or cannot be parsed.
		fragment.timeGroups.clear();
		fragment.spinnerLabels.clear();
		fragment.bookAdapter.notifyDataSetChanged();
		fragment.dateSpinnerAdapter.notifyDataSetChanged();
		try {
			boolean success = response
					.getBoolean("flag");
			if (!success) {
				Toast.makeText(fragment.getActivity(),
						response.getString("message"), Toast.LENGTH_SHORT).show();
				fragment.progressLayout.setVisibility(View.GONE);
			} else {
				fragment.cannotBookInfoText.setVisibility(View.GONE);
				fragment.noTimeTip.setVisibility(View.GONE);
				if (response.getInt("totalcount") == 0) {
					fragment.cannotBookInfoText.setVisibility(View.VISIBLE);
					fragment.progressLayout.setVisibility(View.GONE);
				} else {			
					// Falls back to the device clock when no timestamp is sent. parseTimeGroups
					// uses this value to drop slots that have ended.
					fragment.serverTime = response.optLong("timestamp", System.currentTimeMillis());
					if (response.has("results")) {
						JSONArray jarray = response
								.getJSONArray("results");	
						/*确保解析的是当前日期的结果，以防日期切换过快*/
						if(this.requestedDate == fragment.summaries.get(fragment.dateIndex).getBookDateTime()){
							fragment.parseTimeGroups(jarray);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final BookByTimeFragment fragment;
}
