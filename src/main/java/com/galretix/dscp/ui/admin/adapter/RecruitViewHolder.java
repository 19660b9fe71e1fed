/*
 * Caches the date, ask count and pay count text views of a recruitment row.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.widget.TextView;

final class RecruitViewHolder {
    public TextView dateText;
    public TextView askCountText;
    public TextView payCountText;

    RecruitViewHolder() {
    }
}
