/*
 * Caches the row layout and three text views of an income row so that getView skips repeated
 * lookups.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class IncomeStatisticsViewHolder {
    LinearLayout rowLayout;
    TextView dateText;
    TextView studentCountText;
    TextView moneyText;

    IncomeStatisticsViewHolder() {
    }
}
