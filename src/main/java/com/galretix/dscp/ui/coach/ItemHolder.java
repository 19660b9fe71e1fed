package com.galretix.dscp.ui.coach;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for one confirmed order row, keeping the adapter that created it so row widgets can
 * reach it.
 */
final class ItemHolder {
    final CompleteOrderAdapter owner;
    TextView packageNameView;

    TextView timeView;

    ImageView sexView;
    TextView orderNumberView;
    TextView dateView;
    TextView studentNameView;

    ItemHolder(CompleteOrderAdapter adapter) {
        owner = adapter;
    }
}
