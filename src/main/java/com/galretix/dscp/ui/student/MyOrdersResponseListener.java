/*
 * Turns one page of the order-list response into StudentBookOrder rows and appends them to the
 * activity's shared list. It keeps the activity's date-header and per-date count state consistent
 * across pages. The activity resets orderList, dateCounts and lastBookDateTime before a fresh load
 * and leaves them alone when loading more, so this listener only ever appends. Whether parsing
 * succeeds or throws part-way, the footer is shown or removed from the row count and the adapter
 * is notified.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentBookOrder;
import com.galretix.dscp.util.DateFormatUtils;
import com.galretix.dscp.util.ToastUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员约单列表一页数据的响应监听器<br>
 * 把results中的约单追加到StudentNewBookMyOrdersActivity的列表，统计每天的条数，并给每个日期的
 * 第一条约单标记日期头。每条约单读取：orderStatus(0取消 1待上车 2进行中 3待评价 4已完成 5爽约),
 * studentId, sourceId, bookAtimeId, bookDate(毫秒), bookAtimeCode, bookAtimeText, timeQuantumBeg,
 * timeQuantumEnd, bookedNo, price, empIdCoach, empIdCoachName, coachSexType, vechileNo, carType,
 * status(科目编码), statusText, servicePackageName, confirmed, evaluateStatus, complainStatus,
 * imUserId, mobileNo。
 */
final class MyOrdersResponseListener implements Response.Listener<JSONObject> {
	final StudentNewBookMyOrdersActivity activity;
	/** 请求时的标签类型，用于丢弃切换标签前的旧响应 */
	private final int type;

	MyOrdersResponseListener(StudentNewBookMyOrdersActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.dismissProgressDialog();
		activity.refreshLayout.setRefreshing(false);
		// Both indicators are cleared before this check, so a late response still stops the
		// spinner even though its rows are ignored. For example, tab 2 is tapped while a tab 0
		// request is still in flight.
		if (type != activity.currentType) {
			return;
		}
		if (!response.optBoolean("flag", false)) {
			ToastUtils.showToast(activity, response.optString("message", "数据加载错误，请稍后重试！"));
			return;
		}
		try {
			activity.totalCount = response.optInt("totalcount", 0);
			// The server's timestamp is used as "today" for the adapter; the device clock is used
			// only when that field is absent.
			activity.orderAdapter.setToday(response.optLong("timestamp", System.currentTimeMillis()));
			JSONArray results = response.getJSONArray("results");
			int length = results.length();
			// An empty page returns before the footer logic. When loading more, showEmptyMessage
			// does nothing, so the earlier rows stay.
			if (length == 0) {
				activity.showEmptyMessage("无相应约单！");
				activity.orderAdapter.notifyDataSetChanged();
				return;
			}
			for (int i = 0; i < length; i++) {
				JSONObject obj = results.getJSONObject(i);
				StudentBookOrder order = new StudentBookOrder();
				order.setOrderStatus(obj.optInt("orderStatus"));
				order.setStudentId(obj.optString("studentId"));
				order.setSourceId(obj.optLong("sourceId", -1));
				order.setBookAtimeId(obj.optString("bookAtimeId"));
				// getLong makes bookDate mandatory: a missing value throws, ends the loop and
				// keeps the rows already appended.
				long bookDate = obj.getLong("bookDate");
				order.setBookDateTime(bookDate);
				// 与今日约单头部比较用的是“X月X日”格式
				order.setBookDate(DateFormatUtils.formatChineseMonthDay(new Date(bookDate)));
				order.setBookAtimeCode(obj.optString("bookAtimeCode"));
				order.setBookAtimeText(obj.optString("bookAtimeText"));
				order.setTimeQuantumBeg(obj.optString("timeQuantumBeg"));
				order.setTimeQuantumEnd(obj.optString("timeQuantumEnd"));
				order.setBookedNo(obj.optString("bookedNo"));
				// JSON null在optString中为"null"，适配器据此隐藏价格
				order.setPrice(obj.optString("price"));
				order.setEmpIdCoach(obj.optString("empIdCoach"));
				order.setEmpIdCoachName(obj.optString("empIdCoachName"));
				order.setCoachSexType(obj.optString("coachSexType"));
				order.setVechileNo(obj.optString("vechileNo"));
				order.setCarType(obj.optString("carType"));
				order.setStatus(obj.optString("status"));
				order.setStatusText(obj.optString("statusText"));
				order.setServicePackageName(obj.optString("servicePackageName"));
				order.setConfirmed(obj.optString("confirmed"));
				order.setEvaluateStatus(obj.optString("evaluateStatus"));
				order.setComplainStatus(obj.optString("complainStatus"));
				order.setImUserId(obj.optString("imUserId", ""));
				order.setMobileNo(obj.optString("mobileNo", ""));

				// 日期头跨页延续：新的日期的第一条约单显示日期头
				if (bookDate != activity.lastBookDateTime) {
					order.setShowHeadDate(true);
					activity.lastBookDateTime = bookDate;
				}
				// Counts are keyed by the exact millisecond value, so two orders share a bucket
				// only when the server sends the same bookDate for both.
				Integer count = activity.dateCounts.get(bookDate);
				activity.dateCounts.put(bookDate, count == null ? 1 : count + 1);
				activity.orderList.add(order);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showEmptyMessage("数据解析错误！");
		}
		// 还有未加载的约单时显示footer
		if (activity.orderList.size() < activity.totalCount) {
			activity.listView.addFooterView(activity.footerView);
		} else {
			activity.listView.removeFooterView(activity.footerView);
		}
		activity.orderAdapter.notifyDataSetChanged();
		// Only a fresh load scrolls back to the top; loading more keeps the user's position.
		if (!activity.loading) {
			activity.listView.setSelection(0);
		}
	}
}
