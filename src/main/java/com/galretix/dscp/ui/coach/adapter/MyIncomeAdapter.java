/*
 * Lists income and refund records with a balance, one row per record in list order. The order id
 * is shown with its last four characters split off and styled apart. The amount is prefixed with
 * "-" in the remove colour for type 1 refunds or "+" in the add colour for type 0 income, using
 * the record's amount text as given. A missing student name shows a deleted-student message. Views
 * are cached in a MyIncomeViewHolder tagged on the row.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.galretix.dscp.model.CoachMyIncome;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class MyIncomeAdapter extends BaseAdapter {
	private List<CoachMyIncome> incomes = new ArrayList<CoachMyIncome>();
    private Context context;
	
	public MyIncomeAdapter(Context context, List<CoachMyIncome> incomes) {
		super();
		this.context=context;
		this.incomes = incomes;
	}

	@Override
	public final int getCount() {
		return incomes.size();
	}

	@Override
	public final Object getItem(int position) {
		return incomes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but for a recycled row it is replaced by the
		// tagged one, so only the inflation branch fills it.
		MyIncomeViewHolder viewHolder = new MyIncomeViewHolder(this);

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_my_income_detailed, null); 
			viewHolder.orderIdText = (TextView) convertView.findViewById(R.id.tv_myincome_order_id);
			viewHolder.studentNameText = (TextView) convertView.findViewById(R.id.tv_myincome_student_name);
			viewHolder.studentTimeText = (TextView) convertView.findViewById(R.id.tv_myincome_student_time);
			viewHolder.incomeMoneyText = (TextView) convertView.findViewById(R.id.tv_myincome_income_money);
			viewHolder.balanceText = (TextView) convertView.findViewById(R.id.tv_myincome_income_balancemoney);
			viewHolder.typeNameText = (TextView) convertView.findViewById(R.id.tv_myincome_name);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_myincome_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (MyIncomeViewHolder) convertView.getTag();
		}
		
		CoachMyIncome coachMyIncome = incomes.get(position);
		String orderId = coachMyIncome.getOrderId();
		// Order id split example: "ABCDEFGH" becomes "ABCD EFGH", with the last four characters
		// styled red; the id needs at least four characters or substring throws.
		String orderIdText1=orderId.substring(0, orderId.length()-4);
		String orderIdText2=orderId.substring(orderId.length()-4, orderId.length());
		String originalText=orderIdText1+" "+orderIdText2;
		SpannableString s = new SpannableString(originalText);
		
		s.setSpan(new TextAppearanceSpan(context, R.style.orderIdTxt1), 0, s.length()-4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new TextAppearanceSpan(context, R.style.orderIdTxt_red), s.length()-4,s.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.orderIdText.setText(s,BufferType.SPANNABLE);
		//学员姓名
		if(coachMyIncome.getStuName() != null && !"null".equals(coachMyIncome.getStuName()) ){
			viewHolder.studentNameText.setText(coachMyIncome.getStuName());
		}else{
			// A null or literal "null" name shows a message saying the student has been deleted.
			viewHolder.studentNameText.setText("该学员已被删除");
		}
		//收入时间
		viewHolder.timeText.setText(coachMyIncome.getIncomeTime());
		//学车时间
		viewHolder.studentTimeText.setText(coachMyIncome.getStutime());
		//余额
		viewHolder.balanceText.setText(coachMyIncome.getBalance());
		
		// Amounts are not parsed or reformatted here, so an amount text "30" reads "-30"; a refund
		// whose subType is neither 0 nor 1 still gets the refund colour but keeps the previous
		// amount and type name.
		if(coachMyIncome.getType() == 1){
			if(coachMyIncome.getSubType() == 1){
				viewHolder.incomeMoneyText.setText("-"+coachMyIncome.getIncomeMoney());
				viewHolder.typeNameText.setText("部分退还");
			}else if(coachMyIncome.getSubType() == 0){
				viewHolder.incomeMoneyText.setText("-"+coachMyIncome.getIncomeMoney());
				viewHolder.typeNameText.setText("全额退还");
			}
			viewHolder.incomeMoneyText.setTextColor(context.getResources().getColor(R.color.remover_money));
		//收入
		}else if(coachMyIncome.getType() == 0){
			viewHolder.incomeMoneyText.setText("+"+coachMyIncome.getIncomeMoney());
			viewHolder.typeNameText.setText("预约收入");
			viewHolder.incomeMoneyText.setTextColor(context.getResources().getColor(R.color.add_money));
		}
		return convertView;
	}
}
