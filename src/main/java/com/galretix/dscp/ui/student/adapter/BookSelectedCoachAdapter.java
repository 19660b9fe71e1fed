/*
 * Builds the rows of a slot table where a student picks a coach: each row is one time block from
 * items, and getView inflates one child view per coach offer in it. For each offer it sets which
 * status view is visible by overwriting visibilities in a fixed order: remaining count, expiry
 * when dateMode is 0, the offer's own booked flag, then the bookedCoachIds map, so later checks
 * win. Submit and cancel views carry the offer's BookInfo as their tag and pass taps to the two
 * click listeners, which take context from this adapter. The setters only store state; rows change
 * after notifyDataSetChanged.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.model.NewBookInfoByTime;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学员预约教练界面时段表格的适配器
 * 
 */
public final class BookSelectedCoachAdapter extends BaseAdapter {

	/**
	 * Package-visible so BookConfirmClickListener and CancelBookClickListener can start their
	 * activities from it.
	 */
	Context context = null;
	private List<NewBookInfoByTime> items = new ArrayList<NewBookInfoByTime>(); // 显示的信息列表
	/**
	 * Only 0 turns on the expiry and in-progress checks in getView; any other value decides each
	 * offer from its counts and booking flags alone.
	 */
	private int dateMode; // 预约时间类型：当天、预约中
	private long selectedCoachId = 0; // 当前选择的教练id
	/**
	 * Looked up with the exact text of BookInfo.getTimeQuantumBeg, so keys must use that same
	 * text; each start time can hold only one coach id.
	 */
	private HashMap<String, Long> bookedCoachIds = new HashMap<String, Long>(); // 已经预约的教练id，key为预约时段的开始时间
	/**
	 * Defaults to when the adapter was built, so without setCurrentTime the time checks compare
	 * against that moment, not the time of drawing.
	 */
	private long currentTime = System.currentTimeMillis();
	/**
	 * beginMillis and endMillis are overwritten for each offer while dateMode is 0 and read only
	 * by that same offer's later checks in getView.
	 */
	private long beginMillis; // 预约的开始时间，以毫秒为单位
	private long endMillis; // 预约的结束时间，以毫秒为单位

	/**
	 * Keeps the caller's list itself, so edits to it show once notifyDataSetChanged is called.
	 */
	public BookSelectedCoachAdapter(Context ctx, List<NewBookInfoByTime> items,
			long selectedCoachId) {
		context = ctx;
		this.items = items;
		this.selectedCoachId = selectedCoachId;
	}

	private NewBookInfoByTime getTimeAt(int position) {
		return items.get(position);
	}

	public void setDateMode(int dateMode) {
		this.dateMode = dateMode;
	}

	public void setSelectedCoachId(long selectedCoachId) {
		this.selectedCoachId = selectedCoachId;
	}

