/*
 * Closes the contact dialog when its cancel text is tapped, dismissing the dialog instance it was
 * built with in showContactDialog.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.app.Dialog;
import android.view.View;

final class ContactDialogDismissListener implements View.OnClickListener {
    final MyStudentOrderAdapter adapter;
    private final Dialog dialog;

    ContactDialogDismissListener(MyStudentOrderAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
