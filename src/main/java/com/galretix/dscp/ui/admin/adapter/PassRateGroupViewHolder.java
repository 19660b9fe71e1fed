/*
 * Caches the year label, the clickable header and the month column header of a pass-rate group
 * row.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.view.View;
import android.widget.TextView;

final class PassRateGroupViewHolder {
    public TextView yearText;
    public View groupHeader;
    public View childListHead;

    PassRateGroupViewHolder() {
    }
}
