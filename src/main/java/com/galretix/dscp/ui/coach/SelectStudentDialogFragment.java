/*
 * Shows a full-screen dialog for choosing students for one coach time slot. showForHours stores
 * the slot and its remaining capacity before showing the dialog. onCreateDialog builds the view,
 * colours the title bar from the stored login type, and, when a slot is set, GETs the bookable
 * students; SelectStudentResponseListener fills students from that reply. Items in state 2 are
 * returned by getSelectedStudents and posted by CompleteClickListener. showCompleteOrders shows an
 * order reply in a CompleteOrderDialogFragment. The host must be a CoachBookAssistActivityNew.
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachAssistBookCompleteOrderInfo;
import com.galretix.dscp.model.CoachAssistBookHoursInfo;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约教练助理时选择学员。
 * 
 */
public class SelectStudentDialogFragment extends DialogFragment {

	/**
	 * Prefix for the analytics page name used in onResume and onPause.
	 */
	private static final String TAG = SelectStudentDialogFragment.class.getSimpleName();

	/**
	 * Set on both the student query and the apply post, so onDestroy cancels both.
	 */
	private final String queryTag = "BookAssist.Query_Select_Student";

	/**
	 * Set in onAttach and cleared in onDetach; the listeners test it for null before touching the
	 * UI.
	 */
	CoachBookAssistActivityNew activity;

	/**
	 * The time slot being booked. It must be set through showForHours before the dialog is
	 * created, or no student query is sent.
	 */
	CoachAssistBookHoursInfo hoursInfo;

	/**
	 * All loaded students. state 1 is set on load, 0 marks students already applied in this slot,
	 * and 2 is read as selected.
	 */
	List<StudentItem> students = new ArrayList<StudentItem>();

	CompleteOrderDialogFragment completeOrderDialog;

	TextView emptyView;

	TextView selectedCountView;

	StudentListAdapter adapter;

	private ListView listView;

	/**
	 * 剩余可预约数量（总数减去已申请数）
	 */
	int remainingBooks;

	/**
	 * Builds a new list on each call, in the order of students, holding the state-2 items; it is
	 * empty when none are selected.
	 */
	public final List<StudentItem> getSelectedStudents() {
		List<StudentItem> list = new ArrayList<StudentItem>();
		for (int i = 0; i < students.size(); i++) {
			if (students.get(i).state == 2) {
				list.add(students.get(i));
			}
		}
		return list;
	}

	/**
	 * Show relevant students for the specified hours.
	 */
	public final void showForHours(FragmentManager manager, String tag, CoachAssistBookHoursInfo info) {
		this.hoursInfo = info;
		// For example, a slot with 4 books in total and 1 already applied leaves 3.
		remainingBooks = this.hoursInfo.getTotalNumOfBooks() - this.hoursInfo.getAppliedNumOfBooks();
		// The slot is stored before show so that onCreateDialog can see it.
		super.show(manager, tag);
	}

