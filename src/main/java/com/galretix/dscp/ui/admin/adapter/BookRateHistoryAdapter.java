/*
 * Shows a list of historical booking rates, kept as the list passed at construction. Each entry
 * gets one row, with its date followed by a label and then the rate text. Rows are inflated once
 * and reused through a BookRateHistoryViewHolder stored as each view's tag.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.AdminBookRateInfo;
import com.dxy.xiaojialaile.R;

import java.util.List;

public final class BookRateHistoryAdapter extends BaseAdapter {

    public BookRateHistoryAdapter(Context context, List<AdminBookRateInfo> rates) {
        this.inflater = LayoutInflater.from(context);
        this.rates = rates;
    }
    
    private LayoutInflater inflater;

    /**
     * 历史预约率
     */
    private List<AdminBookRateInfo> rates;

    private AdminBookRateInfo getRate(int position) {
        return this.rates.get(position);
    }
    
    @Override
    public final int getCount() {
        // The list must be non-null. The history callback builds this adapter only after checking
        // its result for null.
        return this.rates.size();
    }

    @Override
    public final Object getItem(int position) {
        return getRate(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        BookRateHistoryViewHolder holder;
        if (null == view) {
            // The row is inflated with no parent, and findViewById lookups run only for newly
            // inflated rows.
            view = inflater.inflate(R.layout.list_admin_history_bookrate, null);
            holder = new BookRateHistoryViewHolder(this);
            
            holder.dateView = (TextView) view.findViewById(R.id.textview_book_date);
            holder.rateView = (TextView) view.findViewById(R.id.textview_book_rate);
            view.setTag(holder);
        } else {
            holder = (BookRateHistoryViewHolder) view.getTag();
        }
        
        AdminBookRateInfo rate = getRate(position);
        // The date value is concatenated ahead of the label text, so its string form comes first
        // in the row.
        holder.dateView.setText(rate.getBookDate() + "预约率");
        holder.rateView.setText(rate.getBookRate());
        return view;
    }

}
