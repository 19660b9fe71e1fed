/*
 * Shows a calendar of booking availability fetched from the server. The constructor builds the
 * summary URL, queues a Volley GET and draws the calendar at once. BookSummaryResponseListener2
 * later hands the results array to loadSummaries, which fills bookSummaries and the
 * startTime–endTime range and then redraws. While drawing, BookDateDecorator calls decorateDate
 * for each cell inside that range. decorateDate colours the cell and attaches a click listener
 * that carries the summary's list index back to the caller.
 */
package com.galretix.dscp.ui.student;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.BookSummaryInfo;
import com.galretix.dscp.util.DateFormatUtils;
import com.dxy.xiaojialaile.R;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookCalendarController {

	private CalendarPickerView calendarPicker = null;
	private java.util.Calendar calendar = null;
	/**
	 * Package-private so the listeners and decorators in this package can reach the activity for
	 * dialogs, resources and setResult.
	 */
	ProgressActivity activity = null;
	/**
	 * Picks BookDateDecorator over PastDateDecorator in refreshDecorators; the constructor sets it
	 * to true.
	 */
	private boolean bookingMode = true;
	private String requestTag = null;
	/**
	 * Filled in server order by loadSummaries, and positions in this list are the indices handed
	 * to the click listeners. loadSummaries appends, so a second load adds to the list rather than
	 * replacing it.
	 */
	List<BookSummaryInfo> bookSummaries = new ArrayList<>();

	/**
	 * Millisecond bounds of the first and last loaded summaries; BookDateDecorator decorates only
	 * dates within them. Both stay -1 until results arrive, so before then no real date falls in
	 * the range.
	 */
	long startTime = -1;
	long endTime = -1;
	private boolean studentMode = false;

	/**
	 * -1 marks an unknown coach; outside student mode that value stops the fetch.
	 */
	private long coachId = -1;

	public BookCalendarController(ProgressActivity activity, CalendarPickerView calendarPicker, String requestTag,boolean studentMode,long coachId) {
		this.activity = activity;
		this.calendarPicker = calendarPicker;
		this.bookingMode = true;
		this.requestTag = requestTag;
		this.studentMode = studentMode;
		this.coachId = coachId;
		// Last selectable date: first day of the month after next
		calendar = java.util.Calendar.getInstance();
		calendar.set(Calendar.DATE, 1);
		// Setting day 1 before adding months avoids month-end clamping: adding two months to day
		// 31 could land on a shorter month's last day, while day 1 stays day 1. The time of day
		// stays at the current time.
		calendar.add(Calendar.MONTH, 2);
		String bookSummaryUrl = null;
		SharedPreferences preferences = this.activity.getSharedPreferences("passwordFile",
				Context.MODE_PRIVATE);
		// Student mode fetches the summary by the stored id alone; otherwise the coach id is
		// appended as a query parameter.
		if (this.studentMode) {
			bookSummaryUrl = DSCPApplication.getInstance().getBaseUrl() +
					"student/findBookSummary/" + preferences.getString("id", null);
		}else {
			// Without a coach id the user is told to log in again and the calendar is still drawn,
			// but no request is sent and no progress dialog is shown.
			if (coachId == -1) {
				Toast.makeText(this.activity, "获取教练ID失败，请重新登陆！", Toast.LENGTH_SHORT).show();
				refreshDecorators();
				return;
			}
			bookSummaryUrl = DSCPApplication.getInstance().getBaseUrl() +
					"student/findBookSummaryWithCoachList/" + preferences.getString("id", null) +
					"?coachId=" + coachId;
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, bookSummaryUrl
				, null, new BookSummaryResponseListener2(this), new BookSummaryErrorListener2(this));
		// 30-second timeout per attempt, with Volley's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(
				30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES
				, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The tag lets the owner cancel this request through the queue by the same tag.
		request.setTag(this.requestTag);
		DSCPApplication.getInstance().getRequestQueue().add(request);
		// Closed by whichever listener, success or error, handles the reply.
		this.activity.showLoadingProgressDialog();
		// Draws the calendar at once with no summaries; loadSummaries redraws it once data
		// arrives.
		refreshDecorators();
	}

	/**
	 * Resets the decorators and re-initialises the picker from today to calendar, with today
	 * selected, so the decorators run again on every cell; this is how newly loaded summaries
	 * reach the screen.
	 */
	private void refreshDecorators() {
		if (this.bookingMode) {
			calendarPicker.setDecorators(Arrays.asList(new CalendarCellDecorator[] { new BookDateDecorator(this) }));
			calendarPicker
					.init(new Date(), calendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date())
					.displayOnly();
		} else {
			calendarPicker.setDecorators(Arrays.asList(new CalendarCellDecorator[] { new PastDateDecorator(this) }));
			calendarPicker
					.init(new Date(), calendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date())
					.displayOnly();
		}
	}

	/**
	 * Joins date and status into one text, giving characters before dateString.length() dateColor
	 * and the rest statusColor at 12 dip. For example, "15" and "\n3/5" give a date span of 0–2
	 * and a status span of 2–6.
	 */
	private static void setDateText(String dateString, String statusString, CalendarCellView calendarCellView,
			int dateColor, int statusColor) {

		SpannableString ss = new SpannableString(dateString + statusString);
		ss.setSpan(new AbsoluteSizeSpan(12, true), dateString.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(dateColor), 0, dateString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(statusColor), dateString.length(), ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		calendarCellView.getDayOfMonthTextView().setText(ss);
	}

	/**
	 * Finds the summary whose bookDate equals the cell's time exactly and styles the cell by the
	 * first case that fits: booked by this student, full, partly booked, closed (total 0), else a
	 * data-error label. A cell with no matching summary is left unchanged.
	 */
	public final void decorateDate(Date date, List<BookSummaryInfo> summaries, CalendarCellView calendarCellView) {
		String calendarCellText;

		if (DateFormatUtils.formatDate(date)
				.equals(DateFormatUtils.formatDate(new Date()))) {
			calendarCellText = "今天";
		} else
			calendarCellText = Integer.toString(date.getDate());

		long dateMillis = date.getTime();

		for (BookSummaryInfo summary : summaries) {
			// Position of the summary in the list, later returned as selectDateIndex.
			int index = summaries.indexOf(summary);
			long bookDateTime = summary.getBookDateTime();
			if (dateMillis != bookDateTime)
				continue;
			int totalBookCount = summary.getTotalNumOfBooks();
			int appliedBookCount = summary.getAppliedNumOfBooks();
			// The student's own booking is checked before the counts, so a full day this student
			// booked still shows as booked.
			if (summary.isBooked()) {
				calendarCellView.setBackgroundColor(activity.getResources().getColor(R.color.calendar_text_selector_orange));
				setDateText(calendarCellText, "\n已约", calendarCellView, activity.getResources().getColor(R.color.black),
						Color.WHITE);

				calendarCellView.setClickable(true);
				calendarCellView.setOnClickListener(new BookedDateClickListener(this, index));
				break;
			}
			// For example, total 5 and applied 5 shows as full and stays clickable.
			if (totalBookCount > 0 && appliedBookCount == totalBookCount) {
				calendarCellView.setBackgroundColor(activity.getResources().getColor(R.color.gray_new_bookmanage_shape_solid));
				setDateText(calendarCellText, "\n约满", calendarCellView, Color.parseColor("#A9A9A9"),
						Color.parseColor("#A9A9A9"));
				calendarCellView.setClickable(true);
				calendarCellView.setOnClickListener(new FullDateClickListener(this, index));
				break;
			}
			// For example, applied 3 of total 5 shows "3/5" on green.
			if (totalBookCount > 0 && appliedBookCount < totalBookCount) {
				calendarCellView.setBackgroundColor(activity.getResources().getColor(R.color.calendar_text_selector_green));
				setDateText(calendarCellText, "\n" + appliedBookCount + "/" + totalBookCount, calendarCellView,
						activity.getResources().getColor(R.color.black), Color.WHITE);
				calendarCellView.setClickable(true);
				calendarCellView.setOnClickListener(new PartialDateClickListener(this, index));
				break;
			}
			// A day with no slots is shown but gets no click listener.
			if (totalBookCount == 0) {
				calendarCellView.setBackgroundColor(activity.getResources().getColor(R.color.gray_new_bookmanage_shape_solid));
				setDateText(calendarCellText, "\n不可约", calendarCellView, Color.parseColor("#A9A9A9"),
						Color.parseColor("#A9A9A9"));
				break;
			}
			// Reached for counts outside the cases above, such as applied 6 of total 5 or a
			// negative total.
			calendarCellView.setBackgroundColor(activity.getResources().getColor(R.color.gray_new_bookmanage_shape_solid));
			setDateText(calendarCellText, "\n数据错误", calendarCellView, Color.parseColor("#A9A9A9"),
					Color.parseColor("#A9A9A9"));
			break;
		}
	}

	/**
	 * Parses each result into a BookSummaryInfo, then redraws. The first and last bookDate become
	 * the decorated range, so the results are taken to be in ascending date order. An empty array
	 * leaves the range at -1. A missing bookDate, appliedNumOfBooks or totalNumOfBooks throws,
	 * which keeps the entries parsed so far and skips the redraw.
	 */
	public final void loadSummaries(JSONArray results) {
		try {
			int dateCount = results.length();
			int currentIndex = 0;
			while (currentIndex < dateCount) {
				JSONObject aDate = (JSONObject) results.get(currentIndex);
				if (currentIndex == 0) {
					startTime = aDate.getLong("bookDate");
				}
				if (currentIndex == dateCount - 1) {
					endTime = aDate.getLong("bookDate");
				}
				BookSummaryInfo summary = new BookSummaryInfo();
				summary.setBookDateTime(aDate.getLong("bookDate"));
				summary.setAppliedNumOfBooks(aDate.getInt("appliedNumOfBooks"));
				summary.setTotalNumOfBooks(aDate.getInt("totalNumOfBooks"));
				// A missing studentAppliedNum counts as 0, meaning the day is not booked by this
				// student.
				if (aDate.optInt("studentAppliedNum", 0) > 0) {
					summary.setBooked(true);
				}else {
					summary.setBooked(false);
				}
				bookSummaries.add(summary);

				currentIndex++;
			}
			refreshDecorators();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
