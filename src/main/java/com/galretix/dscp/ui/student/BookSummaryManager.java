/*
 * Turns a day's total and booked slot counts into a status label, a background drawable and count
 * visibility, and fetches the per-day summaries over Volley. requestBookSummary queues a GET whose
 * success and error listeners both receive this manager and call back dismissLoading. That makes
 * the single loading dialog, created once and then reused, state shared between the request and
 * its listeners. The context field is set by bindBookStatusView or requestBookSummary before the
 * dialog is built from it.
 */
package com.galretix.dscp.ui.student;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.BookSummaryInfo;
import com.galretix.dscp.util.ScreenSize;
import com.dxy.xiaojialaile.R;

import java.util.List;

public final class BookSummaryManager {
	/**
	 * Created on the first requestBookSummary and reused after that; it stays null until then,
	 * which is why dismissLoading checks for null.
	 */
	private Dialog loadingDialog = null;
	private Context context = null;

	/**
	 * Returns "不可约" when totalBook is 0, "约满" when every slot is taken, or otherwise the
	 * s_canbooknum string with the remaining count. For example, 10 total and 7 booked gives 3. As
	 * a side effect, this also sets the visibility of bookCountText unless it is null; callers
	 * that only need the text of a neighbouring day pass null.
	 */
	public static String getBookStatusText(int totalBook, int bookedBook,
			View bookCountText, Context context) {
		int leftBook = totalBook - bookedBook;
		String bookStatus = null;

		switch (totalBook) {
		case 0:
			bookStatus = "不可约";
			if (bookCountText != null)
				bookCountText.setVisibility(View.VISIBLE);
			break;
		default:
			switch (leftBook) {
			case 0:
				bookStatus = "约满";
				if (bookCountText != null)
					bookCountText.setVisibility(View.GONE);
				break;
			default:
				bookStatus = context.getResources().getString(
						R.string.s_canbooknum, leftBook);
				if (bookCountText != null)
					bookCountText.setVisibility(View.VISIBLE);
				break;
			}
			break;
		}

		return bookStatus;
	}

	/**
	 * Picks the drawable by matching the label text: "约满" first, then any label containing "余" or
	 * equal to "可约", then "不可约"; any other label leaves the background unchanged. bookStatus must
	 * not be null, because contains is called on it when the first test fails.
	 */
	public static void setBookStatusBackground(ImageView statusBackground,
			String bookStatus) {
		if ("约满".equals(bookStatus)) {
			statusBackground
					.setBackgroundResource(R.drawable.img_newstu_bm_nomorebook);
		} else if (bookStatus.contains("余") || "可约".equals(bookStatus)) {
			statusBackground
					.setBackgroundResource(R.drawable.img_newstu_bm_canbook);
		} else if ("不可约".equals(bookStatus)) {
			statusBackground
					.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
		}
	}

	/**
	 * Does nothing until a request has created the dialog; both response listeners call it before
	 * handling the result.
	 */
	public final void dismissLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Fills one day's status widgets from its summary. bookCountText must be non-null because
	 * every branch calls it, while bookText may be null. In the bookable case bookCountText shows
	 * the remaining-count label and bookText shows "可约"; for example, total 10 and applied 7 shows
	 * the s_canbooknum text for 3.
	 */
	public final void bindBookStatusView(BookSummaryInfo bookSummaryInfo,
			Context context, ImageView bookStatusView, TextView bookCountText,
			TextView bookText) {
		int totalBook = bookSummaryInfo.getTotalNumOfBooks();
		int bookedBook = bookSummaryInfo.getAppliedNumOfBooks();
		this.context = context;
		// bookCountText is passed as the view whose visibility getBookStatusText changes; the
		// branches below then set each view explicitly.
		String text = getBookStatusText(totalBook, bookedBook, bookCountText,
				context);

		// These comparisons use the exact labels getBookStatusText returns, so the two methods
		// must keep the same strings.
		if ("不可约".equals(text)) {
			bookStatusView
					.setBackgroundResource(R.drawable.img_newstu_bm_cannotbook);
			bookCountText.setVisibility(View.GONE);
			if (bookText != null) {
				bookText.setText(text);
			}
		} else if ("约满".equals(text)) {
			bookStatusView
					.setBackgroundResource(R.drawable.img_newstu_bm_nomorebook);
			bookCountText.setVisibility(View.GONE);
			if (bookText != null) {
				bookText.setText(text);
			}
		} else {
			if (bookText != null) {
				bookText.setText("可约");
			}
			bookStatusView
					.setBackgroundResource(R.drawable.img_newstu_bm_canbook);
			bookCountText.setText(text);
			bookCountText.setVisibility(View.VISIBLE);
		}
	}

	public final void requestBookSummary(String requestUrl,
			ProgressActivity activity, boolean isFromByTime,
			List<BookSummaryInfo> bookSummaryList, String requestTag) {
		context = activity;
		// The listeners get this manager so that either one can dismiss the dialog when the reply
		// or error arrives.
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
				requestUrl, null, new BookSummaryResponseListener(this,
						activity, isFromByTime, bookSummaryList),
				new BookSummaryErrorListener(this, activity));
		String summary = activity.getString(R.string.loading_msg);

		// Only one dialog is kept: the first call builds and shows it, and later calls reshow it
		// only if it has been dismissed, so overlapping requests share it.
		if (loadingDialog == null) {
			Dialog dialog = new Dialog(context,
					R.style.dialog_new_stu_home_setting);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.progress_loading);

			WindowManager.LayoutParams layoutParams = dialog.getWindow()
					.getAttributes();

			int width = ScreenSize.getScreenWidth(context);
			int height = ScreenSize.getScreenHeight(context);

			// The window params get half the screen in each direction; for example, a 1080 by 1920
			// screen gives 540 by 960.
			layoutParams.width = (int) (width * 0.5D);
			layoutParams.height = (int) (height * 0.5D);
			loadingDialog = dialog;
			loadingDialog.show();
		} else if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		// 30-second timeout, one retry and a backoff multiplier of 1.0, so the retry keeps the
		// same timeout.
		req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
		// The tag lets the caller cancel this request through the queue's cancelAll with the same
		// tag.
		req.setTag(requestTag);
		DSCPApplication.getInstance().getRequestQueue().add(req);
	}
}