	/**
	 * 解析预约完成的订单并显示订单对话框。
	 */
	void showCompleteOrders(JSONObject response) {
		List<CoachAssistBookCompleteOrderInfo> orders = new ArrayList<CoachAssistBookCompleteOrderInfo>();
		try {
			// A non-null "result" object gives a single order. Otherwise "results" must be an
			// array with one order per entry, and a missing array ends in the parse-error toast.
			if (!response.isNull("result")) {
				JSONObject jsonObj = response.getJSONObject("result");
				CoachAssistBookCompleteOrderInfo orderInfo = new CoachAssistBookCompleteOrderInfo();
				orderInfo.setBookedNo(jsonObj.getString("bookedNo"));
				orderInfo.setBookDate(jsonObj.getLong("bookDate"));
				orderInfo.setTimeQuantumBeg(jsonObj.getString("timeQuantumBeg"));
				orderInfo.setTimeQuantumEnd(jsonObj.getString("timeQuantumEnd"));
				orderInfo.setPackageName(jsonObj.getString("packageName"));
				orderInfo.setStudentName(jsonObj.getString("studentName"));
				orderInfo.setSexType(jsonObj.optString("sexType"));
				orders.add(orderInfo);
			} else {
				JSONArray jsonArr = response.getJSONArray("results");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					CoachAssistBookCompleteOrderInfo orderInfo = new CoachAssistBookCompleteOrderInfo();
					orderInfo.setBookedNo(jsonObj.getString("bookedNo"));
					orderInfo.setBookDate(jsonObj.getLong("bookDate"));
					orderInfo.setTimeQuantumBeg(jsonObj.getString("timeQuantumBeg"));
					orderInfo.setTimeQuantumEnd(jsonObj.getString("timeQuantumEnd"));
					orderInfo.setPackageName(jsonObj.getString("packageName"));
					orderInfo.setStudentName(jsonObj.getString("studentName"));
					orderInfo.setSexType(jsonObj.optString("sexType"));
					orders.add(orderInfo);
				}
			}
			// The order dialog is created once and reused while the fragment stays attached;
			// onDetach clears it.
			if (this.completeOrderDialog == null) {
				this.completeOrderDialog = new CompleteOrderDialogFragment();
			}
			this.completeOrderDialog.showWithOrders(getFragmentManager(), "order_complete", orders);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(getActivity(), "数据解析错误！");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (CoachBookAssistActivityNew) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Uses the host activity, so this must run after onAttach.
		Dialog d = new Dialog(this.activity, R.style.CoachDialogFullscreen);

		View v = LayoutInflater.from(this.activity).inflate(R.layout.coach_fragment_book_assist_select_student, null, false);

		// 标题栏返回按钮
		v.findViewById(R.id.coach_common_top_back).setOnClickListener(new DismissClickListener(this));
		// 标题栏标题
		TextView tvTitle = (TextView) v.findViewById(R.id.coach_common_top_title);
		tvTitle.setText(getString(R.string.coach_book_assist_select_student_title));
		// 标题栏完成按钮
		v.findViewById(R.id.coach_common_top_title_complete).setOnClickListener(new CompleteClickListener(this));
		// 标题栏背景色
		RelativeLayout rlayTopCommon = (RelativeLayout) v.findViewById(R.id.rlay_coach_common_top);
		// loginAppType comes from the "passwordFile" preferences: 0 gives blue, 1 gives green, and
		// any other value or a missing one (-1) keeps the layout's own background.
		SharedPreferences sharedPref = activity.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		final int loginAppType = sharedPref.getInt("loginAppType", -1);
		switch (loginAppType) {
		case 0:
			rlayTopCommon.setBackgroundColor(activity.getResources().getColor(R.color.coach_common_top_title_bg_blue));
			break;
		case 1:
			rlayTopCommon.setBackgroundColor(this.activity.getResources().getColor(R.color.green_ceping));
			break;
		default:
			break;
		}

		emptyView = (TextView) v.findViewById(R.id.tv_coach_selected_student_nostu);
		selectedCountView = (TextView) v.findViewById(R.id.tv_coach_selected_student_count);

		/** 选择学员到listview中 */
		this.listView = (ListView) v.findViewById(R.id.listview_coach_select_student_list);
		this.adapter = new StudentListAdapter(this, this.activity);
		this.listView.setAdapter(adapter);

		d.setContentView(v);

		// Without a slot no query is sent and the list stays empty.
		if (hoursInfo != null) {
			long coachId = activity.getCoachId();
			long bookAtimeId = hoursInfo.getBookAtimeId();

			// For example, coachId 12 and bookAtimeId 34 give
			// .../findBookableStudents/12?bookAtimeId=34.
			String url = CoachBookAssistActivityNew.serverUrl + "/findBookableStudents/" + coachId + "?bookAtimeId=" + bookAtimeId;

			JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.GET, url, null,
					new SelectStudentResponseListener(this), new SelectStudentErrorListener(this));
			DSCPApplication.getInstance().getRequestQueue().add(jsonRequest);
			jsonRequest.setTag(queryTag);
			activity.showLoadingProgressDialog();
		}

		return d;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests that carry queryTag, so Volley delivers no reply to their
		// listeners after this point.
		DSCPApplication.getInstance().cancelRequests(queryTag);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing these drops the references to the host and the slot; the listeners check
		// activity to skip work after detach.
		this.activity = null;
		this.hoursInfo = null;
		this.completeOrderDialog = null;
	}

	@Override
	public void onPause() {
		// Ends the analytics page with the same name that onResume started.
		MobclickAgent.onPageEnd(TAG + "教练协助预约选择学员");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG + "教练协助预约选择学员");
	}
}
