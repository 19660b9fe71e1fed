/*
 * Moves the highlighted recharge amount to the tapped position and asks the activity's
 * moneyAdapter to redraw, so the old and new cells swap their selected styling.
 */
package com.galretix.dscp.ui.student.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 充值界面金额选择监听
 * 
 */
final class RechargeItemClickListener implements AdapterView.OnItemClickListener {

    final StudentRechargeActivity activity;

    RechargeItemClickListener(StudentRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.moneyAdapter.setSelectedPosition(position);
        activity.moneyAdapter.notifyDataSetChanged();
    }

}
