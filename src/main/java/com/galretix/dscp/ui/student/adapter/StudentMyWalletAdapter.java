/*
 * Adapter over a caller-owned list of wallet records that turns each record into one row: a label,
 * a signed and coloured amount, a balance and optional order lines. Missing values, whether null,
 * empty or the text "null", fall back to a type name or to "0".
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.StudentMyWallet;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员“我的钱包”账户记录列表的适配器<br>
 * 每行显示摘要、时间、金额和余额；有约单的记录另显示约单号和学车时间。type为0是预约扣款
 * （金额显示为“-”），1是退还（subType 0全额、1部分，显示为“+”），其余（如2充值）显示为“+”。
 */
public final class StudentMyWalletAdapter extends BaseAdapter {
	private Context context = null;
	private List<StudentMyWallet> wallets = new ArrayList<StudentMyWallet>();

	/**
	 * 列表按引用保存，调用方更新后调用notifyDataSetChanged即可。
	 */
	public StudentMyWalletAdapter(Context context, List<StudentMyWallet> wallets) {
		this.context = context;
		this.wallets = wallets;
	}

	@Override
	public int getCount() {
		return wallets.size();
	}

	@Override
	public Object getItem(int position) {
		return wallets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 空串和服务器返回的"null"都视为没有值 */
	private static boolean isEmpty(String s) {
		return s == null || "".equals(s) || "null".equals(s);
	}

	/** 没有摘要时按类型给出名称 */
	private static String typeName(StudentMyWallet wallet) {
		switch (wallet.getType()) {
		case 0:
			return "预约扣款";
		case 1:
			// subType is read only for type 1, and any subType other than 1 counts as a full
			// refund.
			return wallet.getSubType() == 1 ? "部分退还" : "全额退还";
		default:
			// Every type besides 0 and 1 is labelled a recharge, including unknown ones.
			return "账户充值";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WalletViewHolder holder;
		// New rows get a WalletViewHolder in their tag and recycled rows reuse it, so every field
		// below must be set on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_student_my_wallet, null);
			holder = new WalletViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_stu_wallet_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_stu_wallet_time);
			holder.moneyText = (TextView) convertView.findViewById(R.id.tv_stu_wallet_money);
			holder.balanceText = (TextView) convertView.findViewById(R.id.tv_stu_wallet_balance);
			holder.orderIdText = (TextView) convertView.findViewById(R.id.tv_stu_wallet_orderid);
			holder.studyTimeText = (TextView) convertView.findViewById(R.id.tv_stu_wallet_studytime);
			convertView.setTag(holder);
		} else {
			holder = (WalletViewHolder) convertView.getTag();
		}

		StudentMyWallet wallet = wallets.get(position);
		holder.nameText.setText(isEmpty(wallet.getDebitName()) ? typeName(wallet) : wallet.getDebitName());
		holder.timeText.setText(wallet.getDebittime());

		// Example: type 0 with "30" becomes "-30", type 2 with "30" becomes "+30", and a server
		// value that already starts with a sign, such as "-30" on type 1, is kept as it is.
		String money = isEmpty(wallet.getDebitMoney()) ? "0" : wallet.getDebitMoney();
		boolean minus = wallet.getType() == 0;
		if (!money.startsWith("-") && !money.startsWith("+")) {
			money = (minus ? "-" : "+") + money;
		}
		holder.moneyText.setText(money);
		// The colour follows the final sign, not the type, so a signed server value decides the
		// colour.
		holder.moneyText.setTextColor(context.getResources().getColor(
				money.startsWith("-") ? R.color.remover_money : R.color.add_money));

		holder.balanceText.setText("余额：" + (isEmpty(wallet.getDebitBalance()) ? "0" : wallet.getDebitBalance()));

		// 充值等没有约单的记录不显示约单号和学车时间
		if (isEmpty(wallet.getOrderId())) {
			holder.orderIdText.setVisibility(View.GONE);
			holder.studyTimeText.setVisibility(View.GONE);
		} else {
			// Made visible again because a recycled row may have been hidden for an earlier record
			// that had no order.
			holder.orderIdText.setVisibility(View.VISIBLE);
			holder.orderIdText.setText(context.getResources().getString(R.string.myorder_no, wallet.getOrderId()));
			holder.studyTimeText.setVisibility(View.VISIBLE);
			holder.studyTimeText.setText(wallet.getStudyTime());
		}
		return convertView;
	}

	/** 一行账户记录的组件 */
	static final class WalletViewHolder {
		TextView nameText;
		TextView timeText;
		TextView moneyText;
		TextView balanceText;
		TextView orderIdText;
		TextView studyTimeText;
	}
}
