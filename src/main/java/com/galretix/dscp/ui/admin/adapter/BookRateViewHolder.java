/*
 * Holds the date, count and rate text views of one booking-rate row for reuse across recycled
 * rows.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.widget.TextView;

final class BookRateViewHolder {
    
    BookRateViewHolder(BookRateAdapter adapter) {
        this.adapter = adapter;
    }
    
    public TextView dateView;
    public TextView countView;
    public TextView rateView;
    final BookRateAdapter adapter;
}
