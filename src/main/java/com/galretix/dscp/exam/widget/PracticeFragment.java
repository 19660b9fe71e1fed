/*
 * Shows one practice question with its options and explanation, grades the user's answer and
 * stores the result. The constructor takes the paper item and host activity and gets the service
 * and database helpers from them; onCreateView inflates the layout once, and initView builds one
 * RadioButton per option. Single-answer questions are graded on the first click. Multiple-answer
 * questions (type "1") toggle selections and are graded when the finish button is pressed. Both
 * paths clear mEditable and save a TLAnswerCard through saveUserAnswer; a correct answer asks the
 * activity to move on after 150 ms, and a wrong one reveals the explanation panel.
 */
package com.galretix.dscp.exam.widget;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.dao.ExamQuestionImageDao;
import com.galretix.dscp.exam.db.entity.TExamQuestionImage;
import com.galretix.dscp.exam.db.entity.TExamQuestionItem;
import com.galretix.dscp.exam.db.entity.TLAnswerCard;
import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.model.ExamQuestionVO;
import com.galretix.dscp.exam.service.ExamPaperService;
import com.galretix.dscp.exam.ui.PracticeActivity;
import com.dxy.xiaojialaile.R;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@Deprecated
public class PracticeFragment extends Fragment {

	/**
	 * The paper entry shown here: its question id selects the question to load, and its id and
	 * answer card id fill each saved TLAnswerCard.
	 */
	ExamPaperItemVO examPaperItemVO;
	LinearLayout mExplainRealPanel;
	PracticeActivity m_practiceActivity;
	private View mMainView;
	private LinearLayout mLayoutQuestionItem;
	private TextView mTextViewContent,mTextViewExplainContent;
	private Button mBtnQuestionFinished;

	private ExamPaperService examPaperService;
	
	private LocalExamDataBaseHelper m_examDataBaseHelper;
	private ExamQuestionImageDao m_examQuestionImageDao;
	private GifImageView m_gifImageView;

	/**
	 * Stays true until the question is graded; every click handler checks it and grading sets it
	 * false, so an answer is recorded once and later clicks are ignored. showAnswer also reads it
	 * to tell graded questions from open ones.
	 */
	boolean mEditable = true;
	
	/**
	 * Option buttons in display order, each tagged with its TExamQuestionItem; the grading and
	 * restyling loops walk this list.
	 */
	List<RadioButton> mQuestionItems = new ArrayList<RadioButton>();
	
	/**
	 * Letter icons by option position, unselected here and selected below; each array has four
	 * entries, so option indexes run from 0 to 3.
	 */
	static final int[] defaultIcon = {R.drawable.exam_icon_practice_a_n,R.drawable.exam_icon_practice_b_n,R.drawable.exam_icon_practice_c_n,R.drawable.exam_icon_practice_d_n};
	static final int[] selectedIcon = {R.drawable.exam_icon_practice_a_s,R.drawable.exam_icon_practice_b_s,R.drawable.exam_icon_practice_c_s,R.drawable.exam_icon_practice_d_s};
	
	public PracticeFragment(ExamPaperItemVO examPaperItemVO,
			PracticeActivity practiceActivity) {
		this.examPaperItemVO = examPaperItemVO;
		this.m_practiceActivity = practiceActivity;
		this.examPaperService = m_practiceActivity.getExamPaperService();
		m_examDataBaseHelper = LocalExamDataBaseHelper.getHelper(m_practiceActivity);
		m_examQuestionImageDao = new ExamQuestionImageDao(practiceActivity);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and filled only on the first call and kept in mMainView, so later
		// calls reuse it and initView never adds the option buttons twice.
		if (mMainView == null) {
			mMainView = inflater.inflate(
					R.layout.exam_question_panel, container, false);
			
			mLayoutQuestionItem = (LinearLayout) mMainView.findViewById(R.id.layout_question_item_group);
			mTextViewContent = (TextView) mMainView.findViewById(R.id.question_content);
			mBtnQuestionFinished = (Button) mMainView.findViewById(R.id.btn_question_finished);
			mTextViewExplainContent = (TextView) mMainView.findViewById(R.id.explain_content);
			mExplainRealPanel = (LinearLayout) mMainView.findViewById(R.id.explain_real_panel);
			
			m_gifImageView = (GifImageView) mMainView.findViewById(R.id.question_image);

			initView();
		}

		// A view can have only one parent, so the cached view is detached from its old container
		// before the fragment manager attaches it again.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeView(mMainView);
		}

