/*
 * Caches the three text views of one booking-detail row, so getView can refill a recycled row
 * without looking them up again.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.widget.TextView;

final class BookDetailViewHolder {
    BookDetailViewHolder(BookDetailAdapter adapter) {
        this.adapter = adapter;
    }
    
    public TextView coachNameView;
    
    public TextView registerDateView;
    
    public TextView bookRateView;
    final BookDetailAdapter adapter;
}
