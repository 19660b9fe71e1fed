/*
 * Negative-button handler for the student list progress dialog. A click dismisses the dialog held
 * in the loader's field.
 */
package com.galretix.dscp.ui.coach;

import android.content.DialogInterface;

final class CoachProgressCancelListener implements DialogInterface.OnClickListener {
    final CoachStudentListLoader loader;

    CoachProgressCancelListener(CoachStudentListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.loader.progressDialog.dismiss();
    }
}
