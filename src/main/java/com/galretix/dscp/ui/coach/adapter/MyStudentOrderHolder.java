/*
 * Caches the view references of one MyStudentOrderAdapter row. getView fills the holder once, when
 * it inflates the row, and stores it as the view's tag, so recycled rows skip the lookups.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.widget.RoundImageView;

final class MyStudentOrderHolder {
    TextView nameView;

    TextView timeView;

    ImageView sexView;

    RoundImageView photoView;

    TextView submitView;

    final MyStudentOrderAdapter adapter;

    MyStudentOrderHolder(MyStudentOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
