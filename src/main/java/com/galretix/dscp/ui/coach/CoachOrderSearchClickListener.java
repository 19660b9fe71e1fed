/*
 * Click handler for the order-number search button. It reads the search field and passes its text
 * to owner.searchOrders, or shows a toast when the field is empty.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

import com.galretix.dscp.util.ToastUtils;

final class CoachOrderSearchClickListener implements View.OnClickListener {

	final CoachOrderSearchActivity owner;

	CoachOrderSearchClickListener(CoachOrderSearchActivity coachOrderSearchActivity) {
        this.owner = coachOrderSearchActivity;
    }

    public final void onClick(View view) {
        String str = owner.searchEdit.getText().toString();
        // Only an exactly empty string is rejected; the text is not trimmed, so spaces alone are
        // searched.
        if (str.equals(""))
            ToastUtils.show(owner.context, "请输入正确的订单号");
        else
            owner.searchOrders(str);
    }
}
