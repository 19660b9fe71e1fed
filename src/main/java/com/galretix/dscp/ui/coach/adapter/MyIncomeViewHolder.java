/*
 * Caches one income row's child views, including the balance text, so MyIncomeAdapter can rebind
 * recycled rows without repeating the lookups.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.widget.TextView;

final class MyIncomeViewHolder {
	TextView orderIdText;
	TextView studentNameText;
	TextView studentTimeText;
	TextView incomeMoneyText;
	TextView typeNameText;
	TextView balanceText;
	TextView timeText;
	final MyIncomeAdapter adapter;

	MyIncomeViewHolder(MyIncomeAdapter adapter) {
		this.adapter = adapter;
	}
}
