/*
 * Holds one answer option's state: renderView stores the item and its position, and checkAnswer
 * flips a selected flag while swapping the option's icon.
 */
package com.galretix.dscp.exam.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.exam.db.entity.TExamQuestionItem;

/**
 * 单项视图
 */
@Deprecated
public class QuestionItemView {
	
	private ImageView m_imageView;
	private TextView m_txtContent;
	private LinearLayout m_itemView;
	private Context m_context;
	
	private TExamQuestionItem m_examQuestionItem;
	
	private int m_index;
	
	private LinearLayout m_parentView;
	
	private int[] defaultIcon = {};
	private int[] selectedIcon = {};
	
	private boolean m_selected = false;
	
	public QuestionItemView(Context context, LinearLayout parent){
		m_context = context;
		m_parentView = parent;
		
	}
	
	/**
	 * Chooses the icon by m_index from the array matching the new state and returns true in every
	 * case.
	 */
	public boolean checkAnswer(){
		if(m_selected){
			m_imageView.setBackgroundResource(defaultIcon[m_index]);
			m_selected = false;
		}else{
			m_imageView.setBackgroundResource(selectedIcon[m_index]);
			m_selected = true;
		}
		return true;
	}
	
	public void renderView(TExamQuestionItem item, int i){
		m_examQuestionItem = item;
		m_index = i;
		
	}
	
	public void setOnClickListener(View.OnClickListener clickListener){
		m_itemView.setOnClickListener(clickListener);
	}
	

}
