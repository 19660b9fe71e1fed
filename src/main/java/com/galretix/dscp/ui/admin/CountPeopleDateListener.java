/*
 * Receives the server time as a plain string, rebuilds the date strip from it and clears the
 * previous figures. It then scrolls to the saved day or month offset and loads that cell's
 * summary. The offset must be within dateList, because it is used as a direct index.
 */
package com.galretix.dscp.ui.admin;

import com.android.volley.Response;
import com.galretix.dscp.model.DateListInfo;
import com.galretix.dscp.util.DateFormatUtils;

import java.util.Date;

final class CountPeopleDateListener implements Response.Listener<String> {

	final AdminCountPeopleActivity activity;

	CountPeopleDateListener(AdminCountPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String response) {
		activity.dismissProgressDialog();
		// The body must be a bare millisecond count; Long.valueOf rejects anything else with
		// NumberFormatException.
		Long serverTime = Long.valueOf(response);
		AdminCountPeopleActivity.fillDateList(activity, serverTime);
		// One column per date puts every cell in a single row inside dateScrollView.
		activity.dateGrid.setNumColumns(activity.dateList.size());
		activity.adjustGridWidth(activity.dateGrid);
		activity.countPeopleList.clear();
		activity.statisticsAdapter.notifyDataSetChanged();
		switch (activity.dateType) {
		case 0:
			// The scroll target is the cell's left edge minus 50 pixels. With 120-pixel cells and
			// offset 3 it scrolls to 310, leaving part of the previous cell in view.
			int startPosition = activity.dayOffset * activity.gridItemWidth
					- 50;

			activity.dateScrollView.smoothScrollTo(startPosition, 0);

			DateListInfo itemInfo = activity.dateList
					.get(activity.dayOffset);

			String dayFormat = DateFormatUtils.formatDate(new Date(
					itemInfo.getTimeDate()));
			activity.loadEnrollSummary(activity.queryType, dayFormat);
			break;
		case 1:
			startPosition = activity.monthOffset * activity.gridItemWidth
					- 50;

			activity.dateScrollView.smoothScrollTo(startPosition,
					0);

			DateListInfo itemInfo2 = activity.dateList
					.get(activity.monthOffset);

			String monthFormat = DateFormatUtils.formatDate(new Date(
					itemInfo2.getTimeDate()));
			activity.loadEnrollSummary(activity.queryType, monthFormat);
			break;
		}

		activity.dateAdapter.notifyDataSetChanged();
	}
}
