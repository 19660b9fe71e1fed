/*
 * Builds the rows of a student's booked-lesson list and handles taps on their buttons. When
 * orderType is 0 or 1, position 0 is a "today" header and every later position maps to
 * orders[position - 1]; for any other type, positions map straight onto the list. getView binds
 * one order row, starting from a default state and then changing it by order status, evaluation
 * status and complaint status. onClick either opens another screen or, for the three "look"
 * buttons, fetches the text once with Volley and afterwards toggles a per-order show flag and
 * redraws. The list, the per-date counts and today's time are supplied from outside through the
 * constructor and setters.
 */
package com.galretix.dscp.ui.student.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.EnumSubjectThreeLearningItem;
import com.galretix.dscp.model.EnumSubjectTwoLearningItem;
import com.galretix.dscp.model.StudentBookOrder;
import com.galretix.dscp.model.SubjectEnum;
import com.galretix.dscp.ui.student.StudentBookCoachInfoActivity;
import com.galretix.dscp.ui.student.StudentCancelBookConfirmActivity;
import com.galretix.dscp.ui.student.StudentComplainCoachActivity;
import com.galretix.dscp.ui.student.StudentEvaluateCoachActivity;
import com.galretix.dscp.ui.student.StudentNewBookMyOrdersActivity;
import com.galretix.dscp.util.DateFormatUtils;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the click listener on row buttons, so onClick tells the buttons apart by
 * view id and reads the order or panel from view tags.
 */
