/*
 * Holds one income row's child views, including the voucher and actual-amount lines with their
 * labels, so CoachIncomeAdapter can change labels, amounts and visibility on recycled rows without
 * new lookups.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CoachIncomeViewHolder {
	TextView orderIdText;
	TextView studentNameText;
	TextView studentTimeText;
	TextView incomeMoneyText;
	//添加代金券字段
	TextView couponPriceText;//代金券
	TextView totalLabelText;//总收入文本
	TextView couponLabelText;//代金券文本
	
	TextView typeNameText;//收支类型名称
	TextView timeText;
	
	LinearLayout moneyLayout;//总收入布局
	LinearLayout couponLayout;
	final CoachIncomeAdapter adapter;

	CoachIncomeViewHolder(CoachIncomeAdapter adapter) {
		this.adapter = adapter;
	}
}
