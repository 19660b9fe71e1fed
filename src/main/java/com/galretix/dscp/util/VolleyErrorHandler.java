/*
 * Maps a Volley error to a Chinese toast by the class name in its string form: refused connections
 * and socket errors, server errors, parse errors and timeouts each get a message, and any other
 * error shows nothing.
 */
package com.galretix.dscp.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;

public final class VolleyErrorHandler {

    private VolleyError error = null;

    private Context context = null;

    public VolleyErrorHandler(VolleyError error, Context context) {

        this.error = error;
        this.context = context;
    }

    private void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    public final void showErrorMessage() {
        String debugInfo = "showErrorMessage : " + error.toString();
        // Throwable.toString gives the class name, then ": " and the message, so
        // "com.android.volley.NoConnectionError: java.net.ConnectException: ..." splits into the
        // class name, " java.net.ConnectException" and the rest.
        String[] errors = error.toString().split(":");
        // A NoConnectionError with any other cause shows no toast.
        if (errors[0].equals("com.android.volley.NoConnectionError")) {
            if (errors[1].trim().equals("java.net.ConnectException")) {
                showToast("无法连接到平台服务器,请检查网络或联系客服");
            } else if (errors[1].trim().equals("java.net.SocketException")) {
                showToast("平台服务器无响应，请联系客服");
            }
        } else if (errors[0].equals("com.android.volley.ServerError")) {
            showToast("访问链接地址不存在，请联系客服");
        } else if (errors[0].equals("com.android.volley.ParseError")) {
            showToast("返回结果数据格式错误，请联系客服");
        } else if (errors[0].equals("com.android.volley.TimeoutError")) {
            showToast("网络速度太慢，连接超时");
        }
    }

}
