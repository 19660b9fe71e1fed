/*
 * Parses a wallet page response for StudentMyWalletActivity. It first stops every loading
 * indicator and removes the footer. When flag is true, it shows the balance and appends one
 * StudentMyWallet per element of results to the activity's wallets list. The footer comes back
 * only when the server holds more rows than the pages loaded so far. The empty view replaces the
 * list when no rows are loaded at all. Paging state lives on the activity: this listener reads
 * pageSize and pageIndex and writes totalCount.
 */
package com.galretix.dscp.ui.student;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.StudentMyWallet;
import com.galretix.dscp.util.DateFormatUtils;
import com.dxy.xiaojialaile.R;

import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MyWalletResponseListener implements Response.Listener {
    final StudentMyWalletActivity activity;

    MyWalletResponseListener(StudentMyWalletActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to be one that delivers a JSONObject.
        JSONObject jsonObject = (JSONObject) response;
        activity.dismissProgressDialog();
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.swipeRefreshLayout.setLoading(false);
        // The footer is removed before any parsing, so the re-add below never adds it twice. A
        // false flag or a parse error also leaves it off.
        activity.listView.removeFooterView(activity.footerView);

        StudentMyWallet wallet = null;

        try {
            // getBoolean throws if flag is absent. That lands in the catch below, after the dialog
            // and refresh indicators have already been reset above.
            if (!jsonObject.getBoolean("flag")) {
                Toast.makeText(activity, jsonObject.optString("message")
                        , Toast.LENGTH_SHORT).show();
            } else {

                if (jsonObject.has("money")) {
                    String money = "0";
                    // A JSON null reaches optString as the text "null", which is treated as a zero
                    // balance.
                    if("null".equals(jsonObject.optString("money"))) {
                        money = "0";
                    } else {
                        money = String.valueOf(jsonObject.optInt("money"));
                        money = jsonObject.optString("money");
                    }

                    Double balance = Double.valueOf(money);

                    // One decimal place, so 12.34 shows as "12.3" and 0 shows as "0.0".
                    DecimalFormat df = new DecimalFormat("0.0");
                    String balanceText = df.format(balance);
                    SpannableString ss = new SpannableString("账户余额"+"\n"+balanceText);
                    // The first span covers exactly the four-character label. The second covers
                    // the newline and the amount, so the two lines get different text styles.
                    ss.setSpan(new TextAppearanceSpan(activity, R.style.CoachMyIncometxt1), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new TextAppearanceSpan(activity, R.style.CoachMyIncometxt2), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    activity.balanceView.setText(ss, TextView.BufferType.SPANNABLE);
                }

                if (jsonObject.has("results")) {

                    String s1 = "response:" + jsonObject.toString();

                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    int length = jsonArray.length();

                    // Rows are only appended here. A refresh that should replace the list has to
                    // empty activity.wallets before it sends the request.
                    for (int i = 0; i < length; i++) {
                        JSONObject walletObject = jsonArray.getJSONObject(i);
                        wallet = new StudentMyWallet();
                        wallet.setDebitName(walletObject.optString("rechargeDesc"));


                        // createDate and bookDate are millisecond timestamps. A missing one reads
                        // as 0 through optLong.
                        wallet.setDebittime(DateFormatUtils.formatDateMinute(new Date(walletObject.optLong("createDate"))));
                        wallet.setDebitBalance(walletObject.optString("surplusMoney"));
                        wallet.setDebitMoney(walletObject.optString("money"));
                        wallet.setType(walletObject.optInt("type"));
                        wallet.setSubType(walletObject.optInt("subType"));
                        wallet.setRechargeDesc(walletObject.optString("rechargeDesc"));

                        wallet.setOrderId(walletObject.optString("bookNo"));
                        String studyTime = DateFormatUtils.formatDate(new Date(walletObject.optLong("bookDate")));
                        String timeBegin = walletObject.optString("timeBegin");
                        String timeEnd = walletObject.optString("timeEnd");
                        // Produces text of the form "<bookDate> <timeBegin>-<timeEnd>".
                        wallet.setStudyTime(studyTime + " " + timeBegin + "-" +timeEnd);

                        activity.wallets.add(wallet);
                    }
                    activity.adapter.notifyDataSetChanged();

                    if (jsonObject.has("totalcount")) {

                        activity.totalCount = jsonObject.optInt("totalcount");

                        // pageIndex counts from 0. With pageSize 10, pageIndex 1 and totalCount
                        // 25, the check is 20 < 25, so the footer for loading more is shown. With
                        // totalCount 20, it stays off.
                        if ((activity.pageSize * (activity.pageIndex + 1)) < activity.totalCount) {
                            activity.listView.addFooterView(activity.footerView);
                        } else {
                            activity.listView.removeFooterView(activity.footerView);
                        }
                    }

                    // This checks the whole accumulated list, so a later page with no rows still
                    // leaves earlier rows on screen.
                    if(activity.wallets.size() == 0) {
                        activity.noDataLayout.setVisibility(View.VISIBLE);
                        activity.swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        activity.noDataLayout.setVisibility(View.GONE);
                        activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
