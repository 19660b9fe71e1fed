/*
 * Backs a list of daily booking-rate rows kept in the adapter's own list, which setRates refills
 * before telling the attached view to redraw. Each row shows the booking time, the used and total
 * source counts, and the rate. Rows alternate between white and gray backgrounds. Views are
 * recycled through a BookRateViewHolder stored in each row's tag.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.Admin7daysBookRate;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class BookRateAdapter extends BaseAdapter {

    public BookRateAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private Context context;

    private LayoutInflater inflater;
    
    /**
     * A null argument leaves the current rows in place, but notifyDataSetChanged still runs. A
     * non-null list is copied in, so later changes to the caller's list don't reach the adapter
     * until setRates is called again.
     */
    public void setRates(List<Admin7daysBookRate> rates) {
        if (null != rates) {
            this.rates.clear();
            this.rates.addAll(rates);
        }
        notifyDataSetChanged();
    }

    private List<Admin7daysBookRate> rates = new ArrayList<Admin7daysBookRate>();

    private Admin7daysBookRate getRate(int position) {
        return rates.get(position);
    }
    
    
    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return rates.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        return getRate(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.SpinnerAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BookRateViewHolder holder;
        if (null == convertView) {
            // Inflating against the parent without attaching lets the row take its layout
            // parameters from the list.
            convertView = inflater.inflate(R.layout.admin_list_book_item, parent, false);
            holder = new BookRateViewHolder(this);
            
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_book_date);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_book_count);
            holder.rateView = (TextView) convertView.findViewById(R.id.tv_book_rate);
            convertView.setTag(holder);
        } else {
            holder = (BookRateViewHolder) convertView.getTag();
        }
        
        Admin7daysBookRate rate = getRate(position);
        holder.dateView.setText(rate.getBookTime());
        // Shows used over total: for example, 3 used out of 10 becomes 3/10.
        holder.countView.setText(rate.getUsedSource() + "/" + rate.getTotalSource());
        holder.rateView.setText(rate.getBookRate());
        
        // Even positions (0, 2, 4) get white and odd positions get gray. The color is set on every
        // call because a recycled row may still carry the other color.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.admin_top_tab_bg_gray));
        }
        
        return convertView;
    }

}
