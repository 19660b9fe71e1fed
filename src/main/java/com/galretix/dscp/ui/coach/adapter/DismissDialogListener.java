/*
 * Dismisses the dialog given at construction when the bound view is clicked, for dialogs shown by
 * StudentListAdapter.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final StudentListAdapter adapter;
    private final Dialog dialog;

    DismissDialogListener(StudentListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
