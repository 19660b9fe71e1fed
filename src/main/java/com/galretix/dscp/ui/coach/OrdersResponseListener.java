/*
 * Turns one page of coach orders into entries in CoachOrdersActivity. On a true "flag" it stores
 * totalcount, converts each "results" entry into a CoachOrderInfo appended to orderList, and
 * groups the entries by formatted booking date. It then updates the adapter, the divider, the
 * footer and the scroll position. The activity fields lastLoadKey, tabCounts and tabIndex keep the
 * date grouping across pages, so a load-more continues where the previous page stopped. A false
 * flag shows the server message, or a default toast if there is none.
 */
package com.galretix.dscp.ui.coach;

import com.android.volley.Response;
import com.galretix.dscp.model.CoachOrderInfo;
import com.galretix.dscp.util.ToastUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrdersResponseListener implements Response.Listener<JSONObject> {

	final CoachOrdersActivity activity;
	/**
	 * The status given by the caller is stamped on every order in this response; it is not read
	 * from the JSON.
	 */
	private final int orderStatus;
	OrdersResponseListener(CoachOrdersActivity activity, int orderStatus) {
		this.activity = activity;
		this.orderStatus = orderStatus;
	}

	@Override
	public void onResponse(JSONObject response) {
		this.activity.dismissProgressDialog();
		boolean success = response.optBoolean("flag", false);
		if (success) {
			try {
				this.activity.pageCount = response.getInt("totalcount");
				// "results" is read as text and parsed again into an array.
				JSONArray arr = new JSONArray(response.getString("results"));
				final int currentListLength = arr.length();
				// An empty page leaves orderList unchanged; it only shows the empty message, stops
				// the refresh spinner and redraws.
				if(currentListLength == 0){
					this.activity.showEmptyMessage("无相应订单！");
					this.activity.refreshLayout.setRefreshing(false);
					this.activity.adapter.notifyDataSetChanged();
					return ;
				}
				this.activity.refreshLayout.setClickable(true);
				for (int i = 0; i < currentListLength; i++) {
					JSONObject obj = arr.getJSONObject(i);
					CoachOrderInfo info = new CoachOrderInfo();
					info.setOrderId(obj.getString("bookedNo"));// 订单号
					// JSON null comes back from getString as the text "null". That text is
					// replaced by placeholder wording here, and the same is done for the student
					// name below.
					if(obj.getString("packageName").equals("null"))
					{
						info.setBookPackageName("该学员账号已被删除!");
					}
					else
					{
					    info.setBookPackageName(obj.getString("packageName"));
					}
					if(obj.getString("studentName").equals("null"))
					{
						info.setBookStudentName("未知");
					}
					else{
						info.setBookStudentName(obj.getString("studentName"));// 被约学员姓名
					}
					
					info.setBookStudentSex(obj.getString("sexType"));// 被约学员性别
					info.setOrderStatus(this.orderStatus);
					info.setConfirmed(obj.getInt("confirmed"));
					info.setBookTimeQuantumBegin(obj.getString("timeQuantumBeg"));
					info.setBookTimeQuantumEnd(obj.getString("timeQuantumEnd"));
					info.setPrice(obj.getString("price"));
					info.setSourceId(obj.optInt("sourceId"));
					info.setStudentId(obj.optLong("studentId"));
					info.setSubjectStatus(obj.optString("status", ""));
					long time = obj.getLong("bookDate");
					info.setBookTime(time);
					
					// bookDate is in epoch milliseconds. It is formatted as yyyy/MM/dd in the
					// device's default time zone, and that string is the grouping key.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
					Date d = new Date(time);
					info.setBookDate(sdf.format(d));
					
					// Only the first order in a run of equal dates is flagged as first by date.
					// lastLoadKey survives between pages, so a page that starts on the previous
					// page's last date gets no new flag.
					if(!info.getBookDate().equals(this.activity.lastLoadKey))
					{
						info.setFirstByDate(true);
						this.activity.lastLoadKey =  info.getBookDate();
					}
					else
					{
						info.setFirstByDate(false);
					}
					
					info.setStudentPhone(obj.optString("mobileNo",""));
					this.activity.orderList.add(info);
					// tabCounts maps a date to the length of the current run of that date. A new
					// date resets tabIndex to 1 and a repeated date increments it; for example,
					// dates A, A, B give A→2 and B→1.
					if(this.activity.tabCounts.containsKey(info.getBookDate()))
					{
						this.activity.tabCounts.put(info.getBookDate(), ++this.activity.tabIndex);
					}  
					else
					{
						this.activity.tabIndex = 1;
						this.activity.tabCounts.put(info.getBookDate(), this.activity.tabIndex);
						
					}
				}//end for 解析jsonarray
				this.activity.adapter.setDateCounts(this.activity.tabCounts);
				if(this.activity.orderList.size()>1)
				{
					// Converts 12 dp to pixels with rounding; for example, density 1.5 gives (int)
					// 18.5 = 18 px.
					final float density = this.activity.getResources().getDisplayMetrics().density;  
					this.activity.listView.setDividerHeight((int) (density*12 + 0.5f)); 
				}
				else
				{
					this.activity.listView.setDividerHeight(0); 
				}
				
				// The server timestamp is preferred, and the device clock is used when it is
				// absent.
				this.activity.adapter.setNowMillis(response.optLong("timestamp", System.currentTimeMillis()));
			} catch (JSONException e) {
				e.printStackTrace();
				this.activity.showEmptyMessage("数据解析错误！");
				ToastUtils.show(this.activity.context, "数据解析错误！");
			}
			String listLog = "listOrder:->" + String.valueOf(this.activity.orderList);
			// The footer shows only when fewer than totalcount orders are loaded and at least 50
			// are. For example, 50 of 120 shows it and 120 of 120 removes it. This check also runs
			// after a parse error.
			if (this.activity.orderList.size() < this.activity.pageCount && this.activity.orderList.size() >= 50) {
				this.activity.listView.addFooterView(this.activity.footerView);
			} else {
				this.activity.listView.removeFooterView(this.activity.footerView);
			}
			this.activity.adapter.notifyDataSetChanged();
			// 如果是下拉刷新，需要返回最顶部
			if (!this.activity.loading) {
				// A refresh (loading false) jumps to the top, while a load-more keeps the current
				// position.
				this.activity.listView.setSelection(0);
			}
		} else {
			String errorMessage = response.optString("message", "数据加载错误，请联系安途客服！");
			ToastUtils.showToast(this.activity, errorMessage);
		}
	}
}
