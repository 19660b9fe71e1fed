/*
 * Collects a dialog's title, message, button texts and listeners through chained setters, then
 * create() builds a CustomDialog from custom_dialog_layout and fills it in. A button whose text
 * was never set is hidden, and a click handler is attached only when a listener was given,
 * wrapping this builder and the dialog in PositiveClickListener or NegativeClickListener. Those
 * listeners read logoutOnConfirm and positiveListener straight from this builder, which is why
 * both fields are package-private. logout() is the path taken when a confirm click should end the
 * user's session and the process.
 */
package com.galretix.dscp.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.ui.network.SessionManager;
import com.dxy.xiaojialaile.R;

public final class AlertDialogBuilder {
    private String title;
    private String message;
    private Context context;
    private String negativeText;
    private String positiveText;
    /**
     * Read by PositiveClickListener; when true, a positive click ends in logout().
     */
    boolean logoutOnConfirm;
    private DialogInterface.OnClickListener negativeListener;
    /**
     * Package-private so the click listeners in this package can reach it directly.
     */
    DialogInterface.OnClickListener positiveListener;
    private View contentView;

    public AlertDialogBuilder(Context context, boolean logout) {
        this.logoutOnConfirm = false;
        this.context = context;
        this.logoutOnConfirm = logout;
    }

    public final CustomDialog create() {
		final CustomDialog dialog = new CustomDialog(this.context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_dialog_layout);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int screenWidth = ScreenSize.getWidth(this.context);
        int screenHeight = ScreenSize.getHeight(this.context);
        // Sizes are written into the params object returned by getAttributes: a 1080x1920 screen
        // gives 864 wide and 960 high.
        params.width = (int) (0.8D * screenWidth);
        params.height = (int) (0.5D * screenHeight);
        ((TextView) dialog.findViewById(R.id.title)).setText(this.title);
        if (this.positiveText != null) {
            ((Button) dialog.findViewById(R.id.positiveButton))
                    .setText(this.positiveText);
            // Without a listener the button shows its text but gets no click handler from this
            // method.
            if (this.positiveListener != null) {
                ((Button) dialog.findViewById(R.id.positiveButton))
                        .setOnClickListener(new PositiveClickListener(this,
								dialog));
            }
        } else {
            dialog.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }

        if (this.negativeText != null) {
            ((Button) dialog.findViewById(R.id.negativeButton))
                    .setText(this.negativeText);
            if (this.negativeListener != null) {
                ((Button) dialog.findViewById(R.id.negativeButton))
                        .setOnClickListener(new NegativeClickListener(this,
								dialog));
            }
        } else {
            dialog.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        // A message wins over contentView; the custom view replaces everything in the content
        // container only when no message was set.
        if (this.message != null) {
            ((TextView) dialog.findViewById(R.id.message))
                    .setText(this.message);
        } else if (this.contentView != null) {
            ((LinearLayout) dialog.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout) dialog.findViewById(R.id.content)).addView(
                    this.contentView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return dialog;
    }

    public final AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(String textPositive,
                                                      DialogInterface.OnClickListener onClickListener) {
        this.positiveText = textPositive;
        this.positiveListener = onClickListener;
        return this;
    }

    public final AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public final AlertDialogBuilder setNegativeButton(String textNegative,
                                                      DialogInterface.OnClickListener onClickListener) {
        this.negativeText = textNegative;
        this.negativeListener = onClickListener;
        return this;
    }

    public final void logout() {
        // commit() writes synchronously, so the removed keys are on disk before System.exit below
        // ends the process.
        this.context.getSharedPreferences("passwordFile", Context.MODE_PRIVATE).edit().remove("rolecode").remove("password").commit();
        SessionManager.clearSession();
        SessionManager.clearUserInfo();
        Intent intent = new Intent(this.context, IMNewService.class);
        // The running check matches the service by its full class name, so this string must change
        // if the service class is moved or renamed.
        if (ServiceUtils.isServiceRunning(this.context, "com.galretix.dscp.ui.im.service.IMNewService")){
            this.context.stopService(intent);
        }
        // Ends the whole process; nothing after a call to logout() runs.
        System.exit(0);
    }
}
