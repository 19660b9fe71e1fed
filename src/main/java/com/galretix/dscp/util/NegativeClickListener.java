/*
 * Click handler for the dialog's negative button: it hands the dialog and BUTTON_NEGATIVE to the
 * listener held by AlertDialogBuilder, then dismisses the dialog.
 */
package com.galretix.dscp.util;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final AlertDialogBuilder builder;

    NegativeClickListener(AlertDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The listener runs before dismiss, so it sees the dialog still open.
        this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
        this.dialog.dismiss();
    }
}
