/*
 * Reacts to a tap on a date cell. It drops the previous date's results, saves the tapped position
 * as the day or month offset depending on dateType, and requests that date's summary with the
 * current queryType. CountPeopleDateListener later uses the saved offsets to scroll to and reload
 * the chosen cell after the date list is rebuilt.
 */
package com.galretix.dscp.ui.admin;

import android.view.View;
import android.widget.AdapterView;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.DateListInfo;
import com.galretix.dscp.util.DateFormatUtils;

import java.util.Date;

final class CountPeopleDateItemClickListener implements
		AdapterView.OnItemClickListener {

	final AdminCountPeopleActivity activity;

	CountPeopleDateItemClickListener(AdminCountPeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The previous date's pending answer is cancelled, and the old figures cleared, so only
		// the new request fills the list.
		DSCPApplication.getInstance().cancelRequests(AdminCountPeopleActivity.className);
		activity.resetStatistics();
		activity.countPeopleList.clear();
		activity.statisticsAdapter.notifyDataSetChanged();

		DateListInfo dateListInfo = activity.dateAdapter.getDate(position);

		// dateType 0 stores dayOffset and 1 stores monthOffset; any other value clears the list
		// but requests nothing. Both cases pass the cell's time through formatDate.
		switch (activity.dateType) {
		case 0:
			activity.dayOffset = position;
			String dayFormat = DateFormatUtils.formatDate(new Date(dateListInfo
					.getTimeDate()));
			// refresh countpeople content
			activity.loadEnrollSummary(activity.queryType, dayFormat);
			break;
		case 1:
			activity.monthOffset = position;
			String monthFormat = DateFormatUtils.formatDate(new Date(
					dateListInfo.getTimeDate()));
			activity.loadEnrollSummary(activity.queryType, monthFormat);
			break;
		}
	}
}
