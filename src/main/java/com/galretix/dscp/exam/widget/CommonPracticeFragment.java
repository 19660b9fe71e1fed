/*
 * Colors the answer options of one practice question. Each option is a RadioButton in
 * mQuestionItems, tagged with its TExamQuestionItem, where isCorrect "1" marks a right option and
 * "0" a wrong one. The overridden click hooks mark the pick: a right answer moves on through
 * moveToNext, and a wrong one highlights the right options and opens mExplainRealPanel. The
 * IAnswerService methods switch review on and off: they show the right options and the user's
 * saved picks from examPaperItemVO, or reset every option to its default icon and color.
 */
package com.galretix.dscp.exam.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.common.lib.core.util.StringUtil;
import com.galretix.dscp.exam.db.entity.TExamQuestionItem;
import com.dxy.xiaojialaile.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CommonPracticeFragment extends BasePracticeFragment implements IAnswerService{
    /** 单选题时用 **/
    private void checkRightAnswers() {
        RadioButton radioButton;
        TExamQuestionItem questionItem;
        for (int i = 0; i < mQuestionItems.size(); i++) {
            radioButton = mQuestionItems.get(i);
            questionItem = (TExamQuestionItem) radioButton.getTag();
            if ("1".equals(questionItem.isCorrect)) {
                radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_t), null, null, null);
                radioButton.setTextColor(getActivity().getResources().getColor(R.color.statistics_right));
                // 只有一个正确答案
                break;
            }
        }

    }
    private void resetQuestionItem2DefaultStyle() {
    	// 重置为默认样式
		
		RadioButton radioButton;
    	for (int idx = 0; idx < mQuestionItems.size(); idx++) {
			radioButton = mQuestionItems.get(idx);
			TExamQuestionItem questionItem = (TExamQuestionItem) radioButton.getTag();
			
			// defaultIcon is indexed by the option's index, so that index must lie within the
			// array.
			radioButton.setCompoundDrawables(getDrawableById(defaultIcon[questionItem.index]), null, null, null);
			radioButton.setTextColor(getActivity().getResources().getColor(R.color.normal_color));
		}
    }
    private void showQuestionItemAnswers() {
		RadioButton radioButton;
		for (int idx = 0; idx < mQuestionItems.size(); idx++) {
			radioButton = mQuestionItems.get(idx);
			TExamQuestionItem questionItem = (TExamQuestionItem) radioButton.getTag();
			
			if("1".equals(questionItem.isCorrect)){
				// Only right options change, to their selectedIcon entry; their text color and all
				// wrong options keep their current style.
				radioButton.setCompoundDrawables(getDrawableById(selectedIcon[questionItem.index]), null, null, null);
			}

		}
	}
    private void showUserAnswers() {
    	// 显示用户答案结果

		RadioButton radioButton;
		// The saved picks are a comma-separated id list, e.g. "12,15" becomes the set {"12","15"};
		// a blank value leaves every option unchanged. Matching compares the exact text of
		// String.valueOf(itemId), so a token such as " 15" with a leading space does not match.
		String answerItemIds = examPaperItemVO.getAnwerItemIds();
		if (!StringUtil.isBlank(answerItemIds)) {

			Set<String> tempSet = new HashSet<String>(
					Arrays.asList(answerItemIds.split(",")));

			for (int idx = 0; idx < mQuestionItems.size(); idx++) {
				radioButton = mQuestionItems.get(idx);
				TExamQuestionItem questionItem = (TExamQuestionItem) radioButton
						.getTag();

				if ("1".equals(questionItem.isCorrect)) {
					String itemId = String.valueOf(questionItem.itemId);
					 radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_t), null, null, null);
					radioButton.setTextColor(getResources().getColor(
							R.color.statistics_right));
					// In multiple choice, a right option the user missed keeps the correct icon
					// but gets wrong-colored text; e.g. right options 12 and 15 with picks 12 and
					// 17 give 12 green, 15 red text, and 17 the wrong icon.
					if (mIsMultipleChoice) { // 改颜色
						if (!tempSet.contains(itemId)) {
							radioButton.setTextColor(getResources().getColor(
									R.color.statistics_wrong));
						}
					}
				} else if ("0".equals(questionItem.isCorrect)) {
					if (tempSet.contains(String.valueOf(questionItem.itemId))) {
						 radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_f), null, null, null);
						radioButton.setTextColor(getResources().getColor(
								R.color.statistics_wrong));
					}
				}
			}

		}

	}
	
	@Override
    protected void onMultipleChoiceOnClicked(String isRight, View rootView) {
		RadioButton radioButton;
    	TExamQuestionItem questionItem;
		for (int i = 0; i < mQuestionItems.size(); i++) {
    		radioButton = mQuestionItems.get(i);
    		questionItem = (TExamQuestionItem) radioButton.getTag();
    		
    		// Every right option gets the correct icon, with right-colored text when selected and
    		// wrong-colored text when missed; wrong options that were selected get the wrong icon
    		// and color.
    		if("1".equals(questionItem.isCorrect)){
				radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_t), null, null, null);
				if("1".equals(questionItem.isSelected)){
    				radioButton.setTextColor(getActivity().getResources().getColor(R.color.statistics_right));
    			}else{
    				radioButton.setTextColor(getActivity().getResources().getColor(R.color.statistics_wrong));
    			}
    		}else{
    		    if("1".equals(questionItem.isSelected)){
    		        radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_f), null, null, null);
    	            radioButton.setTextColor(getActivity().getResources().getColor(R.color.statistics_wrong));
    		    }
    		}
    	}
		// Only a fully right answer advances; otherwise the explanation panel is shown instead.
		if("1".equals(isRight)){
			moveToNext();
		}else{
			mExplainRealPanel.setVisibility(View.VISIBLE);
		}
    }
	

    @Override
    protected void onSingleSelectOnClicked(String isRight, View rootView) {
        rootView.getTag();
        RadioButton radioButton = (RadioButton) rootView;
        
        if ("1".equals(isRight)) {
            radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_t), null, null, null);
            radioButton.setTextColor(getActivity().getResources().getColor(R.color.statistics_right));
            moveToNext();
        } else {
            radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_f), null, null, null);
            radioButton.setTextColor(getActivity().getResources().getColor(R.color.statistics_wrong));
            // 因为选择了错误答案，所以显示正确答案
            checkRightAnswers();
            mExplainRealPanel.setVisibility(View.VISIBLE);
        }
        
    }
	
	@Override
	public void removeAnswer() {
		// Makes the question answerable again and clears the stored result, with the answer card
		// id set to 0, before the default styles are restored.
		mEditable = true;

		examPaperItemVO.setIsCorrect(null);
		examPaperItemVO.setAnswerCardId(0);

		// 重置为默认样式
		resetQuestionItem2DefaultStyle();

		// 重置答案解析面板
		if (mExplainRealPanel != null) {
			mExplainRealPanel.setVisibility(View.GONE);
		}
		
	}
	
	public void showAnswer() {
		// Unlike the two-argument form, this does not null-check mExplainRealPanel.
		// showUserAnswers runs after showQuestionItemAnswers, so when saved picks exist the right
		// options end with the correct icon instead of their selectedIcon.
		mExplainRealPanel.setVisibility(View.VISIBLE);
		
		showQuestionItemAnswers();
		showUserAnswers();
    }


    @Override
    public void showAnswer(boolean isShow,boolean isExplain) {
    	
        // Visibility first follows isShow. When the question is not editable, isExplain forces the
        // panel visible even if isShow is false, and option styles are left alone. When it is
        // editable, isShow marks the right options and false resets all of them. Nothing happens
        // while the panel is null.
        int visible = isShow ? View.VISIBLE : View.GONE;
        if(mExplainRealPanel != null){
        	mExplainRealPanel.setVisibility(visible);
        	if(!mEditable){ // 不可编辑时只显示解析
        		if(isExplain){
        			mExplainRealPanel.setVisibility(View.VISIBLE);
        		}
        	}else{
        		if(isShow){ // 显示正确答案
        			showQuestionItemAnswers();
        		}else{
        			resetQuestionItem2DefaultStyle();
        		}
        	}
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
