package com.galretix.dscp.ui.coach;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for one complaint row, keeping the adapter that created it so row widgets can reach
 * it.
 */
final class ItemHolder {
    final CompleteOrderAdapter owner;
    TextView answerTimeView;

    TextView answerView;

    ImageView avatarView;
    TextView contentView;
    TextView timeView;
    TextView typeView;

    ItemHolder(CompleteOrderAdapter adapter) {
        owner = adapter;
    }
}
