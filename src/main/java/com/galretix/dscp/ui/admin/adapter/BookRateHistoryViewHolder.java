/*
 * Holds the date and rate text views of one history row, so a recycled row is refilled without new
 * lookups.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.widget.TextView;

final class BookRateHistoryViewHolder {

    BookRateHistoryViewHolder(BookRateHistoryAdapter adapter) {
        this.adapter = adapter;
    }
    
    public TextView dateView;
    public TextView rateView;
    final BookRateHistoryAdapter adapter;
}
