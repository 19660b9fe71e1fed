/*
 * Volley error callback for StudentPersonalInfoLoader. After showing the error message and closing
 * the progress dialog, it sends the user back to LoginActivity and finishes the current activity.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.VolleyErrorHandler;

final class PersonalInfoErrorListener implements Response.ErrorListener {
    final StudentPersonalInfoLoader loader;

    PersonalInfoErrorListener(StudentPersonalInfoLoader loader){
        this.loader=loader;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message is built with the activity before finish() runs below, while that activity
        // is still alive.
        VolleyErrorHandler volleyErrorHandler = new VolleyErrorHandler(error, loader.activity);
        volleyErrorHandler.showErrorMessage();

        loader.activity.dismissProgressDialog();
        Intent intent = new Intent(loader.activity, LoginActivity.class);
        loader.activity.startActivity(intent);
        loader.activity.finish();
    }
}
