package com.galretix.dscp.ui.admin.adapter;

import android.widget.TextView;

/**
 * View holder of a month row in AdminPassRateAdapter: the month, and for courses 1 to 4 the
 * "passed/total" count and the pass rate in percent.
 */
final class PassRateChildViewHolder {
    public TextView monthText;
    public TextView passCount1Text;
    public TextView passCount2Text;
    public TextView passCount3Text;
    public TextView passCount4Text;
    public TextView passRate1Text;
    public TextView passRate2Text;
    public TextView passRate3Text;
    public TextView passRate4Text;

    PassRateChildViewHolder() {
    }
}
