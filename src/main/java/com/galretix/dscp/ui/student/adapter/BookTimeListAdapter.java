/*
 * Fills a list with one entry per time slot, each holding up to maxVisibleItems coach rows built
 * by buildBookRow, with booked rows sorted first. Each row's buttons and status labels come from
 * the slot's and the entry's booked flags, the number left to book, and, in view mode 0, how the
 * slot's times compare with now. getView clears the slot's booked flag and buildBookRow sets it
 * again, so the flag is rebuilt on each bind. Extra rows are added on demand by
 * ShowMoreClickListener and hidden by DismissMoreClickListener, both working on the same
 * TimeViewHolder.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.model.NewBookInfoByTime;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预约-按时间-列表适应器
 */
public final class BookTimeListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and read resources, and by the click listeners to start activities.
     */
    Context context = null;
    private long anchorTime = 0;
    /**
     * Starts as the construction time until setNow replaces it; compared with slot bounds only in
     * view mode 0.
     */
    private long now = System.currentTimeMillis();
    /**
     * Only the value 0 turns on the time-based checks in buildBookRow.
     */
    private int viewMode;
    /**
     * slotStart and slotEnd are written and then read within the same buildBookRow call in view
     * mode 0, so they hold the values of the last row built.
     */
    private long slotStart;
    private long slotEnd;
    /**
     * Static, so the limit is shared by every adapter instance and by the show-more and dismiss
     * listeners, which use it as the first index of the hidden rows.
     */
    public static int maxVisibleItems = 3;


    private List<NewBookInfoByTime> times = new ArrayList<NewBookInfoByTime>();

	public BookTimeListAdapter(Context context, List<NewBookInfoByTime> times) {
        this.context = context;
        this.times = times;
	}

	private NewBookInfoByTime getTimeSlot(int i) {
        return times.get(i);
	}


	/**
	 * Inflates a new row on every call and starts with only the submit button visible. Later
	 * checks then override earlier ones in order: slot already booked shows the cannot label; no
	 * places left shows nomore; in view mode 0 an ended slot shows cannot; the entry's own booking
	 * shows cancel, then finish or going depending on the time.
	 */
	public final View buildBookRow(NewBookInfoByTime parent, NewBookInfo info) {
		View viewBook = LayoutInflater.from(context).inflate(
                R.layout.child_child_list_stu_bookmanage_bytime, null);
		TextView timeCount = (TextView) viewBook.findViewById(R.id.child_child_list_bytimecanbooknum);
		timeCount.setText( context.getResources().getString(
                R.string.s_canbooknum, info.getUnBookNum()));
		TextView tvPrice = (TextView) viewBook.findViewById(R.id.child_child_list_bytimeprice);
		tvPrice.setVisibility(View.VISIBLE);
		// A price that arrives as the text "null" hides the price field instead of being
		// formatted.
		if("null".equals(info.getPrice())){
			tvPrice.setVisibility(View.GONE);
		}else{
			tvPrice.setText(context.getResources().getString(R.string.s_order_price, info.getPrice()));
		}

		TextView coachName = (TextView) viewBook.findViewById(R.id.tv_child_child_list_coachname);
		coachName.setOnClickListener(new CoachNameClickListener(this,info));
		coachName.setText(info.getCoachName());
		RatingBar stars = (RatingBar) viewBook.findViewById(R.id.rbar_child_child_list_coachstar);
		stars.setRating(info.getCoachStar());
		TextView bookSubmit = (TextView) viewBook.findViewById(R.id.tv_child_child_list_booksubmit);
		bookSubmit.setTag(info.getBookInfo());
		bookSubmit.setOnClickListener(new BookSubmitClickListener(this,info));
		TextView bookCancel = (TextView) viewBook.findViewById(R.id.tv_child_child_list_bookcancel);
		bookCancel.setTag(info.getBookInfo());
		bookCancel.setOnClickListener(new BookCancelClickListener(this,info));
		TextView nomore = (TextView) viewBook.findViewById(R.id.tv_child_child_list_nomore);
		TextView cannot = (TextView) viewBook.findViewById(R.id.tv_child_child_list_cannot);
		TextView finish = (TextView) viewBook.findViewById(R.id.tv_child_child_list_finish);
		TextView going = (TextView) viewBook.findViewById(R.id.tv_child_child_list_going);

		bookSubmit.setVisibility(View.VISIBLE);
		bookCancel.setVisibility(View.GONE);
		nomore.setVisibility(View.GONE);
		cannot.setVisibility(View.GONE);
		finish.setVisibility(View.GONE);
		going.setVisibility(View.GONE);

		// A booked row built earlier in the same slot has already set the parent flag, so the
		// remaining rows lose submit and show cannot.
		if(parent.isHasBooked()){
			//该时段已有预约
			bookSubmit.setVisibility(View.GONE);
			bookCancel.setVisibility(View.GONE);
			nomore.setVisibility(View.GONE);
			cannot.setVisibility(View.VISIBLE);
		}else if(info.getUnBookNum() == 0){
			bookSubmit.setVisibility(View.GONE);
			nomore.setVisibility(View.VISIBLE);
			cannot.setVisibility(View.GONE);
		}

		if (viewMode == 0)
        {
			BookInfo bookInfo = info.getBookInfo();
			String sSlotStart = bookInfo.getTimeQuantumBeg();
			String sSlotEnd = bookInfo.getTimeQuantumEnd();
			String[] starts = sSlotStart.split(":");
			String[] ends = sSlotEnd.split(":");

			long date = bookInfo.getBookDate().getTime();
			// Times are read as "H:mm" and added to the booking date in milliseconds. Example:
			// begin "08:30" gives date + 8*3600000 + 30*60000 = date + 30600000. A string without
			// a colon throws ArrayIndexOutOfBoundsException.
			slotStart = date + Integer.parseInt(starts[0]) * 1000*60*60 + Integer.parseInt(starts[1]) * 1000*60;
			slotEnd = date + Integer.parseInt(ends[0]) * 1000*60*60 + Integer.parseInt(ends[1]) * 1000*60;

        	// A slot whose end is already past can no longer be booked, so cannot replaces submit.
        	if (slotEnd < now) {
    			bookSubmit.setVisibility(View.GONE);
    			nomore.setVisibility(View.GONE);
    			cannot.setVisibility(View.VISIBLE);
    		}
        }

		// The entry's own booking overrides the branches above and marks the parent slot, which is
		// what makes later rows in the slot show as not bookable.
		if(info.isHasBooked()){
			bookSubmit.setVisibility(View.GONE);
			bookCancel.setVisibility(View.VISIBLE);
			nomore.setVisibility(View.GONE);
			parent.setHasBooked(true);

			if(viewMode == 0){
				// Example: for a slot from 8:00 to 9:00, a now of 9:10 shows finish, 8:30 shows
				// going, and 7:00 leaves the cancel button.
				if(slotEnd < now){
					//时段已经结束
					bookCancel.setVisibility(View.GONE);
	    			cannot.setVisibility(View.GONE);
	    			finish.setVisibility(View.VISIBLE);

				} else if ((slotStart<=now) && (now<=slotEnd)) {
					//时段正在进行
					bookCancel.setVisibility(View.GONE);
	    			cannot.setVisibility(View.GONE);
	    			going.setVisibility(View.VISIBLE);

				}
			}
		}

		return viewBook;
	}

	public final void setViewMode(int aViewMode)
    {
        viewMode = aViewMode;
    }

	public final void setAnchorTime(long anchorTime)
    {
        this.anchorTime = anchorTime;
    }

	/**
	 * Affects only rows built after the call; rows already shown keep their state until they are
	 * rebound.
	 */
	public final void setNow(long now)
    {
        this.now = now;
    }

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public Object getItem(int position) {
		 return getTimeSlot(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
    	// The holder is kept as the view's tag, so the view lookups happen only when a new view is
    	// inflated.
    	TimeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.child_list_stu_bookmanager_bytime, null);
            holder = new TimeViewHolder(this);
            holder.amPmView = (TextView) convertView.findViewById(R.id.tv_child_list_stu_bookmanage_apm);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_child_list_stu_bookmanage_time);
            holder.container = (LinearLayout) convertView.findViewById(R.id.llay_child_list_stu_bookmanage);
            holder.showMoreView = (TextView) convertView.findViewById(R.id.tv_child_newbook_bytime_showmore);
            holder.dismissMoreView = (TextView) convertView.findViewById(R.id.tv_child_newbook_bytime_dismissmore);
            convertView.setTag(holder);
        } else {
            holder = (TimeViewHolder) convertView.getTag();
        }

        // A recycled view still holds the previous slot's rows, including any added by show-more,
        // so they are cleared before new rows are added.
        holder.container.removeAllViews();

		final NewBookInfoByTime parent = getTimeSlot(position);
		// Cleared so the flag reflects only rows built in this bind; buildBookRow sets it again
		// when it meets a booked entry.
		parent.setHasBooked(false);
		holder.timeView.setText(parent.getBookTime());

		// Expects text such as "x-3", where the number after the dash picks one of four period
		// labels. Any other number leaves the label from the recycled view, a missing dash throws
		// ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
		switch (Integer.valueOf(parent.getAmOrPm().split("-")[1])) {
			case 1:
				holder.amPmView.setText("早上");
				break;
			case 2:
				holder.amPmView.setText("上午");
				break;
			case 3:
				holder.amPmView.setText("下午");
				break;
			case 4:
				holder.amPmView.setText("晚上");
				break;
		}

		ArrayList bookArray = parent.getNewBookInfoArrayList();
        // Sorts the slot's own list in place with booked entries first, so the parent flag is set
        // before the unbooked rows are built. ShowMoreClickListener later reads this same sorted
        // list.
        Collections.sort(bookArray, new NewBookInfoComparator(this));
		int size = bookArray.size();
		// Example: with 5 entries and a limit of 3, three rows are built now and show-more is
		// offered for indexes 3 and 4.
		int maxSize = size > maxVisibleItems ? maxVisibleItems : size;
		for (int i = 0; i < maxSize; i++) {
			final NewBookInfo info = (NewBookInfo) bookArray.get(i);
			holder.amPmView.getText().toString();
			holder.timeView.getText().toString();
			holder.container.addView(buildBookRow(parent, info));
		}

		// Both toggles are reset first because a recycled view may still show the state of another
		// slot.
		holder.showMoreView.setVisibility(View.GONE);
		holder.dismissMoreView.setVisibility(View.GONE);

		if (size > maxVisibleItems) {
			holder.showMoreView.setVisibility(View.VISIBLE);
			holder.showMoreView.setOnClickListener(new ShowMoreClickListener(this,size,bookArray,holder,parent));
		}

		// Attached on every bind, but the dismiss view only becomes visible after show-more is
		// clicked.
		holder.dismissMoreView.setOnClickListener(new DismissMoreClickListener(this,holder));
		return convertView;
	}

}
