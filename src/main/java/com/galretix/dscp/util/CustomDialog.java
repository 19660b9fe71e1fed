/*
 * Dialog that always uses the app's R.style.Dialog theme for the given context.
 */
package com.galretix.dscp.util;

import android.app.Dialog;
import android.content.Context;

import com.dxy.xiaojialaile.R;

public final class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.Dialog);
    }
}