	public void setBookedCoachIds(HashMap<String, Long> bookedCoachIds) {
		this.bookedCoachIds = bookedCoachIds;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTimeAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookCoachViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.child_list_stu_bookselectedcoach, null);
			holder = new BookCoachViewHolder(this);

			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_child_list_stu_bookselectedcoach_apm);
			holder.itemsLayout = (LinearLayout) convertView
					.findViewById(R.id.llay_child_list_stu_bookselectedcoach);
			convertView.setTag(holder);
		} else {
			holder = (BookCoachViewHolder) convertView.getTag();
		}

		// 删除原有内容
		holder.itemsLayout.removeAllViews();
		NewBookInfoByTime curTime = getTimeAt(position);
		holder.timeText.setText(curTime.getBookTime());
		List<NewBookInfo> infos = curTime.getNewBookInfoArrayList();
		// 依次设置所有的单个item
		for (NewBookInfo info : infos) {
			LinearLayout layout = holder.itemsLayout;
			String time = holder.timeText.getText().toString();
			View itemLayout = LayoutInflater.from(context).inflate(
					R.layout.child_child_list_stu_bookselectedcoach, null);

			BookInfo bookInfo = info.getBookInfo();
			String timeQuantumBeg = bookInfo.getTimeQuantumBeg();
			String timeQuantumEnd = bookInfo.getTimeQuantumEnd();
			// Coach ids arrive as text; a non-numeric id throws NumberFormatException and stops
			// drawing the row.
			long coachId = Long.parseLong(info.getCoachId());

			((TextView) itemLayout
					.findViewById(R.id.tv_child_list_stu_bookselectcoach_time))
					.setText(info.getBookTime());
			((TextView) itemLayout
					.findViewById(R.id.tv_child_list_stu_bookselectcoach_canbook))
					.setText(context.getResources().getString(
							R.string.s_canbooknum, info.getUnBookNum()));

			TextView priceText = (TextView) itemLayout
					.findViewById(R.id.tv_child_list_stu_bookselectcoach_price);
			priceText.setVisibility(View.VISIBLE);
			// Only the literal text "null" hides the price; any other value, including empty, is
			// formatted with s_order_price.
			if ("null".equals(info.getPrice())) {
				priceText.setVisibility(View.GONE);
			} else
				priceText.setText(context.getResources().getString(
						R.string.s_order_price, info.getPrice()));
			TextView submitBookText = (TextView) itemLayout
					.findViewById(R.id.tv_child_list_stu_bookselectcoach_submit);
			// Both submit and cancel views carry this offer's BookInfo as their tag, which the
			// listeners cast back when tapped.
			submitBookText.setTag(bookInfo);
			submitBookText.setOnClickListener(new BookConfirmClickListener(this, info));

			TextView cancelBookText = (TextView) itemLayout
					.findViewById(R.id.tv_child_list_stu_bookselectcoach_cancel);
			cancelBookText.setTag(bookInfo);
			cancelBookText.setOnClickListener(new CancelBookClickListener(this, info));

			TextView noBookText = (TextView) itemLayout
					.findViewById(R.id.tv_child_list_stu_bookselectcoach_nomore);
			TextView cannotBookText = (TextView) itemLayout
					.findViewById(R.id.tv_child_list_stu_bookselectcoach_cannot);

			TextView finishedText = (TextView) itemLayout
					.findViewById(R.id.tv_child_list_stu_bookselectcoach_finished);
			TextView goingText = (TextView) itemLayout
					.findViewById(R.id.tv_child_list_stu_bookselectcoach_going);

			// 默认只显示预约按钮
			submitBookText.setVisibility(View.VISIBLE);
			cancelBookText.setVisibility(View.GONE);
			noBookText.setVisibility(View.GONE);
			cannotBookText.setVisibility(View.GONE);

			finishedText.setVisibility(View.GONE);
			goingText.setVisibility(View.GONE);

			// 如果，剩余的可以预约为0，则也不可以被预约
			if (0 == info.getUnBookNum()) {
				submitBookText.setVisibility(View.GONE);
				noBookText.setVisibility(View.VISIBLE);
			}
			LinearLayout timeLayout = (LinearLayout) itemLayout
					.findViewById(R.id.llay_child_list_stu_bookselectcoach);

			// Because later checks overwrite earlier ones, an offer with none left whose slot has
			// ended first shows noBookText, then the expiry check below swaps it for
			// cannotBookText and hides the whole time layout.
			if (0 == dateMode) {
				String[] beginArray = timeQuantumBeg.split(":");
				long bookDate = bookInfo.getBookDate().getTime();
				// Adds the slot's hour and minute to the booking date's milliseconds: for "08:30"
				// that is 8 × 3600000 + 30 × 60000 = 30600000 ms after bookDate. The products are
				// int arithmetic, widened to long only when added.
				beginMillis = bookDate + Integer.parseInt(beginArray[0])
						* 3600000
						+ Integer.parseInt(beginArray[1])
						* 60000;
				String[] endArray = timeQuantumEnd.split(":");
				endMillis = bookDate + Integer.parseInt(endArray[0])
						* 3600000
						+ Integer.parseInt(endArray[1])
						* 60000;

				// A slot ending exactly at currentTime still counts as open, since the test is
				// strictly less than.
				if (endMillis < currentTime) { // 该时段已结束，不能预约
					submitBookText.setVisibility(View.GONE);
					noBookText.setVisibility(View.GONE);
					cannotBookText.setVisibility(View.VISIBLE);
					timeLayout.setVisibility(View.GONE); // 过期时间段整个被隐藏
				} else {
					timeLayout.setVisibility(View.VISIBLE);

				}

			}

			// 如果已经预约当前的时间段，则置为不可预约
			if (info.isHasBooked()) {
				// The offer's own booking swaps submit for cancel. When dateMode is 0, an ended
				// slot shows finishedText instead, and a slot under way, with begin ≤ now ≤ end
				// inclusive on both ends, shows goingText; neither case leaves cancel visible.
				submitBookText.setVisibility(View.GONE);
				cancelBookText.setVisibility(View.VISIBLE);
				noBookText.setVisibility(View.GONE);

				if (0 == dateMode) {
					if (endMillis < currentTime) { // 该时段已过期
						submitBookText.setVisibility(View.GONE);
						cancelBookText.setVisibility(View.GONE);
						noBookText.setVisibility(View.GONE);
						cannotBookText.setVisibility(View.GONE);
						finishedText.setVisibility(View.VISIBLE);
					} else if (beginMillis <= currentTime
							&& currentTime <= endMillis) {
						submitBookText.setVisibility(View.GONE);
						cancelBookText.setVisibility(View.GONE);
						noBookText.setVisibility(View.GONE);
						goingText.setVisibility(View.VISIBLE); // 正在进行中
					}
				}
			}

			// 如果在该时间段已预约了教练，则不可预约
			if (bookedCoachIds.containsKey(timeQuantumBeg)) {
				// The stored Long is unboxed for the compare. A matching coach gets the same
				// cancel, finished and going handling as the booked flag; any other coach at this
				// start time blocks the offer with cannotBookText.
				if (coachId == bookedCoachIds.get(timeQuantumBeg)) { // 存在此次预定
					submitBookText.setVisibility(View.GONE);
					cancelBookText.setVisibility(View.VISIBLE);
					noBookText.setVisibility(View.GONE);
					cannotBookText.setVisibility(View.GONE);

					if (0 == dateMode) {
						if (endMillis < currentTime) { // 该时段已过期
							cancelBookText.setVisibility(View.GONE);
							finishedText.setVisibility(View.VISIBLE);
						} else if (beginMillis <= currentTime
								&& currentTime <= endMillis) {
							cancelBookText.setVisibility(View.GONE);
							goingText.setVisibility(View.VISIBLE); // 正在进行中
						}
					}

				} else {
					submitBookText.setVisibility(View.GONE);
					cancelBookText.setVisibility(View.GONE);
					noBookText.setVisibility(View.GONE);
					finishedText.setVisibility(View.GONE);
					cannotBookText.setVisibility(View.VISIBLE);
				}

			}

			// Offers are appended in list order, so they appear as getNewBookInfoArrayList returns
			// them.
			layout.addView(itemLayout);
		}

		return convertView;
	}

}
