/*
 * Reacts to a choice in the payment radio group. It tells every option which id is now checked, so
 * each can update its image, and records the choice in activity.payType as 0, 1 or 2.
 */
package com.galretix.dscp.ui.student;

import com.galretix.dscp.widget.PayRadioGroup;
import com.galretix.dscp.widget.PayRadioPurified;
import com.dxy.xiaojialaile.R;

final class PayTypeCheckListener implements PayRadioGroup.OnCheckedChangeListener {

    final StudentNeedPayActivity activity;

    PayTypeCheckListener(StudentNeedPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(PayRadioGroup group, int checkedId) {
        int tag = group.getCheckedRadioButtonId();
        activity.findViewById(tag);

        // Every child is cast to PayRadioPurified, so the group may contain only that type of
        // view; any other child throws ClassCastException.
        for (int i = 0; i < group.getChildCount(); i++) {
            PayRadioPurified rrb = (PayRadioPurified) group.getChildAt(i);
            rrb.setChangeImg(checkedId);
        }
        // An id outside these three cases leaves activity.payType as it was.
        switch (checkedId) {
            case R.id.rb_stu_pay_weixin:
                activity.payType = 0;
                break;
            case R.id.rb_stu_pay_zhifubao:
                activity.payType = 1;
                break;
            case R.id.rb_stu_pay_mywallet:
                activity.payType = 2;
                break;
        }

    }

}