		return mMainView;
	}

	private void initView() {
		ExamQuestionVO examQuestionVO = examPaperService.getExamPaperItemById(examPaperItemVO.getQuestionId());
		
		// Type "1" is multiple choice; getQuestionTypeDrawableId maps "0" to single choice and any
		// other value to the true-or-false icon.
		boolean isMultiple = "1".equals(examQuestionVO.questionType);
		
		int iconId = getQuestionTypeDrawableId(examQuestionVO.questionType);
		
		Drawable icon = getResources().getDrawable(iconId);
		
		// Bounds must be set by hand, or the ImageSpan would draw the drawable with zero size.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		
		ImageSpan imgSpan = new ImageSpan(icon,ImageSpan.ALIGN_BASELINE);
		// The four characters of "icon" are covered by the span over 0 to 4 and so show as the
		// type icon; the question text is appended after them.
		SpannableString spanString = new SpannableString("icon");
		spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		mTextViewContent.setText(spanString);
		mTextViewContent.append(examQuestionVO.content);
		
		mTextViewExplainContent.setText(examQuestionVO.explainInDetail);
		
		// The image lookup is per question; when a row exists its bytes are decoded as a GIF and
		// the DAO's database is closed afterwards, otherwise the image view is hidden.
		TExamQuestionImage questionImage = m_examQuestionImageDao.getQuestionImageByQuestionId(examQuestionVO.id);
		if(questionImage != null){
			try {
				if(false) throw new IOException();
				GifDrawable gifDrawable = new GifDrawable(questionImage.getImage());
				m_gifImageView.setImageDrawable(gifDrawable);
			} catch (IOException e) {
				e.getMessage();
			}
			
			m_examQuestionImageDao.getDB().close();
		}else{
			m_gifImageView.setVisibility(View.GONE);
		}
		
		
		// Only multiple-choice questions show the finish button; single-choice questions are
		// graded by the option click itself.
		if(isMultiple){
			mBtnQuestionFinished.setVisibility(View.VISIBLE);
		}
		
		// A null option list counts as empty, so no buttons are built.
		List<TExamQuestionItem> questionItems = examQuestionVO.examQuestionItems == null?new ArrayList<TExamQuestionItem>():examQuestionVO.examQuestionItems;
		for(int i=0;i<questionItems.size();i++){
			RadioButton radioButton = new RadioButton(getActivity());
			radioButton.setTextColor(getActivity().getResources().getColor(R.color.normal_color));
			radioButton.setButtonDrawable(android.R.color.transparent);
			radioButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			radioButton.setPadding(20, 18, 12, 13);
			radioButton.setSingleLine(false);
			radioButton.setCompoundDrawablePadding(13);
			// The icon follows the position: the first option gets the A icon, the second the B
			// icon, and so on.
			radioButton.setCompoundDrawables(getDrawableById(PracticeFragment.defaultIcon[i]), null, null, null);
			LayoutParams params = new LinearLayout.LayoutParams
			        (LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);   
			params.setMargins(0,0,0,10);
			radioButton.setLayoutParams(params);
			
			final TExamQuestionItem examQuestionItem = questionItems.get(i);
			// The position and an unselected state are written onto the item itself; the handlers
			// later read index to choose icons and isSelected to track toggles.
			examQuestionItem.index = i;
			examQuestionItem.isSelected = "0";
			
			radioButton.setVisibility(View.VISIBLE);
			radioButton.setText(examQuestionItem.itemContent);
			// The tag carries the item, so each handler can recover which option was clicked from
			// the view alone.
			radioButton.setTag(examQuestionItem);
			
			if(!isMultiple){
				radioButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The first click locks the question. A correct pick gets the green tick,
						// is saved as correct and moves on; a wrong pick gets the red cross, opens
						// the explanation and marks the right option via checkRightAnswers.
						if(mEditable){
							mEditable = false;
							TExamQuestionItem item = (TExamQuestionItem) v.getTag();
							RadioButton radioButton = (RadioButton) v;
	
							TLAnswerCard card = new TLAnswerCard();
							card.setPaperItemId(examPaperItemVO.getId());
							card.setQuestionId(examPaperItemVO.getQuestionId());
							// When the answer card id is already stored, createOrUpdate updates
							// that row instead of adding another.
							card.setId(examPaperItemVO.getAnswerCardId());
							card.setAnwerItemIds(item.itemId+"");
						
							VolleyLog.d("TExamQuestionItem iscorrect %s",item.isCorrect);
							
							if("1".equals(item.isCorrect)){
								radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_t), null, null, null);//设置到文本左边 
								radioButton.setTextColor(getActivity().getResources().getColor(R.color.statistics_right));
								card.setIsCorrect("1");
								moveToNext();
							}
							else{
								radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_f), null, null, null);//设置到文本左边 
								radioButton.setTextColor(getActivity().getResources().getColor(R.color.red));
								mExplainRealPanel.setVisibility(View.VISIBLE);
								checkRightAnswers();
								card.setIsCorrect("0");
							}
							saveUserAnswer(card);
						}
					}
					
				});
			}else{
				
				radioButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Toggles isSelected between "0" and "1" and swaps the default and
						// selected letter icons; nothing is saved until the finish button grades
						// the question.
						if(mEditable){
							
							TExamQuestionItem item = (TExamQuestionItem) v.getTag();
							RadioButton radioButton = (RadioButton) v;
							String isSelected = item.isSelected;
							// A null state counts as unselected, so the first click selects.
							if(isSelected == null || "0".equals(isSelected)){
								
								radioButton.setCompoundDrawables(getDrawableById(PracticeFragment.selectedIcon[item.index]), null, null, null);
								item.isSelected = "1";
							}else{
								radioButton.setCompoundDrawables(getDrawableById(PracticeFragment.defaultIcon[item.index]), null, null, null);
								radioButton.setTextColor(getActivity().getResources().getColor(R.color.normal_color));
								item.isSelected = "0";
							}
						}
					}
				});
			}
			
			mQuestionItems.add(radioButton);
			mLayoutQuestionItem.addView(radioButton);
			
		}
		
		mBtnQuestionFinished.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The answer is right only if every correct option is selected and no wrong one
				// is. Example: correct A and C, user picks A and B; A gets the tick, C shows its
				// selected icon as a missed answer, B gets the red cross, and isRight ends false.
				if(mEditable){
					boolean isRight = true;
					for (RadioButton radioButton : mQuestionItems) {
						TExamQuestionItem item = (TExamQuestionItem) radioButton.getTag();
						
						
						if("1".equals(item.isCorrect)){
							if("1".equals(item.isSelected)){
								radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_t), null, null, null);
								radioButton.setTextColor(getActivity().getResources().getColor(R.color.statistics_right));
							}else{
								radioButton.setCompoundDrawables(getDrawableById(PracticeFragment.selectedIcon[item.index]), null, null, null);
								isRight = false;
							}
						}
						else{
							if("1".equals(item.isSelected)){
								radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_f), null, null, null);
								radioButton.setTextColor(getActivity().getResources().getColor(R.color.red));
								isRight = false;
							}
						}
					}
	
					mEditable = false;
					
					TLAnswerCard card = new TLAnswerCard();
					card.setPaperItemId(examPaperItemVO.getId());
					card.setQuestionId(examPaperItemVO.getQuestionId());
					card.setId(examPaperItemVO.getAnswerCardId());
					if(isRight){
						card.setIsCorrect("1");
						moveToNext();
					}
					else{
						card.setIsCorrect("0");
						mExplainRealPanel.setVisibility(View.VISIBLE);
					}
					saveUserAnswer(card);
				}
			}
		});
	}
	
	/**
	 * setCompoundDrawables draws with the bounds it is given, so bounds are set to the drawable's
	 * minimum size before the drawable is returned.
	 */
	final Drawable getDrawableById(int id){
		Drawable icon = getActivity().getResources().getDrawable(id);
		
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		
		return icon;
	}
	
	/**
	 * "1" gives the multiple-choice icon, "0" single choice, and any other value, null included,
	 * the true-or-false icon.
	 */
	private int getQuestionTypeDrawableId(String type){
		return "1".equals(type)?R.drawable.exam_icon_practice_mutiple:("0".equals(type)?R.drawable.exam_icon_practice_single:R.drawable.exam_icon_practice_torf);
	}
	
	/**
	 * Marks only the first correct option found, then stops; used after a wrong single-choice
	 * pick.
	 */
	final void checkRightAnswers(){
		for (RadioButton radioButton: mQuestionItems) {
			TExamQuestionItem item = (TExamQuestionItem) radioButton.getTag();
			if("1".equals(item.isCorrect)){
				radioButton.setCompoundDrawables(getDrawableById(R.drawable.exam_icon_practice_t), null, null, null);//设置到文本左边 
				radioButton.setTextColor(getActivity().getResources().getColor(R.color.statistics_right));
				break;
			}
		}
	}
	
	final void moveToNext(){
		// The Handler is created on the calling thread, here the UI thread of a click, and the 150
		// ms delay lets the user see the tick before the activity advances.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				m_practiceActivity.moveToNext();
			}
		}, 150);
	}
	
	/**
	 * Restores every option's letter icon and normal text colour.
	 */
	private void resetQuestionItem2DefaultStyle(){
		for (RadioButton radioButton : mQuestionItems) {
			TExamQuestionItem item = (TExamQuestionItem) radioButton.getTag();
			radioButton.setCompoundDrawables(getDrawableById(PracticeFragment.defaultIcon[item.index]), null, null, null);
			radioButton.setTextColor(getActivity().getResources().getColor(R.color.normal_color));
		}
	}
	
	/**
	 * A failed write is logged and reported by a toast; the on-screen grading stays as it is and
	 * mEditable stays false.
	 */
	final void saveUserAnswer(TLAnswerCard card){
		try {
			m_examDataBaseHelper.getDao(TLAnswerCard.class).createOrUpdate(card);
		} catch (SQLException e) {
			VolleyLog.e(e, "saveUserAnswer failed for question %s", card.getQuestionId());
			Toast.makeText(getActivity(), "答案保存失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shows each correct option's selected letter icon without locking the question.
	 */
	private void showQuestionItemAnswers(){
		for (RadioButton radioButton : mQuestionItems) {
			TExamQuestionItem item = (TExamQuestionItem) radioButton.getTag();
			if("1".equals(item.isCorrect)){
				radioButton.setCompoundDrawables(getDrawableById(PracticeFragment.selectedIcon[item.index]), null, null, null);
			}
		}
	}
	
	/**
	 * The panel follows show, except that a graded question always keeps it visible; for an open
	 * question show highlights the correct options and hiding restores the default styles.
	 * Example: showAnswer(false) after a wrong answer still leaves the explanation visible.
	 */
	public void showAnswer(boolean show){
		
		int visibility = show?View.VISIBLE:View.GONE;
		mExplainRealPanel.setVisibility(visibility);
		if(!mEditable){
			mExplainRealPanel.setVisibility(View.VISIBLE);
		}
		else if(show){
			showQuestionItemAnswers();
		}
		else{
			
			resetQuestionItem2DefaultStyle();
		}
	}
	
	private void drawLine(LinearLayout layout){
		View view = new View(getActivity());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1)); 
		view.setBackgroundColor(getResources().getColor(R.color.gray_line_color));
		layout.addView(view);
	}
	
}
