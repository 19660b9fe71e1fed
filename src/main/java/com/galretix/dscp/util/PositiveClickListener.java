/*
 * Click handler for the dialog's positive button: it closes the dialog and, when the builder was
 * created with logout set, runs the builder's logout(), which ends the process.
 */
package com.galretix.dscp.util;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final AlertDialogBuilder builder;

    PositiveClickListener(AlertDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes first because logout() ends in System.exit and never returns.
        this.dialog.dismiss();
        if (this.builder.logoutOnConfirm) {
            this.builder.logout();
        }
        return;
    }
}
