/*
 * Handles the server's reply to a payment order request. A reply carrying both appid and prepayid
 * is dispatched by the payType chosen on the activity. Any other reply produces an error toast.
 * The progress dialog is dismissed in every case.
 */
package com.galretix.dscp.ui.student;

import com.android.volley.Response;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.wxapi.WeChatPayHelper;

import org.json.JSONObject;

final class PayOrderResponseListener implements Response.Listener {

    /**
     * payType is fixed when the listener is created, so a later change to activity.payType does
     * not affect this request.
     */
    private final int payType;
    final StudentNeedPayActivity activity;

    PayOrderResponseListener(StudentNeedPayActivity activity, int payType){
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        if (jsonObject.has("appid") && jsonObject.has("prepayid")) {
            // The codes match those that PayTypeCheckListener writes: 0 is the WeChat option, 1
            // and 2 are the other two radio buttons.
            switch (payType) {
                case 0:
                    WeChatPayHelper weChatPayHelper = new WeChatPayHelper(activity);
                    // The whole reply object is passed on, because WeChatPayHelper reads the
                    // payment fields from it.
                    weChatPayHelper.startWeChatPay(jsonObject);
                    break;
                case 1:

                    break;
                case 2:
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.showToast(activity, "获取服务器返回订单号信息错误,请稍后重试！");
        }

        activity.dismissProgressDialog();
    }
}
