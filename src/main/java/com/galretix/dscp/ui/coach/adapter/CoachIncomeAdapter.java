/*
 * Lists a coach's income and refund records, one row each in the supplied list's order. Each row
 * shows the order id with its last four characters split off and styled apart, the student name,
 * the income and lesson times, and two amount lines: a voucher amount and an actual amount. Type 1
 * records are refunds shown with a minus sign in the remove colour, and type 0 records are income
 * shown with a plus sign in the add colour. Labels and which amount lines appear depend on the
 * type and on the parsed amounts. Child views are cached in a CoachIncomeViewHolder kept as the
 * row's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.galretix.dscp.model.CoachMyIncome;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class CoachIncomeAdapter extends BaseAdapter {
	private List<CoachMyIncome> incomes = new ArrayList<CoachMyIncome>();
    private Context context;
	
	public CoachIncomeAdapter(Context context, List<CoachMyIncome> incomes) {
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
		CoachIncomeViewHolder viewHolder = new CoachIncomeViewHolder(this);

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_cp_my_income_detailed, null); 
			viewHolder.orderIdText = (TextView) convertView.findViewById(R.id.tv_myincome_order_id);
			viewHolder.studentNameText = (TextView) convertView.findViewById(R.id.tv_myincome_student_name);
			viewHolder.studentTimeText = (TextView) convertView.findViewById(R.id.tv_myincome_student_time);
			viewHolder.incomeMoneyText = (TextView) convertView.findViewById(R.id.tv_myincome_income_money);
			viewHolder.typeNameText = (TextView) convertView.findViewById(R.id.tv_myincome_name);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_myincome_time);
			
			viewHolder.couponLayout = (LinearLayout) convertView.findViewById(R.id.ly_coach_myincome_couponPrice);
			viewHolder.moneyLayout = (LinearLayout) convertView.findViewById(R.id.ly_coach_myincome_money);
			
			viewHolder.couponPriceText = (TextView) convertView.findViewById(R.id.tv_myincome_income_couponPrice);
			viewHolder.totalLabelText = (TextView) convertView.findViewById(R.id.tv_coach_myincome_money);
			viewHolder.couponLabelText = (TextView) convertView.findViewById(R.id.tv_coach_myincome_coupon);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (CoachIncomeViewHolder) convertView.getTag();
		}
		
		CoachMyIncome coachMyIncome = incomes.get(position);
		String orderId = coachMyIncome.getOrderId();
		// Order id split example: "ABCDEFGH" becomes "ABCD" + " " + "EFGH"; the id needs at least
		// four characters or substring throws.
		String orderIdText1=orderId.substring(0, orderId.length()-4);
		String orderIdText2=orderId.substring(orderId.length()-4, orderId.length());
		String originalText=orderIdText1+" "+orderIdText2;
		SpannableString s = new SpannableString(originalText);
		
		// Span indexes refer to the spaced string: the first style runs up to the last four
		// characters, the added space included, and the red style covers the last four, so for
		// "ABCD EFGH" (length 9) they cover 0–5 and 5–9.
		s.setSpan(new TextAppearanceSpan(context, R.style.orderIdTxt1), 0, s.length()-4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new TextAppearanceSpan(context, R.style.orderIdTxt_red), s.length()-4,s.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.orderIdText.setText(s,BufferType.SPANNABLE);
		//学员姓名
		if(coachMyIncome.getStuName() != null && !"null".equals(coachMyIncome.getStuName()) ){
			viewHolder.studentNameText.setText(coachMyIncome.getStuName());
		}else{
			viewHolder.studentNameText.setText("");
		}
		//收入时间
		viewHolder.timeText.setText(coachMyIncome.getIncomeTime());
		//学车时间
		viewHolder.studentTimeText.setText(coachMyIncome.getStutime());
		
		// Types other than 0 and 1 enter neither branch, and a refund subType other than 0 or 1
		// leaves the type name untouched, so a recycled row keeps those values from its previous
		// record.
		if(coachMyIncome.getType() == 1){
			if(coachMyIncome.getSubType() == 1){
				viewHolder.typeNameText.setText("部分退还");
			}else if(coachMyIncome.getSubType() == 0){
				 viewHolder.typeNameText.setText("全额退还");
			}
			viewHolder.couponLabelText.setText("代金券退还：");
			viewHolder.totalLabelText.setText("实际退还：");
			
			String couponPriceStr = coachMyIncome.getCouponPrice();
			String moneyStr = coachMyIncome.getIncomeMoney();
			// The two equals calls accept null and the null check short-circuits before
			// parseFloat, so a null or "null" string never gets parsed; a non-numeric string makes
			// parseFloat throw NumberFormatException.
			if(!"".equals(couponPriceStr) && !"null".equals(couponPriceStr) && couponPriceStr != null && Float.parseFloat(couponPriceStr) > 0){
				viewHolder.couponLayout.setVisibility(View.VISIBLE);
				
				// Amounts are shown with two decimals, so a voucher of "12.5" reads "-12.50".
				viewHolder.couponPriceText.setText("-"+String.format("%.2f", Float.parseFloat(couponPriceStr)));
				viewHolder.couponPriceText.setTextColor(context.getResources().getColor(R.color.remover_money));
			}else{
				// With no positive voucher, the voucher line still shows "-0.00" under a
				// refund-to-voucher-account label when the money amount is missing or zero, and is
				// hidden when that amount is non-zero.
				if(moneyStr == null || "".equals(moneyStr) || "null".equals(moneyStr) || Float.parseFloat(moneyStr) == 0){
					viewHolder.couponLabelText.setText("退款到代金券账户：");
					viewHolder.couponPriceText.setText("-0.00");
					viewHolder.couponLayout.setVisibility(View.VISIBLE);
					viewHolder.couponPriceText.setTextColor(context.getResources().getColor(R.color.remover_money));
				}else{
					viewHolder.couponLayout.setVisibility(View.GONE);
				}
			}
			
			// The actual refund line shows only for a positive parsed amount, e.g. "30" reads
			// "-30.00"; zero, negative, empty or "null" hide it.
			if(!"".equals(moneyStr) && !"null".equals(moneyStr) && moneyStr != null && Float.parseFloat(moneyStr) > 0){
				viewHolder.moneyLayout.setVisibility(View.VISIBLE);
				viewHolder.incomeMoneyText.setText("-"+String.format("%.2f", Float.parseFloat(moneyStr)));
				viewHolder.incomeMoneyText.setTextColor(context.getResources().getColor(R.color.remover_money));
			}else{
				viewHolder.moneyLayout.setVisibility(View.GONE);
			}
			
		//收入
		}else if(coachMyIncome.getType() == 0){
			// Income mirrors the refund branch with plus signs and the add colour.
			viewHolder.typeNameText.setText("预约收入");
			
			viewHolder.couponLabelText.setText("代金券收入：");
			viewHolder.totalLabelText.setText("实际收入：");
			
			String couponPriceStr = coachMyIncome.getCouponPrice();
			String moneyStr = coachMyIncome.getIncomeMoney();
			if(!"".equals(couponPriceStr) && !"null".equals(couponPriceStr) && couponPriceStr != null && Float.parseFloat(couponPriceStr) > 0){
				viewHolder.couponLayout.setVisibility(View.VISIBLE);
				
				viewHolder.couponPriceText.setText("+"+String.format("%.2f", Float.parseFloat(couponPriceStr)));
				viewHolder.couponPriceText.setTextColor(context.getResources().getColor(R.color.add_money));
			}else{
				// A missing, empty or "null" moneyStr is treated as a zero amount here.
				if(moneyStr == null || "".equals(moneyStr) || "null".equals(moneyStr) || Float.parseFloat(moneyStr) == 0){
					viewHolder.couponLayout.setVisibility(View.VISIBLE);
					
					// The label is set again because a recycled row may still carry the
					// refund-to-voucher-account label from an earlier refund record.
					viewHolder.couponLabelText.setText("代金券收入：");
					
					viewHolder.couponPriceText.setText("+0.00");
					viewHolder.couponPriceText.setTextColor(context.getResources().getColor(R.color.add_money));
				}else{
					viewHolder.couponLayout.setVisibility(View.GONE);
				}
			}
			
			// Example: money "80" and voucher "20" show "+20.00" on the voucher line and "+80.00"
			// on the actual line.
			if(!"".equals(moneyStr) && !"null".equals(moneyStr) && moneyStr != null && Float.parseFloat(moneyStr) > 0){
				viewHolder.moneyLayout.setVisibility(View.VISIBLE);
				viewHolder.incomeMoneyText.setText("+"+String.format("%.2f", Float.parseFloat(moneyStr)));
				viewHolder.incomeMoneyText.setTextColor(context.getResources().getColor(R.color.add_money));
			}else{
				viewHolder.moneyLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
