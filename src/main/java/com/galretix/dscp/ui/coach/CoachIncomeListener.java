/*
 * Parses one page of the coach income JSON response into CoachMyIncome items for
 * CoachMyIncomeActivity. It stops the refresh and loading indicators and shows the total income in
 * two text styles. It then appends each result to the activity's incomes list and uses totalcount
 * to decide whether the list gets a load-more footer. An unflagged response only shows its
 * message.
 */
package com.galretix.dscp.ui.coach;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.galretix.dscp.model.CoachMyIncome;
import com.galretix.dscp.util.DateFormatUtils;
import com.dxy.xiaojialaile.R;

import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CoachIncomeListener implements Response.Listener {
    final CoachMyIncomeActivity activity;

    CoachIncomeListener(CoachMyIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object object) {
        int i = 0;
        JSONObject response = (JSONObject) object;
        response.toString();
        this.activity.dismissProgressDialog();
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.refreshLayout.setLoading(false);
        // The footer is removed first and added back below only when more pages remain, so one
        // call never leaves it added twice.
        this.activity.incomeList.removeFooterView(this.activity.footerView);
        try {
            if (!response.getBoolean("flag")) {
                Toast.makeText(this.activity, response.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                if (response.has("money")) {
                    // The literal text "null" is read as 0. For example, "12.5" is formatted on
                    // the next line as "￥12.50".
                    Double money = Double.valueOf("null".equals(response.optString("money")) ? "0" : response.optString("money"));
                    String moneyText = new DecimalFormat("￥0.00").format(money);
                    // incomeLabel and the formatted amount are joined by a newline into one
                    // spannable string.
                    SpannableString text = new SpannableString(new StringBuilder(String.valueOf(this.activity.incomeLabel)).append("\n").append(moneyText)
                            .toString());
                    // The first 4 characters, assumed to be the label, get one style and the rest
                    // the other.
                    text.setSpan(new TextAppearanceSpan(this.activity, R.style.CoachMyIncometxt1), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    text.setSpan(new TextAppearanceSpan(this.activity, R.style.CoachMyIncometxt2), 4, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    this.activity.totalIncomeText.setText(text, TextView.BufferType.SPANNABLE);
                }
                if (response.has("results")) {
                    JSONArray results = response.getJSONArray("results");
                    int length = results.length();
                    while (i < length) {
                        JSONObject income = results.getJSONObject(i);
                        CoachMyIncome myIncome = new CoachMyIncome();
                        myIncome.setOrderId(income.optString("bookNo"));
                        myIncome.setStuName(income.optString("name"));
                        myIncome.setStupackage(income.optString("rechargeDesc"));
                        // The time text is the formatted book date, a space, then the begin and
                        // end times, so timeBegin "08:00" and timeEnd "10:00" end it with
                        // "08:00-10:00".
                        myIncome.setStutime(new StringBuilder(String.valueOf(DateFormatUtils.formatDate(new Date(income.optLong("bookDate")))))
                                .append(" ").append(income.optString("timeBegin")).append("-").append(income.optString("timeEnd"))
                                .toString());
                        myIncome.setIncomeMoney(income.optString("money"));
                        myIncome.setType(income.optInt("type"));
                        myIncome.setSubType(income.optInt("subType"));
                        myIncome.setBalance(income.optString("empMoney"));
                        myIncome.setIncomeTime(DateFormatUtils.formatDateMinute(new Date(income.optLong("createDate"))));
                        // couponPrice falls back to "0" when the key is missing, whereas the other
                        // optString fields fall back to an empty string.
                        myIncome.setCouponPrice(income.optString("couponPrice", "0"));
                        // Items are appended to whatever incomes already holds, so successive
                        // pages accumulate in the list.
                        this.activity.incomes.add(myIncome);
                        i++;
                    }
                    this.activity.refreshAdapter();
                    if (response.has("totalcount")) {
                        this.activity.totalCount = response.optInt("totalcount");
                        String.valueOf(this.activity.totalCount);
                        // More pages remain while pageSize × (pageIndex + 1) is below totalcount.
                        // With pageSize 10, pageIndex 1 and totalcount 25, 20 < 25, so the footer
                        // is shown.
                        if (this.activity.pageSize.intValue() * (this.activity.pageIndex.intValue() + 1) < this.activity.totalCount) {
                            this.activity.incomeList.addFooterView(this.activity.footerView);
                        } else {
                            this.activity.incomeList.removeFooterView(this.activity.footerView);
                        }
                    }
                    // The empty layout replaces the list only when incomes is still empty after
                    // this page. The check sits inside the results branch, so a response without
                    // results leaves visibility unchanged.
                    if (this.activity.incomes.size() == 0) {
                        this.activity.noDataLayout.setVisibility(View.VISIBLE);
                        this.activity.refreshLayout.setVisibility(View.GONE);
                        return;
                    }
                    this.activity.noDataLayout.setVisibility(View.GONE);
                    this.activity.refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // A malformed response is only logged here; the indicators and footer were already
            // reset before the try.
            e.printStackTrace();
        }
    }
}
