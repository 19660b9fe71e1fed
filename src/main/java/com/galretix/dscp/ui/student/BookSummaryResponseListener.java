/*
 * Parses the JSON reply to a book-summary request into one BookSummaryInfo per day and then
 * notifies the screen that asked. The list passed in is shared with that screen, so it is cleared
 * and refilled in place here. While parsing, it records the first day with any slots. If the
 * screen still has date index 0, its selected date moves to that day.
 */
package com.galretix.dscp.ui.student;

import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.BookSummaryInfo;
import com.galretix.dscp.util.DateFormatUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BookSummaryResponseListener implements Response.Listener {
	final BookSummaryManager manager;
	private final ProgressActivity activity;
	private final boolean fromByTime;
	private final List bookSummaries;
	
	BookSummaryResponseListener(BookSummaryManager manager,
			ProgressActivity activity, boolean isFromByTime, List bookSummaries) {
		this.manager = manager;
		this.activity = activity;
		this.fromByTime = isFromByTime;
		this.bookSummaries = bookSummaries;
	}

	@Override
	public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;

		this.manager.dismissLoading();
		try {
			boolean flag = response.getBoolean("flag");

			// A false flag shows the server's message and leaves the list untouched; a true flag
			// without results does nothing beyond the dialog dismissal above.
			if (!flag)
				Toast.makeText(this.activity, response.getString("message"), Toast.LENGTH_SHORT)
						.show();
			else if (response.has("results")) {
				JSONArray results = response.getJSONArray("results");
				ProgressActivity activity = this.activity;
				boolean isFromByTime = this.fromByTime;
				List bookList = this.bookSummaries;
				// index of the first day that has bookable slots, -1 if none
				int index = -1;
				bookList.clear();
				// A JSONException in any item ends the loop, leaving the days parsed so far in the
				// list and skipping the screen callback.
				try {
					int len = results.length();

					for (int i = 0; i < len; i++) {
						JSONObject obj = (JSONObject) results.get(i);
						BookSummaryInfo bookSummaryInfo = new BookSummaryInfo();
						bookSummaryInfo
								.setBookDateTime(obj.getLong("bookDate"));
						bookSummaryInfo.setAppliedNumOfBooks(obj
								.getInt("appliedNumOfBooks"));

						int totalBooks = obj.getInt("totalNumOfBooks");
						bookSummaryInfo.setTotalNumOfBooks(totalBooks);
						// Keeps the first i with a positive total; for example, totals 0, 0, 5, 8
						// give index 2.
						index = ((totalBooks > 0) && (index == -1)) ? i : index;

						String dayOfWeek = obj.getString("dayOfWeek");
						// Day names arrive either as text containing "星期", shortened to "周", or as
						// a number used as a 1-based index into WEEKDAY_NAMES, so "1" maps to its
						// first entry.
						if (dayOfWeek.contains("星期")) {
							dayOfWeek = dayOfWeek.replace("星期", "周");
						} else {
							dayOfWeek = DateFormatUtils.WEEKDAY_NAMES[Integer
									.valueOf(dayOfWeek).intValue() - 1];
						}

						bookSummaryInfo.setDayOfWeek(dayOfWeek);
						// A missing studentAppliedNum counts as 0, so the day is marked as not
						// booked.
						int appliedNum = obj.optInt("studentAppliedNum", 0);
						if (appliedNum > 0)
							bookSummaryInfo.setBooked(true);
						else
							bookSummaryInfo.setBooked(false);
						bookList.add(bookSummaryInfo);

					}

					// The flag picks the caller: the by-time fragment at pager position 0 of
					// StudentNewBookManageActivity, or StudentNewBookSelectCoachActivity; the
					// activity is cast to that type.
					if (isFromByTime) {
						BookByTimeFragment fragment = (BookByTimeFragment) ((StudentNewBookManageActivity) activity)
								.getPagerAdapter().getItem(0);
						// A nonzero date index is kept, so an existing choice is not overwritten;
						// with no bookable day the index stays 0.
						if (fragment.getDateIndex() == 0) {
							fragment.setDateIndex(index != -1 ? index : 0);
						}

						fragment.applySummaries();
					} else {
						StudentNewBookSelectCoachActivity selectCoachActivity = (StudentNewBookSelectCoachActivity) activity;

						if (selectCoachActivity.getDateIndex() == 0) {
							selectCoachActivity.setDateIndex((index == -1) ? 0 : index);
						}

						selectCoachActivity.onSummariesLoaded();
					}
				} catch (JSONException err) {
					err.printStackTrace();
				}
			}
		} catch (JSONException err) {
			err.printStackTrace();
		}
	}
}
