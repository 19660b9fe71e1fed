/*
 * Supplies the rows of a list of per-coach booking detail entries, taken from a list passed at
 * construction. Each row shows the coach name, the booking date and the rate. getView inflates a
 * row layout only when no recycled view is given, keeps the row's three text views in a
 * BookDetailViewHolder stored as the view's tag, and then fills them from the entry at that
 * position. The field holds the caller's own list rather than a copy, so the adapter reads
 * whatever that list contains.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.Admin7daysBookDetail;
import com.dxy.xiaojialaile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class BookDetailAdapter extends BaseAdapter {

    public BookDetailAdapter(Context context, List<Admin7daysBookDetail> details) {
        this.details = details;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 详细预约率
     */
    private List<Admin7daysBookDetail> details;
    
    private LayoutInflater inflater;

    private Admin7daysBookDetail getDetail(int position) {
        return this.details.get(position);
    }
    
    @Override
    public final int getCount() {
        return details.size();
    }

    @Override
    public final Object getItem(int position) {
        return getDetail(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        BookDetailViewHolder holder;
        // A recycled view already carries its holder in the tag, so the findViewById lookups run
        // once for each inflated row.
        if (null == view) {
            view = inflater.inflate(R.layout.list_admin_7days_book_detail, null);
            holder = new BookDetailViewHolder(this);
            
            holder.coachNameView = (TextView) view.findViewById(R.id.list_admin_textview_coach_name);
            holder.registerDateView = (TextView) view.findViewById(R.id.list_admin_textview_register_date);
            holder.bookRateView = (TextView) view.findViewById(R.id.list_admin_textview_book_rate_detail);
            view.setTag(holder);
        } else {
            holder = (BookDetailViewHolder) view.getTag();
        }
        
        Admin7daysBookDetail detail = getDetail(position);
        holder.coachNameView.setText(detail.getCoachName());
        Date bookDate = detail.getBookDate();
        // A missing date shows as empty text. Any other date is formatted by the pattern as
        // year-month-day, with the month and day padded to two digits.
        holder.registerDateView.setText(bookDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(bookDate));
        // The rate is concatenated after the label, so its own string form is shown unchanged.
        holder.bookRateView.setText("预约率:" + detail.getRate());
        return view;
    }

}