public class StudentBookOrderAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Used as the Volley request tag for every request this adapter queues, so they can be found
	 * together by tag.
	 */
	private static final String TAG = StudentBookOrderAdapter.class.getSimpleName();
	/**
	 * Number of today-header rows shown before "show more" is needed; rows past this count are
	 * added hidden.
	 */
	public static int MAX_VISIBLE_ITEMS = 2; 
	
	/** 约单类型：0、1 时列表首行为今日约单头部 */
	private int orderType = 0;
	
	/**
	 * Owning screen, used as the inflater context, to start activities and to show the loading
	 * dialog while a request runs.
	 */
	StudentNewBookMyOrdersActivity activity = null;
	/**
	 * The adapter reads this list directly, so a caller that changes it must call
	 * notifyDataSetChanged.
	 */
	private List<StudentBookOrder> orders = new ArrayList<StudentBookOrder>();
	/**
	 * Defaults to creation time; the header compares its month-day text against each order's book
	 * date to pick today's orders.
	 */
	private long todayMillis = System.currentTimeMillis();
	/**
	 * Sum of time spent in getView, in milliseconds, added to only at the end of a full order-row
	 * bind.
	 */
	private long totalCostMillis = 0;
	/**
	 * Counts completed order-row binds; header rows are not counted because they return early.
	 */
	private int viewCount = 0;
	/**
	 * Keyed by an order's bookDateTime in millis; a value adds "共 N 条" to the date heading, and
	 * with no entry only the date is shown.
	 */
	private LongSparseArray<Integer> dateCounts = new LongSparseArray<Integer>();
	
	/**
	 * The list is kept by reference, not copied.
	 */
	public StudentBookOrderAdapter(StudentNewBookMyOrdersActivity sActivity,List<StudentBookOrder> orders){
		activity = sActivity;		
		this.orders = orders;
	}
	
	/**
	 * Changing the type changes getCount, getItemViewType and the position mapping, so it should
	 * be followed by notifyDataSetChanged.
	 */
	public final void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	
	/**
	 * Turns a comma-separated code list into display names from the subject-two or subject-three
	 * enum; codes the enum does not know are skipped. For example, two known codes become
	 * "NameA,NameB". Any other subjectType returns "". itemCode must not be null, since split is
	 * called on it.
	 */
	public static String getLearningItemNames(String itemCode,String subjectType){
		String[] itemCodes = itemCode.split(",");
		int count = itemCodes.length;
		StringBuilder nameSb = new StringBuilder();
		// The subject code picks which enum resolves the codes; the two loops are the same apart
		// from that.
		if(SubjectEnum.SUBJECT_TWO.getEnumCode().equals(subjectType)){
			for (int i = 0; i < count; i++) {
				EnumSubjectTwoLearningItem item = EnumSubjectTwoLearningItem.getLearningItemEnumByCode(itemCodes[i]);
				if(item!=null){
					nameSb.append(item.getName());
					// The comma goes in only when the index is not the last, so a single known
					// code gives just its name.
					if(i < (count-1))
						nameSb.append(",");
				}
			}
		}else if(SubjectEnum.SUBJECT_THREE.getEnumCode().equals(subjectType)){
			for (int i = 0; i < count; i++) {
				EnumSubjectThreeLearningItem item = EnumSubjectThreeLearningItem.getLearningItemEnumByCode(itemCodes[i]);
				if(item!=null){
					nameSb.append(item.getName());
					if(i < (count-1))
						nameSb.append(",");
				}
			}
		}
		return nameSb.toString();
	}
	
	/**
	 * Sets the time whose month-day text decides which orders the today header lists.
	 */
	public final void setToday(long todayMillis) {
		this.todayMillis = todayMillis;
	}

	/**
	 * Replaces the date-to-count map used for the date headings.
	 */
	public final void setDateCounts(LongSparseArray<Integer> dateCounts) {
		this.dateCounts = dateCounts;
	}

	/** 弹出底部联系对话框 */
	static void showContactDialog(StudentBookOrderAdapter adapter, String phoneNo, String contactId, String contactName, String contactSex, String mySex) {
		// Opens a bottom-anchored dialog as wide as the display, offering add-contact, phone,
		// WeChat and cancel actions for one contact. Each button gets its own listener object
		// holding the adapter, and the cancel listener also gets the dialog so it can close it.
		Dialog dialog = new Dialog(adapter.activity, R.style.dialog_new_stu_home_setting);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		dialog.setContentView(LayoutInflater.from(adapter.activity).inflate(R.layout.dialog_child_coach_new_mystu, null));
		ImageView ivAdd = (ImageView) window.findViewById(R.id.iv_coach_newstu_order_jia);
		ImageView ivCellphone = (ImageView) window.findViewById(R.id.iv_coach_newstu_order_cellphone);
		ImageView ivWeixin = (ImageView) window.findViewById(R.id.iv_coach_newstu_order_weixin);
		TextView tvCancel = (TextView) window.findViewById(R.id.tv_coach_newstu_order_dialog_cancel);
		TextView tvContact = (TextView) window.findViewById(R.id.tv_coach_new_mystu_contact);
		Display display = window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = display.getWidth();
		dialog.getWindow().setAttributes(params);
		tvContact.setText("联系人: " + contactName + " " + phoneNo);
		ivAdd.setOnClickListener(new AddContactClickListener(adapter, contactId, contactName, contactSex, mySex));
		ivCellphone.setOnClickListener(new CallPhoneClickListener(adapter, phoneNo));
		ivWeixin.setOnClickListener(new WeixinClickListener(adapter, phoneNo));
		tvCancel.setOnClickListener(new DismissClickListener(adapter, dialog));
		LinearLayout layContact = (LinearLayout) dialog.findViewById(R.id.lay_stuorder_today_contact);
		// The contact row is hidden only when "isVisitor" is stored and true; when the key is
		// absent the row is shown.
		SharedPreferences sp = adapter.activity.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		// 游客不显示联系方式
		if (sp.contains("isVisitor") && sp.getBoolean("isVisitor", true)) {
			layContact.setVisibility(View.GONE);
		} else {
			layContact.setVisibility(View.VISIBLE);
		}
		dialog.show();
	}

	/**
	 * Header modes add one row, so 3 orders give a count of 4.
	 */
	@Override
	public int getCount() {
		if(this.orderType ==0 || this.orderType ==1)
			return this.orders.size()+1;
		else
			return this.orders.size();
	}

	/**
	 * At position 0 in header modes this returns null, because that row has no order.
	 */
	@Override
	public Object getItem(int position) {
		return getOrderByPosition(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable across list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Type 0 is the today header, which is only possible at position 0 in modes 0 and 1; every
	 * other row is type 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if((this.orderType ==0 || this.orderType ==1) && position==0)
			return 0;
		else
			return 1; 
	}

	/**
	 * Two types, so the ListView recycles header and order rows separately.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Start time for the per-bind cost added to totalCostMillis at the end.
		long t = System.currentTimeMillis();
		OrderViewHolder holder = null;
		int type = getItemViewType(position);
		
		// Holds the index into orders, not the list position: in header modes position 3 gives
		// index 2. It is later parsed back with Integer.valueOf into click tags so that response
		// listeners can find the order.
		StringBuffer posBuf = new StringBuffer("");
		if(this.orderType ==0 || this.orderType ==1){
			posBuf.append(position-1);
		}else{
			posBuf.append(position);
		}
		
		if (convertView == null) {
			// The header is not held in a ViewHolder and returns right after setupTodayHeader,
			// skipping the order binding below.
			if (type == 0) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.child_list_newstu_myorder_all_head, null);
				setupTodayHeader(convertView);
				return convertView; 
			} else {
				convertView = LayoutInflater.from(activity).inflate(R.layout.child_list_newstu_bookmyorder_all, null);
				// The holder keeps every sub-view of an order row, so a recycled row skips the
				// findViewById calls.
				holder = new OrderViewHolder(this);
				holder.tvCoachName = (TextView) convertView.findViewById(R.id.tv_child_stu_order_coachname);//教练名字
				holder.tvCar = (TextView) convertView.findViewById(R.id.tv_child_stu_ordercar);//教练车
				holder.tvPackageName = (TextView) convertView.findViewById(R.id.tv_child_stu_packagename);//套餐名称、科目
				holder.tvOrderDate = (TextView) convertView.findViewById(R.id.tv_child_stu_order_date);//日期
				holder.tvOrderApm = (TextView) convertView.findViewById(R.id.tv_child_stu_orderapm);//上午？下午？
				holder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_child_stu_ordertime);//时分段
				holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_child_stu_orderno);//约单编号
				holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_child_stu_orderprice);//价格
				holder.tvNoConfirm = (TextView) convertView.findViewById(R.id.tv_child_stu_noconfirm);//是否确认？
				holder.layEvaAndComplain = (LinearLayout) convertView.findViewById(R.id.llay_child_stu_order_evaandcomplain);//待评价显示的两个按钮
				holder.tvPhoneNo = (TextView) convertView.findViewById(R.id.tv_child_stu_phoneno);//电话号码
				
				holder.tvHeadDate = (TextView) convertView.findViewById(R.id.tv_child_stu_order_headdate);//显示日期及当日记录条数
				holder.layHeadDate = (LinearLayout) convertView.findViewById(R.id.lay_child_stu_order_headdate);// 包含 tvHeadDate 的布局
				
				holder.tvComplain = (TextView) convertView.findViewById(R.id.tv_child_stu_order_complain);//待评价阶段的投诉教练按钮
				holder.tvEvaluate = (TextView) convertView.findViewById(R.id.tv_child_stu_order_eva);//教练的待评价按钮
				holder.tvComplainFinish = (TextView) convertView.findViewById(R.id.tv_child_stu_order_complain_finish);//已经完成的投诉教练按钮
				holder.tvEvaluateFinish = (TextView) convertView.findViewById(R.id.tv_child_stu_order_eva_finish);//已经完成的评价教练按钮
				holder.tvStatusInfo = (TextView) convertView.findViewById(R.id.tv_child_stu_statusinfo);//状态描述
				holder.ivStatusInfo = (ImageView) convertView.findViewById(R.id.iv_child_stu_statusinfo);//状态描述小图标
				holder.tvCancel = (TextView) convertView.findViewById(R.id.tv_child_stu_order_cancel);//取消约单按钮
				
				holder.layLookEvaluate = (LinearLayout) convertView.findViewById(R.id.lay_stu_order_lookeva);//查看评价
				holder.tvLookEvaluateComment = (TextView) convertView.findViewById(R.id.tv_stu_order_lookeva_comment);//查看评价内容
				holder.ratingLookEvaluate = (RatingBar) convertView.findViewById(R.id.ratingbar_stu_order_lookeva);//查看评价结果评分

				holder.layLookComplained = (LinearLayout) convertView.findViewById(R.id.lay_child_stu_order_lookcomplained);//布局
				holder.tvLookComplainedComment = (TextView) convertView.findViewById(R.id.tv_child_stu_order_lookcomplained_comment);//投诉内容
				holder.tvLookComplainedItem = (TextView) convertView.findViewById(R.id.tv_child_stu_order_lookcomplained_item);//投诉的分类
				holder.tvNoShow = (TextView) convertView.findViewById(R.id.tv_child_stu_order_shuangyue);//已爽约状态
								
				holder.tvStudyEva = (TextView) convertView.findViewById(R.id.tv_child_stu_order_study_eva);//学习评价按钮
	        	holder.layLookStudyEva = (LinearLayout) convertView.findViewById(R.id.lay_child_stu_order_lookstudyeva);//查看学习评价
	        	
	        	holder.tvLookStudyEvaItem = (TextView) convertView.findViewById(R.id.tv_child_stu_order_lookstudyeva_item);//学习进行了多少具体项目
				holder.tvLookStudyEvaComment = (TextView) convertView.findViewById(R.id.tv_child_stu_order_lookstudyeva_comment);//查看学习评价的内容

				// The tag is how a recycled convertView gives its holder back further down.
				convertView.setTag(holder);
			}
		} else {
			if (type == 0) {
				// A recycled header is not reused; a fresh layout is inflated, because
				// setupTodayHeader appends today rows to its container and reusing it would add
				// them again on top of the earlier ones.
				convertView = LayoutInflater.from(activity).inflate(R.layout.child_list_newstu_myorder_all_head, null);
				setupTodayHeader(convertView);
				return convertView; 
			} else {
				holder = (OrderViewHolder) convertView.getTag();
			}
		}
	
		// From here on the row is an order row, so getOrderByPosition returns a real order and not
		// the header's null.
		Resources r = activity.getResources();

		// 注意：传进来的position代表ListView中的ItemView的序号
		StudentBookOrder o = getOrderByPosition(position);

		/** 设置日期 */
		if (o.isShowHeadDate()) {// 该日期的第一条约单记录显示日期及当日条数
			// The same millis value is the key into dateCounts, so the keys must be built from
			// bookDateTime exactly.
			long ms = o.getBookDateTime();// 约某个日期
			holder.layHeadDate.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer(
					DateFormatUtils.formatDate(new Date(ms)));
			if (dateCounts.get(ms) != null) {
				sb.append("  共 ");
				sb.append(dateCounts.get(ms));
				sb.append(" 条");
			}
			holder.tvHeadDate.setText(sb.toString());
		} else {
			holder.layHeadDate.setVisibility(View.GONE);
		}

		
		
		holder.tvPhoneNo.setText(o.getMobileNo());// 电话号码
		
		
		holder.tvCoachName.setText(o.getEmpIdCoachName());// 教练姓名
		holder.tvCoachName.setOnClickListener(this);
		holder.tvCoachName.setTag(o.getEmpIdCoach());

		String car = o.getCarType();
		// The literal text "null" from the data is shown as an empty car type.
		if ("null".equals(car)) {
			car = "";
		}
		holder.tvCar.setText(r.getString(R.string.s_coach_car, o.getVechileNo(),car));// 教练所用车号和车型
		holder.tvOrderDate.setText(o.getBookDate());// 约车日期
		holder.tvOrderApm.setText(o.getBookAtimeText());// 上午？下午？
												
		holder.tvOrderTime.setText(r.getString(R.string.s_order_time, o.getTimeQuantumBeg(),o.getTimeQuantumEnd()));// 时段
																											
		// The formatted number is split so that its last four characters stand apart and get a red
		// style. For example, "No.12345678" becomes "No.1234 5678", with "5678" styled. The
		// formatted text must be at least four characters long, or substring throws.
		String orderNo = r.getString(R.string.myorder_no, o.getBookedNo());// 约单编号
		String first = orderNo.substring(0, orderNo.length() - 4);
		String second = orderNo.substring(orderNo.length() - 4,orderNo.length());
		StringBuffer temp = new StringBuffer(first).append(" ").append(second);

		SpannableString span = new SpannableString(temp.toString());// 由约单编号字符串创建一段文字对象
		TextAppearanceSpan ta = new TextAppearanceSpan(activity,R.style.orderIdTxt_red);
		// The span covers the last four characters of the text after the space was inserted, which
		// are the same four digits.
		span.setSpan(ta, span.length() - 4, span.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.tvOrderNo.setText(span, TextView.BufferType.SPANNABLE);

		// Resets every view that a status branch can change, because a recycled row may still show
		// a different order's state. Any status outside 0–5 keeps these defaults.
		holder.tvStatusInfo.setText("待评价");
		holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_daipin);

		holder.tvNoConfirm.setVisibility(View.GONE);
		
		holder.layEvaAndComplain.setVisibility(View.GONE);
		holder.tvComplain.setVisibility(View.VISIBLE);
		holder.tvEvaluate.setVisibility(View.VISIBLE);
		holder.tvComplainFinish.setVisibility(View.GONE);
		holder.tvEvaluateFinish.setVisibility(View.GONE);
		holder.tvCancel.setVisibility(View.GONE);
		holder.layLookEvaluate.setVisibility(View.GONE);
		holder.layLookComplained.setVisibility(View.GONE);
		holder.tvStudyEva.setVisibility(View.GONE);
		holder.layLookStudyEva.setVisibility(View.GONE);
		holder.tvNoShow.setVisibility(View.GONE);

		
		// Status codes: 0 cancelled, 1 awaiting boarding, 2 in progress, 3 awaiting evaluation, 4
		// completed, 5 no-show. Only status 1 shows the cancel button, and only 3 and 4 show the
		// evaluate/complain pair and the study-evaluation button.
		int status=o.getOrderStatus();
		switch (status) {

		case 0:// 已取消
			holder.tvStatusInfo.setText("已取消");
			holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_hascancel);
			break;
		case 1:// 待上车
			holder.tvStatusInfo.setText("待上车");
			holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_daishang);
			holder.tvNoConfirm.setVisibility(View.GONE);
			// The cancel button carries the whole order, which onClick uses to build the cancel
			// screen's extras.
			holder.tvCancel.setVisibility(View.VISIBLE);
			holder.tvCancel.setTag(o);
			holder.tvCancel.setOnClickListener(this);
			holder.tvStudyEva.setVisibility(View.GONE);
			holder.layEvaAndComplain.setVisibility(View.GONE);
			break;
		case 2:// 进行中
			holder.tvStatusInfo.setText("进行中");
			holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_ongoing);
			break;
		case 3:// 待评价
			holder.tvStatusInfo.setText("待评价");
			holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_daipin);
			holder.layEvaAndComplain.setVisibility(View.VISIBLE);
			holder.tvStudyEva.setVisibility(View.VISIBLE);
			updateStudyEvaluation(holder,o,posBuf);
			break;
		case 4:// 已完成
			holder.tvStatusInfo.setText("已完成");
			holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_yiwan);
			holder.layEvaAndComplain.setVisibility(View.VISIBLE);
			holder.tvStudyEva.setVisibility(View.VISIBLE);
			updateStudyEvaluation(holder,o,posBuf);
			break;
		case 5: {// 已爽约
			holder.tvStatusInfo.setText("已爽约");
			holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_shuangyue);
			holder.tvNoConfirm.setVisibility(View.GONE);
			holder.tvNoShow.setVisibility(View.VISIBLE);
			break;
		}
		default:
			break;
		}

		
		
		
		/** 评价信息提醒 */
		String evalStatus = o.getEvaluateStatus();// 获取评价状态是否评价过
		// An evaluation status of "1" overrides the status text set by the switch: a no-show stays
		// a no-show, and anything else becomes "completed" with the finished-evaluation button in
		// place of the evaluate button.
		if ("1".equals(evalStatus)) {
			if (o.getOrderStatus() == 5) {
				holder.tvStatusInfo.setText("已爽约");
				holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_shuangyue);
				holder.tvNoConfirm.setVisibility(View.GONE);
				holder.tvNoShow.setVisibility(View.VISIBLE);
			} else {
				holder.tvStatusInfo.setText("已完成");
				holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_yiwan);
				holder.tvEvaluate.setVisibility(View.GONE);
				holder.tvEvaluateFinish.setVisibility(View.VISIBLE);
				// Three tags go on one button: the order as the default tag, the list index under
				// its own id, and the review panel under the panel's id, so onClick can fetch the
				// review or toggle the panel.
				holder.tvEvaluateFinish.setTag(o);
				holder.tvEvaluateFinish.setTag(R.id.tv_child_stu_order_eva_finish,
						Integer.valueOf(posBuf.toString()));
				holder.tvEvaluateFinish.setTag(R.id.lay_stu_order_lookeva, holder.layLookEvaluate);
				holder.tvEvaluateFinish.setOnClickListener(this);
				// When no comment has been loaded yet, the panel keeps the GONE from the reset
				// above.
				if (o.getEvaluateComment() != null) {// 当前订单是否评价过了
					if (o.isShowEvaluateComment()) {
						holder.tvLookEvaluateComment.setText(o.getEvaluateComment());
						
						
						
						holder.ratingLookEvaluate.setRating(o.getEvaluateStar());// 评价分数
						holder.layLookEvaluate.setVisibility(View.VISIBLE);
					} else {
						holder.layLookEvaluate.setVisibility(View.GONE);
					}
				}
			}
		}
		/** 评价信息提醒************************结束 */

		/** 投诉 */
		if ("1".equals(o.getComplainStatus())) {
			if (o.getOrderStatus() == 5) {
				holder.tvStatusInfo.setText("已爽约");
				holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_shuangyue);
				holder.tvNoConfirm.setVisibility(View.GONE);
				holder.tvNoShow.setVisibility(View.VISIBLE);
			} else {
				if ("1".equals(evalStatus)) {
					holder.tvStatusInfo.setText("已完成");
					holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_yiwan);
				} else {
					holder.tvStatusInfo.setText("待评价");
					holder.ivStatusInfo.setBackgroundResource(R.drawable.img_stuorder_daipin);
				}
				holder.tvComplain.setVisibility(View.GONE);
				holder.tvComplainFinish.setVisibility(View.VISIBLE);
				holder.tvComplainFinish.setTag(o);
				holder.tvComplainFinish.setTag(R.id.tv_child_stu_order_complain_finish,
						Integer.valueOf(posBuf.toString()));
				holder.tvComplainFinish.setTag(R.id.lay_child_stu_order_lookcomplained,
						holder.layLookComplained);
				holder.tvComplainFinish.setOnClickListener(this);
				// Item and comment both follow the same show flag; if either is present and the
				// flag is off, the panel is hidden.
				if (o.getComplainItem() != null) {
					if (o.isShowComplainComment()) {
						holder.layLookComplained.setVisibility(View.VISIBLE);
						holder.tvLookComplainedItem.setText(o.getComplainItem());
					} else {
						holder.layLookComplained.setVisibility(View.GONE);
					}
				}
				if (o.getComplainComment() != null) {// 投诉内容
					if (o.isShowComplainComment()) {
						holder.layLookComplained.setVisibility(View.VISIBLE);
						holder.tvLookComplainedComment.setText(o.getComplainComment());
					} else {
						holder.layLookComplained.setVisibility(View.GONE);
					}
				}
			}
		}/** 投诉 **************************************结束 */

		// These tags and listeners are set on every row, whatever its status, so a recycled row
		// never keeps a previous order.
		holder.tvComplain.setTag(o);
		holder.tvComplain.setOnClickListener(this);
		holder.tvEvaluate.setTag(o);
		holder.tvEvaluate.setOnClickListener(this);

		// 科目
		String subjectName = "";
		// The subject name is shortened to "科二" or "科三" when it contains 二 or 三. Any exception,
		// such as a code the enum does not resolve, leaves the name empty and the row still binds.
		try {
			SubjectEnum subjectEnum = SubjectEnum.getSubjectEnum(o.getStatus());
			subjectName = subjectEnum.getEnumName();
			if (subjectName.contains("二"))
				subjectName = "科二";
			else if (subjectName.contains("三"))
				subjectName = "科三";
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.tvPackageName.setText(r.getString(R.string.s_order_package,o.getServicePackageName(), subjectName));// 套餐名称、科目

		// 价格
		holder.tvOrderPrice.setVisibility(View.VISIBLE);
		// The literal text "null" hides the price rather than showing it.
		if ("null".equals(o.getPrice())) {
			holder.tvOrderPrice.setVisibility(View.GONE);
		} else {
			holder.tvOrderPrice.setText(r.getString(R.string.s_order_price2, o.getPrice()));
		}
		long t2 = System.currentTimeMillis() - t;

		totalCostMillis += t2;
		viewCount++;
		return convertView;
	}
	/**
	 * Fills the today header only in modes 0 and 1 and hides it otherwise. It lists today's orders
	 * that are not cancelled as rows in a container, puts the mode's title and empty-state text,
	 * and adds a "show more" control when there are more rows than MAX_VISIBLE_ITEMS.
	 */
	private void setupTodayHeader(View todayView){
		int visibility = View.GONE;
		if(this.orderType ==0 || this.orderType ==1 ){
			visibility = View.VISIBLE;
		}
		if(visibility == View.GONE){
			todayView.setVisibility(View.GONE);
			return;
		}else{
			TextView tvTodayShowMore = (TextView)todayView.findViewById(R.id.tv_child_stuorder_todayshowmore);//显示更多
			LinearLayout llayOrderItem = (LinearLayout)todayView.findViewById(R.id.llay_stu_myorders_today);
			TextView tvTodayDismiss = (TextView)todayView.findViewById(R.id.tv_child_stuorder_todaydismissmore);
			TextView tvNoOrder = (TextView)todayView.findViewById(R.id.tv_myorder_todaynoorder);
			TextView tvTodayTitle = (TextView)todayView.findViewById(R.id.tv_newstu_order_today_title);
			// The collapse control starts hidden; the expand listener gets it so it can switch
			// between the two.
			tvTodayDismiss.setVisibility(View.GONE);
			
			switch (this.orderType) {
			case 0://预约
				tvTodayTitle.setText("今日预约");
				tvNoOrder.setText("今日无约单！");
				break;
			case 1://待上车
				tvTodayTitle.setText("今日待上车");
				tvNoOrder.setText("今日无待上车约单！");
				break;
			default:
				break;
			}
			
			
			// An order counts as today's when its bookDate text equals todayMillis formatted as a
			// Chinese month-day, so both must use the same format.
			for (StudentBookOrder o : orders) {
				
				//只显示今天且未取消的约单
				if (DateFormatUtils.formatChineseMonthDay(new Date(this.todayMillis)).equals(o.getBookDate()) && o.getOrderStatus() != 0) {
					View itemView = LayoutInflater.from(activity).inflate(R.layout.child_layout_stu_bookmyorders_today, null);
					String childCountDebug = "llay_stu_myorders_today.getChildCount() :"+llayOrderItem.getChildCount();
					// The check runs before the add. With a limit of 2 and three orders for today,
					// the counts seen are 0, 1 and 2, so only the third row is hidden.
					if(llayOrderItem.getChildCount()>=MAX_VISIBLE_ITEMS){
						itemView.setVisibility(View.GONE);
					}
					TextView tvApm = (TextView)itemView.findViewById(R.id.tv_child_stu_order_todayapm);
					
					tvApm.setText(o.getBookAtimeText());
					TextView tvTime = (TextView)itemView.findViewById(R.id.tv_child_stu_order_todaytime);
					tvTime.setText(o.getTimeQuantumBeg()+"-"+o.getTimeQuantumEnd());
					TextView tvPrice = (TextView)itemView.findViewById(R.id.tv_child_stu_order_todayprice);
					// A price of "null" is made INVISIBLE, not GONE, so the row keeps its width.
					if("null".equals(o.getPrice())){
						tvPrice.setVisibility(View.INVISIBLE);
					}else{
						tvPrice.setText(activity.getResources().getString(R.string.s_order_price,o.getPrice()));
					}
					TextView tvContact = (TextView)itemView.findViewById(R.id.tv_child_lay_myorders_today_name);
					// Tapping the coach name opens the contact dialog for this order through its
					// own listener.
					tvContact.setOnClickListener(new BookOrderContactListener(this, o));//联系教练
					tvContact.setText(o.getEmpIdCoachName());
					//超过 MAX_VISIBLE_ITEMS 条的先隐藏，通过显示更多展开
					llayOrderItem.addView(itemView);
				}
			}
			// Show-more appears only for more rows than the limit, so exactly two rows need no
			// toggle; with no rows the empty-state text is shown.
			if(llayOrderItem.getChildCount() >MAX_VISIBLE_ITEMS){
				tvTodayShowMore.setVisibility(View.VISIBLE);
				tvTodayShowMore.setOnClickListener(new ExpandClickListener(this, llayOrderItem, tvTodayShowMore, tvTodayDismiss));
			}else if(llayOrderItem.getChildCount() ==0){//今日若无约单，显示提示。
				tvNoOrder.setVisibility(View.VISIBLE);
			}
			
			todayView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets up the study-evaluation button from the confirmed flag: "0" shows "教练未评" and makes it
	 * not clickable, and "1" makes it a toggle for the coach's study comment. Any other value
	 * leaves the text as it was.
	 */
	private void updateStudyEvaluation(OrderViewHolder holder, StudentBookOrder o, StringBuffer posBuf) {
		String flag = o.getConfirmed();// 学员确认
		if ("0".equals(flag)) {
			holder.tvStudyEva.setText("教练未评");
			holder.tvStudyEva.setClickable(false);
		} else if ("1".equals(flag)) {
			holder.tvStudyEva.setText("教练已评");
			holder.tvStudyEva.setTag(o);
			// Same three-tag scheme as the evaluation button, so onClick can fetch by index or
			// toggle the panel.
			holder.tvStudyEva.setTag(R.id.tv_child_stu_order_study_eva, Integer.valueOf(posBuf.toString()));
			holder.tvStudyEva.setTag(R.id.lay_child_stu_order_lookstudyeva, holder.layLookStudyEva);
			holder.tvStudyEva.setOnClickListener(this);
			if (o.getStudyEvaComment() != null) {
				if (o.isShowStudyEvaComment()) {
					// An empty or null item count hides only the item line; the comment is still
					// shown.
					if("".equals(o.getStudyEvaItem()) || o.getStudyEvaItem() == null){
						holder.tvLookStudyEvaItem.setVisibility(View.GONE);
					}else{
						holder.tvLookStudyEvaItem.setText(o.getStudyEvaItem());
						holder.tvLookStudyEvaItem.setVisibility(View.VISIBLE);
					}
					holder.tvLookStudyEvaComment.setText(o.getStudyEvaComment());
					holder.layLookStudyEva.setVisibility(View.VISIBLE);
				} else {
					holder.layLookStudyEva.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * In header modes position 0 yields null and later positions shift down by one; an index out
	 * of range throws from List.get.
	 */
	private StudentBookOrder getOrderByPosition(int position){
		if(this.orderType ==0 || this.orderType ==1){
			if(position ==0)
				return null;//占位，显示今日预约、待上车等提示
			else
				return orders.get(position-1);
		}else {
			return orders.get(position);
		}
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		
		switch (v.getId()) {
		case R.id.tv_child_stu_order_coachname: {
			// The tag holds the coach id as a string; a non-numeric value makes parseLong throw.
			String coachId = (String) v.getTag();
			i = new Intent(activity, StudentBookCoachInfoActivity.class);
			i.putExtra("coachId", Long.parseLong(coachId));
			activity.startActivity(i);
			AnimationUtils.loadAnimation(activity, R.anim.left_out);
		}
			break;
		case R.id.tv_child_stu_order_study_eva: {
			final StudentBookOrder order = (StudentBookOrder) v.getTag();
			if (order.getStudyEvaComment() == null) {
				String uid = order.getStudentId();
				long orderIdLong = order.getSourceId();
				int pos = (Integer)(v.getTag(R.id.tv_child_stu_order_study_eva));
				// The URL is the base URL followed by student id and order id, for example base +
				// "student/findCoachStudentComment/12/345".
				StringBuffer sb = new StringBuffer(DSCPApplication.getInstance().getBaseUrl());
				sb.append("student/findCoachStudentComment/").append(uid).append("/").append(orderIdLong);
				JsonObjectRequest req = new JsonObjectRequest(Method.GET,
						sb.toString(),
						null,
						new StudyEvaluationResponseListener(this, pos),
						new EvaluateErrorListener(this));
				activity.showLoadingProgressDialog();
				DSCPApplication.getInstance().getRequestQueue().add(req);
				req.setTag(TAG);
			} else {
				View studyEvaPanel = (View) v.getTag(R.id.lay_child_stu_order_lookstudyeva);
				// The flag is set from the panel's present visibility, not from the order's own
				// flag, so one tap always flips what the user sees.
				if (studyEvaPanel.getVisibility() == View.VISIBLE) {
					order.setShowStudyEvaComment(false);
				} else {
					order.setShowStudyEvaComment(true);
				}
				this.notifyDataSetChanged();
			}
			break;
		}
		case R.id.tv_child_stu_order_complain: {
			StudentBookOrder order = (StudentBookOrder) v.getTag();
			i = new Intent(activity, StudentComplainCoachActivity.class);
			i.putExtra("curBookDetail", order);// Bundle形式存放约车预约单信息
			// Request code 1003 lets the activity tell a complaint result apart from an evaluation
			// result, which uses 1002.
			activity.startActivityForResult(i, 1003);

		}
			break;
		case R.id.tv_child_stu_order_complain_finish: {
			final StudentBookOrder order = (StudentBookOrder) v.getTag();
			// Same fetch-or-toggle pattern, using the complaint endpoint and the complaint panel.
			if (order.getComplainComment() == null) {
				String studentId = order.getStudentId();
				Long orderIdLong = order.getSourceId();

				int pos = (Integer)(v.getTag(R.id.tv_child_stu_order_complain_finish));
				StringBuilder urlBuf = new StringBuilder( String.valueOf(DSCPApplication.getInstance().getBaseUrl()) );
				urlBuf.append("student/getComplain/").append(studentId).append("/").append(orderIdLong);
				JsonObjectRequest req = new JsonObjectRequest(
										Method.GET, 
										urlBuf.toString(),
										null, 
										new ComplainResponseListener(this,pos), 
										new ComplainErrorListener(this));
				activity.showLoadingProgressDialog();
				DSCPApplication.getInstance().getRequestQueue().add(req);
				// Set the tag on the request.
				req.setTag(TAG);
			} else {
				View complain = (View) v.getTag(R.id.lay_child_stu_order_lookcomplained);
				if (complain.getVisibility() == View.VISIBLE) {
					order.setShowComplainComment(false);
				} else {
					order.setShowComplainComment(true);
				}
				this.notifyDataSetChanged();
			}
		}
			break;
		case R.id.tv_child_stu_order_eva:

			// Opens the evaluate screen with the order; 1002 is the request code the activity
			// receives back.
			i = new Intent(activity, StudentEvaluateCoachActivity.class);
			StudentBookOrder evaluateOrder = (StudentBookOrder) v.getTag();
			i.putExtra("curBookDetail", evaluateOrder);// Bundle形式存放约车预约单信息
			activity.startActivityForResult(i, 1002);

			break;
		case R.id.tv_child_stu_order_eva_finish: {
			final StudentBookOrder order = (StudentBookOrder) v.getTag();
			// Same fetch-or-toggle pattern, using the evaluation endpoint; errors go to the shared
			// evaluation error listener.
			if (order.getEvaluateComment() == null) {
				String studentId = order.getStudentId();
				Long orderIdLong = order.getSourceId();

				int pos = (Integer)(v.getTag(R.id.tv_child_stu_order_eva_finish));
				StringBuilder urlBuf = new StringBuilder( String.valueOf(DSCPApplication.getInstance().getBaseUrl()) );
				urlBuf.append("student/getEvalEvaluate/").append(studentId).append("/").append(orderIdLong);
				JsonObjectRequest req = new JsonObjectRequest(
										Method.GET, 
										urlBuf.toString(),
										null, 
										new EvaluateResponseListener(this,pos), 
										new EvaluateErrorListener(this));
				activity.showLoadingProgressDialog();
				DSCPApplication.getInstance().getRequestQueue().add(req);
				// Set the tag on the request.
				req.setTag(TAG);
			} else {
				View evapanel = (View) v.getTag(R.id.lay_stu_order_lookeva);
				if (evapanel.getVisibility() == View.VISIBLE) {
					order.setShowEvaluateComment(false);
				} else {
					order.setShowEvaluateComment(true);
				}
				this.notifyDataSetChanged();
			}
		}
			break;
		case R.id.tv_child_stu_order_cancel://取消约单
			// Copies the order's time-slot data into a BookInfo for the cancel screen; bookAtimeId
			// must hold a number, or parseLong throws.
			i = new Intent(activity, StudentCancelBookConfirmActivity.class);
			StudentBookOrder cancelOrder = (StudentBookOrder) v.getTag();// 获取当前取消约单的内容
			Bundle bundle = new Bundle();

			BookInfo bookInfo = new BookInfo();
			bookInfo.setBookAtimeId(Long.parseLong(cancelOrder.getBookAtimeId()));
			bookInfo.setBookAtimeName(cancelOrder.getBookAtimeText());
			bookInfo.setTimeQuantumBeg(cancelOrder.getTimeQuantumBeg());
			bookInfo.setTimeQuantumEnd(cancelOrder.getTimeQuantumEnd());
			bookInfo.setBookDate(new Date(cancelOrder.getBookDateTime()));

			bundle.putSerializable("BookInfo", bookInfo);
			bundle.putString("coachName", cancelOrder.getEmpIdCoachName());
			bundle.putString("coachId", cancelOrder.getEmpIdCoach());
			bundle.putString("price", cancelOrder.getPrice());
			i.putExtras(bundle);
			// 约单号
			i.putExtra("orderNo", cancelOrder.getBookedNo());
			// Passed along so the cancel screen knows it was opened from this order list.
			i.putExtra("isFromOrder", true);
			activity.startActivity(i);

			break;
		default:
			break;
		}
	}
}
