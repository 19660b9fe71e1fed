/*
 * Full-screen dialog fragment that lists the orders just booked, hosted only by
 * CoachBookAssistActivityNew. A caller hands it the orders through showWithOrders. onCreateDialog
 * then builds the view and binds a CompleteOrderAdapter, which reads the orders field directly;
 * the back and complete buttons both dismiss the dialog. When the fragment is destroyed it asks
 * the activity to reload booking info, and onDetach then drops both the activity and the order
 * list.
 */
package com.galretix.dscp.ui.coach;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretix.dscp.model.CoachAssistBookCompleteOrderInfo;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示预约成功后显示的预约确认单。
 */
public class CompleteOrderDialogFragment extends DialogFragment {
	static String TAG = CompleteOrderDialogFragment.class.getSimpleName();

	List<CoachAssistBookCompleteOrderInfo> orders = new ArrayList<CoachAssistBookCompleteOrderInfo>();

	CoachBookAssistActivityNew activity;

	private ListView listView;
	private CompleteOrderAdapter adapter;

	public CompleteOrderDialogFragment() {
	}

	/**
	 * Helper method for show this fragment to display complete orders.
	 */
	public final void showWithOrders(FragmentManager fragmentManager, String tag, List<CoachAssistBookCompleteOrderInfo> orders) {
		// The caller's list itself is stored, not a copy, and it is set before show so that the
		// adapter created in onCreateDialog sees it.
		this.orders = orders;
		super.show(fragmentManager, tag);
	}

	@Override
	public void onAttach(Activity started) {
		super.onAttach(started);
		// The cast throws ClassCastException when any other activity hosts this fragment.
		activity = (CoachBookAssistActivityNew) started;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(activity, R.style.CoachDialogFullscreen);
		// setup the content view.
		View contentView = LayoutInflater.from(activity).inflate(R.layout.coach_fragment_book_assist_complete, null);
		contentView.findViewById(R.id.coach_common_top_back).setOnClickListener(new BackClickListener(CompleteOrderDialogFragment.this));
		((TextView) contentView.findViewById(R.id.coach_common_top_title)).setText(getString(R.string.coach_book_assist_complete_student_title));
		contentView.findViewById(R.id.coach_common_top_title_complete).setOnClickListener(new CompleteClickListener2(CompleteOrderDialogFragment.this));

		// set title background
		RelativeLayout rlayTitle = ((RelativeLayout) contentView.findViewById(R.id.rlay_coach_common_top));
		LinearLayout llayTitle = ((LinearLayout) contentView.findViewById(R.id.llay_coach_assitcomplete_top));
		// Set the title colors for each app type.
		SharedPreferences passwordPrefs = activity.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		// The value is -1 when the preference was never saved; that falls to the default case and
		// keeps the layout's own title colors.
		int appType = passwordPrefs.getInt("loginAppType", -1);

		switch (appType) {
		// 蓝色
		case 0:
			rlayTitle.setBackgroundColor(activity.getResources().getColor(R.color.coach_common_top_title_bg_blue));
			llayTitle.setBackgroundColor(activity.getResources().getColor(R.color.coach_common_top_title_bg_blue));
			break;
		// 绿色
		case 1:
			rlayTitle.setBackgroundColor(activity.getResources().getColor(R.color.green_ceping));
			llayTitle.setBackgroundColor(activity.getResources().getColor(R.color.green_ceping));
			break;
		default:
			break;
		}

		listView = (ListView) contentView.findViewById(R.id.listview_coach_complete_orders);
		// The adapter is created after the orders were set, because it reads fragment.orders on
		// each getCount and getView.
		adapter = new CompleteOrderAdapter(this, (byte) 0);
		listView.setAdapter(adapter);

		dialog.setContentView(contentView);
		dialog.setOnKeyListener(new CompleteDialogKeyListener(this));

		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// onDestroy runs before onDetach, so activity is normally still set here and the booking
		// screen refreshes once the dialog is gone.
		if (activity != null) {
			activity.reloadBookInfo();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;

		// Clearing empties the same list the caller passed to showWithOrders, so the caller's list
		// is emptied too.
		orders.clear();
		orders = null;
	}

	@Override
	public void onPause() {
		// The page ends under the same name that onResume starts, so each analytics start is
		// paired with an end.
		MobclickAgent.onPageEnd(TAG + "教练协助预约确认及成功"); //$NON-NLS-1$
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG + "教练协助预约确认及成功"); //$NON-NLS-1$
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
