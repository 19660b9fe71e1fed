/*
 * Holds the view references of one StudentListAdapter row: name, booking count, action, letter,
 * sex, photo and the top and bottom divider lines, together with the adapter that owns them.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.widget.RoundImageView;

final class StudentListHolder {
    TextView nameView;

    TextView bookCountView;

    TextView actionView;

    TextView letterView;

    ImageView sexView;

    RoundImageView photoView;

    View topLine;
    View bottomLine;

    final StudentListAdapter adapter;

    StudentListHolder(StudentListAdapter adapter) {
        this.adapter = adapter;
    }
}
