/*
 * Binds a coach's booking orders to list rows, choosing each row's status badge and buttons from
 * the order's status code, its confirmed flag and the adapter's nowMillis snapshot. getView
 * creates or reuses a CoachOrderViewHolder and wires small listener classes to it. Cancel buttons
 * go through a confirm dialog to the hosting activity, review buttons open the student-review
 * screen, and finished rows toggle an evaluation panel whose content loadEvaluate fetches over
 * Volley into that same holder. The listeners reach back through the package-visible context,
 * listType and expandStates fields, so those fields are shared state. Values passed to
 * setNowMillis, setDateCounts and setListType only affect rows bound, or clicks made, after the
 * call.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachOrderInfo;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.EnumSubjectThreeLearningItem;
import com.galretix.dscp.model.EnumSubjectTwoLearningItem;
import com.galretix.dscp.model.SubjectEnum;
import com.galretix.dscp.widget.XCFlowLayout;
import com.dxy.xiaojialaile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoachOrdersAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Hosting Context, also used by the listener classes to build dialogs, inflate views and start
	 * activities. CancelOrderConfirmListener casts it to an activity class, so it must be the
	 * activity that matches listType.
	 */
	Context context = null;
	/**
	 * The list reference is stored as given, so changes made by the caller appear at the next
	 * bind; positions captured by listeners index into it.
	 */
	private List<CoachOrderInfo> orders = null;
	/**
	 * 0 routes a confirmed cancellation to CoachOrdersActivity and 1 to CoachOrderSearchActivity;
	 * any other value makes the confirmation do nothing.
	 */
	int listType = 0;
	
	private String filterText = "";
	private long coachId = 0;
	/**
	 * Per-position flag for whether a finished row's evaluation panel is expanded. getView writes
	 * false each time such a row is bound, and ExpandToggleListener flips it. Keys are list
	 * positions, not order ids.
	 */
	Map<Integer, Boolean> expandStates = new HashMap<Integer, Boolean>();
	/**
	 * Order count per book-date string, shown in the date headers; setDateCounts replaces the
	 * whole map.
	 */
	private Map<String, Integer> dateCounts = new HashMap<String, Integer>();
	private int sectionIndex = 0;
	
	private boolean firstLoad = true; 
	/**
	 * Time snapshot used by every in-progress check. It starts at construction time and only
	 * changes through setNowMillis, so a row keeps its pending or in-progress state until this is
	 * updated and the row is rebound.
	 */
	private long nowMillis = System.currentTimeMillis();
	private CoachPersonalInfo coachInfo;
	
	public CoachOrdersAdapter(Context context, List<CoachOrderInfo> orders, long coachId,CoachPersonalInfo coachInfo) {
		this.context = context;
		this.orders = orders;
		this.coachId = coachId;
		this.coachInfo = coachInfo;
	}
	
	/**
	 * Splits a comma-separated code list and maps each code through the learning-item enum of the
	 * matching subject, SUBJECT_TWO or SUBJECT_THREE. Codes with no enum match are skipped, and
	 * any other subjectStatus yields an empty string. A comma follows each matched name whose
	 * index is not the last, so for codes A,B,X where only X has no match, the result is
	 * nameA,nameB, with a trailing comma. A null learningItemCodes throws NullPointerException on
	 * split.
	 */
	public static String joinLearningItemNames(String learningItemCodes, String subjectStatus){
		String[] split = learningItemCodes.split(",");
		int totalLength = split.length;
		StringBuilder stringBuilder = new StringBuilder();
		if(SubjectEnum.SUBJECT_TWO.getEnumCode().equals(subjectStatus)){
			for (int i = 0; i < totalLength; i++) {
				EnumSubjectTwoLearningItem learningItem = EnumSubjectTwoLearningItem.getLearningItemEnumByCode(split[i]) ;
				if(learningItem != null){
					stringBuilder.append(learningItem.getName());
					if(i < totalLength - 1){
						stringBuilder.append(",");
					}
				}
			}
		}else if(SubjectEnum.SUBJECT_THREE.getEnumCode().equals(subjectStatus)){
			for (int i = 0; i < totalLength; i++) {
				EnumSubjectThreeLearningItem learningItem = EnumSubjectThreeLearningItem.getLearningItemEnumByCode(split[i]) ;
				if(learningItem != null){
					stringBuilder.append(learningItem.getName());
					if(i < totalLength - 1){
						stringBuilder.append(",");
					}
				}
			}
		}
		return stringBuilder.toString();
	}
	
	 /**
	  * Shows the 待上车 badge with only the cancel button visible. The listener carries the row
	  * position, which the confirm dialog later passes to the activity's cancelOrder, so the
	  * position must still index the same order when the user confirms.
	  */
	 private void showPendingPickup(CoachOrderViewHolder coachOrderViewHolder, final int position) {
		coachOrderViewHolder.statusView.setText("待上车");
		coachOrderViewHolder.statusView.setBackgroundResource(R.drawable.img_mybook_daishang);
		coachOrderViewHolder.evaluateContentLayout.setVisibility(View.GONE);
		coachOrderViewHolder.confirmOrderView.setVisibility(View.GONE);
		coachOrderViewHolder.seeEvaluateView.setVisibility(View.GONE);
		coachOrderViewHolder.cancelOrderView.setVisibility(View.VISIBLE);
		coachOrderViewHolder.cancelOrderView.setOnClickListener(new CancelOrderClickListener(this, position));
	 }
	 
	 /**
	  * Shows the pending-review badge and the confirm button, then picks the button's label from
	  * the end time. Before the end it reads 进行中 and is made unclickable; after the end it opens
	  * StudyConditionClickListener.
	  */
	 private void showPendingReview(CoachOrderViewHolder coachOrderViewHolder, CoachOrderInfo coachOrderInfo) {
		coachOrderViewHolder.statusView.setText("待评价");
		coachOrderViewHolder.statusView.setBackgroundResource(R.drawable.img_mybook_daipin);
		coachOrderViewHolder.evaluateContentLayout.setVisibility(View.GONE);
		coachOrderViewHolder.cancelOrderView.setVisibility(View.GONE);
		coachOrderViewHolder.seeEvaluateView.setVisibility(View.GONE);
		coachOrderViewHolder.confirmOrderView.setVisibility(View.VISIBLE);
		
		String[] endTime = coachOrderInfo.getBookTimeQuantumEnd().split(":");
		// Adds the end time's hours and minutes to getBookTime(): an end of "14:30" adds
		// 14*3600000 + 30*60000 = 52,200,000 ms. The int products fit for any hour of a day. A
		// value without a colon throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
		// NumberFormatException.
		long endTimeMillis = coachOrderInfo.getBookTime() + (3600*1000 * Integer.valueOf(endTime[0].trim())) + (60*1000 * Integer.valueOf(endTime[1].trim()));		
		// 进行中
		if(isInProgress(endTimeMillis)){
			coachOrderViewHolder.statusView.setText("进行中");
			coachOrderViewHolder.confirmOrderView.setText("进行中");
			coachOrderViewHolder.confirmOrderView.setClickable(false);
		}else{
			// 待评价
			coachOrderViewHolder.statusView.setText("待评价");
			// An exact match of the package name against this message hides the review button
			// entirely, so no review screen can be opened for that order.
			if("该学员账号已被删除!".equals(coachOrderInfo.getBookPackageName())){
				coachOrderViewHolder.confirmOrderView.setVisibility(View.GONE);
			}
			else{
				coachOrderViewHolder.confirmOrderView.setText("点评学员");
				coachOrderViewHolder.confirmOrderView.setClickable(true);
				coachOrderViewHolder.confirmOrderView.setOnClickListener(new StudyConditionClickListener(this, coachOrderInfo));
			}	
		}
	 }
	 
	 /**
	  * True while the nowMillis snapshot is strictly before the given instant; the live clock is
	  * never read here. For status-0 orders it is given the start time, so there it means the
	  * booking has not started yet.
	  */
	 private boolean isInProgress(long endTimeMillis){
		 return nowMillis < endTimeMillis;
	 }
	 
	 private CoachOrderInfo getOrder(int position) {
		 return orders.get(position);
	 }

	/**
	 * Builds a JSON object with the order's studentId and sourceId. A JSONException is only
	 * printed, and the object is returned with whatever keys were already put; a position outside
	 * the list throws from orders.get.
	 */
	public final JSONObject getOrderParams(int position) {
		CoachOrderInfo coachOrderInfo = this.getOrder(position);
		JSONObject param = new JSONObject();
		try {
			param.put("studentId",coachOrderInfo.getStudentId());
			param.put("sourceId", coachOrderInfo.getSourceId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;

	}
	
	/**
	 * Only rows bound after this call see the new time.
	 */
	public final void setNowMillis(long nowMillis) {
		this.nowMillis = nowMillis;
	}

	public final void loadEvaluate(final CoachOrderViewHolder coachOrderViewHolder, final int sourceId, final String subjectStatus) {
		coachOrderViewHolder.evaluateContentView.setText("");
		// For example, coachId 7 and sourceId 42 give a URL ending in
		// coach/findStudentEvaluate/7/42.
		String evaluateUrl = DSCPApplication.getInstance().getBaseUrl() + "coach/findStudentEvaluate/" + coachId + "/" + sourceId;

		 // The reply is handled asynchronously: EvaluateResponseListener fills this same holder's
		 // chips and comment, and failures go to EvaluateErrorListener. The retry policy allows
		 // 60000 ms per attempt, one retry and a backoff multiplier of 1.0.
		 JsonObjectRequest evaluateReq = new JsonObjectRequest(Method.GET, evaluateUrl, null, new EvaluateResponseListener(this, subjectStatus, coachOrderViewHolder), new EvaluateErrorListener(this));

	     // Adding request to request queue
		 evaluateReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
	     DSCPApplication.getInstance().getRequestQueue().add(evaluateReq);
	     // The tag is set after queueing; Volley reads it when cancelAll is called with this tag,
	     // so pending evaluation loads can be cancelled together.
	     evaluateReq.setTag("CoachOrdersAdapter");
	}

	public final void setDateCounts(Map<String, Integer> dateCounts) {
		this.dateCounts = dateCounts;
	}

	public final void setListType(int listType) {
		this.listType = listType;
	}

	@Override
	public final int getCount() {
		return orders.size();
	}

	@Override
	public final Object getItem(int position) {
		return getOrder(position);
	}

	/**
	 * The position serves as the id, so ids change whenever the list order changes.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Section lookups are stubs: every section and every position map to 0, and getSections
	 * returns null.
	 */
	@Override
	public final int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public final int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public final Object[] getSections() {
		return null;
	}

	/**
	 * Binds one row in four stages: date header, student and order details, status-specific badge
	 * and buttons, and finally the login-type override. The override must run last because it
	 * hides buttons that the status stage may have shown.
	 */
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CoachOrderViewHolder coachOrderViewHolder;
		final CoachOrderInfo order = orders.get(position);
		
		// A new row inflates list_coach_order_new without a parent and caches each child lookup in
		// a holder stored as the view's tag. Recycled rows reuse that holder, so each branch below
		// has to set the visibility of every button it relies on.
		if (view == null)
		{
			coachOrderViewHolder = new CoachOrderViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.list_coach_order_new, null);
			coachOrderViewHolder.orderIdView = (TextView) view.findViewById(R.id.tv_list_order_id);
			coachOrderViewHolder.bookDateView = (TextView) view.findViewById(R.id.tv_list_book_date);
			coachOrderViewHolder.bookTimeView = (TextView) view.findViewById(R.id.tv_list_book_time);
			coachOrderViewHolder.studentNameView = (TextView) view.findViewById(R.id.tv_list_book_student_name);
			coachOrderViewHolder.priceView = (TextView) view.findViewById(R.id.tv_list_book_price);
			coachOrderViewHolder.packageNameView = (TextView) view.findViewById(R.id.tv_list_book_package_name);
			coachOrderViewHolder.cancelOrderView = (TextView) view.findViewById(R.id.tv_list_cancel_order);
			coachOrderViewHolder.confirmOrderView = (TextView) view.findViewById(R.id.btn_confirm_order);
			coachOrderViewHolder.studentSexView = (ImageView) view.findViewById(R.id.img_book_student_sex);
			coachOrderViewHolder.dateTitleView = (TextView) view.findViewById(R.id.tv_book_date_title);
			coachOrderViewHolder.dateTotalView = (TextView) view.findViewById(R.id.tv_book_total_title);
			coachOrderViewHolder.seeEvaluateView = (TextView) view.findViewById(R.id.btn_see_evaluate_content);
			coachOrderViewHolder.evaluateContentLayout = (LinearLayout) view.findViewById(R.id.llay_evaluate_content);
			coachOrderViewHolder.learningItemsLayout = (XCFlowLayout)view.findViewById(R.id.myflay_mubook_stu_content);
			coachOrderViewHolder.evaluateContentView = (TextView) view.findViewById(R.id.tv_evaluate_content);
			coachOrderViewHolder.dateTitleLayout = (LinearLayout) view.findViewById(R.id.llay_title_by_date);
			coachOrderViewHolder.statusView = (TextView) view.findViewById(R.id.tv_coach_order_status);
			view.setTag(coachOrderViewHolder);
		}else{
			coachOrderViewHolder = (CoachOrderViewHolder)view.getTag();
		}
		
		// Only the first order of each date shows the header, with the count looked up in
		// dateCounts by book date; three orders on one date show 共3条. A date missing from the map
		// prints 共null条, because String.valueOf of a null object gives "null".
		if(order.isFirstByDate()){
			coachOrderViewHolder.dateTitleLayout.setVisibility(View.VISIBLE);
			coachOrderViewHolder.dateTitleView.setText(order.getBookDate());
			coachOrderViewHolder.dateTotalView.setText("共" + String.valueOf(dateCounts.get(order.getBookDate())) + "条");
		}else{
			coachOrderViewHolder.dateTitleLayout.setVisibility(View.GONE);
		}

		coachOrderViewHolder.studentSexView.setVisibility(View.VISIBLE);
		// The code 000001-0003 selects img_coach_mystu_wenman1; 000001-0002 and every other value
		// use img_coach_mystu_man1. A null code throws NullPointerException because equals is
		// called on it.
		if(order.getBookStudentSex().equals("000001-0002")){
			coachOrderViewHolder.studentSexView.setBackgroundResource(R.drawable.img_coach_mystu_man1);
		}else if(order.getBookStudentSex().equals("000001-0003")){
			coachOrderViewHolder.studentSexView.setBackgroundResource(R.drawable.img_coach_mystu_wenman1);
		}else{
			coachOrderViewHolder.studentSexView.setBackgroundResource(R.drawable.img_coach_mystu_man1);
		}
		
		String orderIdString = order.getOrderId();
		coachOrderViewHolder.orderIdView.setText(orderIdString);
		// Long-pressing the order id opens a copy dialog for this row's id.
		coachOrderViewHolder.orderIdView.setOnLongClickListener(new CopyOrderIdListener(this, orderIdString));
		coachOrderViewHolder.bookDateView.setText(order.getBookDate());
		coachOrderViewHolder.bookTimeView.setText(order.getBookTimeQuantumBegin() + "-" + order.getBookTimeQuantumEnd());
		coachOrderViewHolder.studentNameView.setText(order.getBookStudentName());
		String bookPrice = order.getPrice();
		// The price is hidden both for a real null and for the literal string "null". Otherwise it
		// is put into the coach_orders_price string and rendered as HTML, so markup in that
		// resource takes effect.
		if(bookPrice == null || "null".equals(bookPrice)){
			coachOrderViewHolder.priceView.setVisibility(View.GONE);
		}else{
			Resources res = context.getResources();
	        String appStr = res.getString(R.string.coach_orders_price, order.getPrice());
	        coachOrderViewHolder.priceView.setText(Html.fromHtml(appStr));
			coachOrderViewHolder.priceView.setVisibility(View.VISIBLE);
		}
		 
		coachOrderViewHolder.packageNameView.setText(order.getBookPackageName());
		 // Status 3 always uses the finished layout. The evaluation panel starts collapsed, and
		 // expandStates for this position is reset to false on every bind to stay in step with the
		 // hidden panel. Confirmed value 2 shows the missed badge with an unclickable label and no
		 // arrow; any other value shows the completed badge with a right arrow that toggles the
		 // evaluation.
		 if(order.getOrderStatus() == 3)
		 {
			expandStates.put(position, false);
			coachOrderViewHolder.evaluateContentLayout.setVisibility(View.GONE);
			coachOrderViewHolder.cancelOrderView.setVisibility(View.GONE);
			coachOrderViewHolder.confirmOrderView.setVisibility(View.GONE);
			coachOrderViewHolder.seeEvaluateView.setVisibility(View.VISIBLE);
			if(order.getConfirmed()==2){
				coachOrderViewHolder.statusView.setText("已爽约");
				coachOrderViewHolder.statusView.setBackgroundResource(R.drawable.img_mybook_shuanyue);
				coachOrderViewHolder.seeEvaluateView.setText("已爽约");
				coachOrderViewHolder.seeEvaluateView.setClickable(false);
				Resources resource = context.getResources();
				resource.getDrawable(R.drawable.img_mybook_yipin_right).setBounds(0, 0, 0, 0);
				Drawable drawable = null;
				coachOrderViewHolder.seeEvaluateView.setCompoundDrawables(null, null, drawable, null);
			}else{
				coachOrderViewHolder.statusView.setText("已完成");
				coachOrderViewHolder.statusView.setBackgroundResource(R.drawable.img_mybook_yiwan);
				coachOrderViewHolder.seeEvaluateView.setText("已评价");
				// Chips left from an earlier expansion of this recycled row are cleared, so a
				// later load does not add to stale ones.
				coachOrderViewHolder.learningItemsLayout.removeAllViews();
				Drawable drawable = context.getResources().getDrawable(R.drawable.img_mybook_yipin_right);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				coachOrderViewHolder.seeEvaluateView.setCompoundDrawables(null, null, drawable , null);
				coachOrderViewHolder.seeEvaluateView.setClickable(true);
				coachOrderViewHolder.seeEvaluateView.setOnClickListener(new ExpandToggleListener(this, position, coachOrderViewHolder, order));
			}		
		 }else if(order.getOrderStatus() == 2){
			 showPendingReview(coachOrderViewHolder, order);
		 }else if(order.getOrderStatus() == 1){
			 showPendingPickup(coachOrderViewHolder, position);
		 }else if(order.getOrderStatus() == 0){
			 // 开始时间还未到时显示待上车
			 String[] startTime = order.getBookTimeQuantumBegin().split(":");
			 // Status 0 is decided by time. The start time is added to getBookTime() the same way
			 // as the end time in showPendingReview: "09:15" adds 9*3600000 + 15*60000 =
			 // 33,300,000 ms. Before that instant the row shows pending pickup; after it,
			 // confirmed 0 means pending review and other values use the finished or missed
			 // layout.
			 long startTimeMillis = order.getBookTime() + (3600*1000 * Integer.valueOf(startTime[0].trim())) + (60*1000 * Integer.valueOf(startTime[1].trim()));		
			 if(isInProgress(startTimeMillis))
			 {
				 showPendingPickup(coachOrderViewHolder, position);
			 }
			 // 待评价
			 else if(order.getConfirmed() == 0){
				 showPendingReview(coachOrderViewHolder, order);
			 }
			// 已完成，已爽约显示
			 else{
				 // Same finished or missed layout as status 3, including the reset of
				 // expandStates.
				 expandStates.put(position, false);
				 coachOrderViewHolder.evaluateContentLayout.setVisibility(View.GONE);
				 coachOrderViewHolder.cancelOrderView.setVisibility(View.GONE);
				 coachOrderViewHolder.confirmOrderView.setVisibility(View.GONE);
				 coachOrderViewHolder.seeEvaluateView.setVisibility(View.VISIBLE);
				 if(order.getConfirmed() == 2){
					 coachOrderViewHolder.statusView.setText("已爽约");
					 coachOrderViewHolder.statusView.setBackgroundResource(R.drawable.img_mybook_shuanyue);
					 coachOrderViewHolder.seeEvaluateView.setText("已爽约");
					 coachOrderViewHolder.seeEvaluateView.setClickable(false); 
					 Resources resource = context.getResources();
					 resource.getDrawable(R.drawable.img_mybook_yipin_right).setBounds(0, 0, 0, 0);
					 Drawable drawable = null;
					 coachOrderViewHolder.seeEvaluateView.setCompoundDrawables(null, null, drawable, null);
				 }else{
					 coachOrderViewHolder.statusView.setText("已完成");
					 coachOrderViewHolder.statusView.setBackgroundResource(R.drawable.img_mybook_yiwan);
					 coachOrderViewHolder.seeEvaluateView.setText("已评价");	
					 coachOrderViewHolder.learningItemsLayout.removeAllViews();
					 Drawable drawable = context.getResources().getDrawable(R.drawable.img_mybook_yipin_right);
					 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					 coachOrderViewHolder.seeEvaluateView.setCompoundDrawables(null, null, drawable , null);
					 coachOrderViewHolder.seeEvaluateView.setClickable(true);
					 coachOrderViewHolder.seeEvaluateView.setOnClickListener(new ExpandToggleListener(this, position, coachOrderViewHolder, order));
				 }
			 }		
		 }
		 
		 // Read on every bind from the passwordFile preferences. The default of -1, or any value
		 // other than 1, leaves the status layout unchanged.
		 SharedPreferences sharedPreferences = context.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		 int loginAppType = sharedPreferences.getInt("loginAppType", -1);
		 // 登录类型为 1 时隐藏点评和查看评价按钮
		 switch(loginAppType){
		 case 1:
			 coachOrderViewHolder.confirmOrderView.setVisibility(View.GONE);
			 coachOrderViewHolder.seeEvaluateView.setVisibility(View.GONE);
			 break;
		 }

		return view;
	}
}
