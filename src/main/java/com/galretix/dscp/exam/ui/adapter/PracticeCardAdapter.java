/*
 * Draws the answer card grid of a practice session: one numbered cell per question, with the
 * current question highlighted. Each cell is coloured by whether its answer is unanswered, right
 * or wrong. The list and the current index are fixed at construction. getView sets a base
 * background from getIsCorrect and then lets setPosition override it for the current cell.
 */
package com.galretix.dscp.exam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.dxy.xiaojialaile.R;

import java.util.List;

public class PracticeCardAdapter extends BaseAdapter {
	List<ExamPaperItemVO> m_examPaperItemVOs;
	private Context m_context;
	private LayoutInflater layoutInflater;
	/**
	 * Compared with zero-based row indexes, so a value of 3 highlights the cell labelled 4; the
	 * constructor always overwrites the initial 1.
	 */
	private int m_position = 1;

	public PracticeCardAdapter(Context context,
			List<ExamPaperItemVO> examPaperItemVOs, int currentPracticeIndex) {
		this.m_context = context;
		this.m_position = currentPracticeIndex;
		this.m_examPaperItemVOs = examPaperItemVOs;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Only the matching cell changes, and other cells keep the background getView just set, which
	 * is why this must be called after the base background.
	 */
	private void setPosition(TextView textView, int index, int resId) {
		if (this.m_position == index) {
			textView.setBackgroundResource(resId);
		}
	}

	@Override
	public int getCount() {
		return this.m_examPaperItemVOs.size();
	}

	@Override
	public ExamPaperItemVO getItem(int index) {
		return this.m_examPaperItemVOs.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		PracticeCardViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.exam_question_card_item, null);
			holder = new PracticeCardViewHolder();
			holder.m_textViewTitle = (TextView) convertView
					.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (PracticeCardViewHolder) convertView.getTag();
		}

		// Labels are one-based, so row 0 shows 1.
		int cardNumber = index + 1;
		String cardText = new StringBuilder(String.valueOf(cardNumber)).toString();
		holder.m_textViewTitle.setText(cardText);
		
		/**
		 * 1：正确	，0：错误
		 */
		ExamPaperItemVO itemVO = getItem(index);
		// A value other than null, "1" or "0" sets no background in this method.
		if (itemVO.getIsCorrect() == null) { 
			holder.m_textViewTitle.setBackgroundResource(R.drawable.exam_practice_card_icon_default);
			setPosition(holder.m_textViewTitle, index, R.drawable.exam_practice_card_icon_selected);
		} else if ("1".equals(itemVO.getIsCorrect()) ) {
			holder.m_textViewTitle.setBackgroundResource(R.drawable.exam_practice_card_icon_right);
			setPosition(holder.m_textViewTitle, index, R.drawable.exam_practice_card_icon_right_selected);
		} else if ("0".equals(itemVO.getIsCorrect())) {
			holder.m_textViewTitle.setBackgroundResource(R.drawable.exam_practice_card_icon_wrong);
			setPosition(holder.m_textViewTitle, index, R.drawable.exam_practice_card_icon_wrong_selected);
		}

		return convertView;
	}

}
