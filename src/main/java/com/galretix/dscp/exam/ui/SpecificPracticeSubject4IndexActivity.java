/*
 * Shows the subject-four specific-practice categories, each with its question count. onCreate
 * reads a base paper code from the intent and creates the paper service. initView then matches six
 * category layouts (word, picture, animation, true/false, multiple and single) and six count
 * labels, by position, with the six suffixes in paperCodes. Each layout's tag holds its full code,
 * and one shared listener passes that code to CommonPracticeActivity. Each label shows the
 * service's count for the same code followed by "题".
 */
package com.galretix.dscp.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.exam.service.ExamPaperService;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项练习科目四主页面
 */
public class SpecificPracticeSubject4IndexActivity extends FragmentActivity implements View.OnClickListener{
	
	private ImageView m_btnBack;
	private ExamPaperService m_examPaperService;
	private String m_paperCode;
	/**
	 * Position i in this list and in m_textViews refers to paperCodes[i], so a layout, its label
	 * and its suffix must stay at the same index.
	 */
	private List<LinearLayout> m_linearLayouts = new ArrayList<LinearLayout>();
	private List<TextView> m_textViews = new ArrayList<TextView>();
	/**
	 * There is one suffix per category, in the same order as the layouts added in initView; adding
	 * a category means adding a suffix at the matching position.
	 */
	private String[] paperCodes = { "0001", "0002", "0003","0004","0005","0006"};
	/**
	 * 获取试卷代码
	 */
	private String getWrapperPaperCode(String strCode)
	{
		// Joins the base code and a suffix with a dash; a base of "P" with "0003" gives "P-0003",
		// the animation category's code.
		return new StringBuffer().append(m_paperCode).append("-").append(strCode).toString();
	}

	/**
	 * Reads the code from the clicked view's tag, so it needs no per-id switch and works for any
	 * layout that has been tagged.
	 */
	View.OnClickListener onItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String paperCode = (String) view.getTag();
			Intent intent = new Intent(SpecificPracticeSubject4IndexActivity.this,
					CommonPracticeActivity.class);
			intent.putExtra("PaperCode", paperCode);
			startActivity(intent);
		}
	};
	
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		// The title fragment is declared in the layout set in onCreate; this lookup would find
		// nothing before setContentView.
		ExamTitleViewFragment statusBarView = (ExamTitleViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_title_back_view);
		statusBarView.setTitle(R.string.exam_header_title_specific);
		/**
		 * 加载布局元素
		 */
		LinearLayout linearLayoutWordPractice = (LinearLayout) findViewById(R.id.layout_word_practice);
        LinearLayout linearLayoutPicPractice = (LinearLayout) findViewById(R.id.layout_pic_practice);
        LinearLayout linearLayoutAnimationPractice = (LinearLayout) findViewById(R.id.layout_animation_practice);
        LinearLayout linearLayoutTorfPractice = (LinearLayout) findViewById(R.id.layout_torf_practice);
        LinearLayout linearLayoutMultiplePractice = (LinearLayout) findViewById(R.id.layout_multiple_practice);
        LinearLayout linearLayoutSinglePractice = (LinearLayout) findViewById(R.id.layout_single_practice);
        /**
         * 初始化linearLayoutItems
         * 
         */
        m_linearLayouts.add(linearLayoutWordPractice);
        m_linearLayouts.add(linearLayoutPicPractice);
        m_linearLayouts.add(linearLayoutAnimationPractice);
        m_linearLayouts.add(linearLayoutTorfPractice);
        m_linearLayouts.add(linearLayoutMultiplePractice);
        m_linearLayouts.add(linearLayoutSinglePractice);
        
        
        TextView txWord = (TextView) findViewById(R.id.tx_word);
		TextView txtPic = (TextView) findViewById(R.id.tv_pic); 
		TextView txtAnimation = (TextView) findViewById(R.id.tv_animation); 
		TextView txtTorf = (TextView) findViewById(R.id.tv_torf); 
		TextView txtMultiple = (TextView) findViewById(R.id.tv_multiple); 
		TextView txtSingle = (TextView) findViewById(R.id.tv_single); 
        m_textViews.add(txWord);
        m_textViews.add(txtPic);
        m_textViews.add(txtAnimation);
        m_textViews.add(txtTorf);
        m_textViews.add(txtMultiple);
        m_textViews.add(txtSingle);
		int i = 0; 
        for(LinearLayout linearLayout : m_linearLayouts)
        {
        	// The counter i advances once per layout, so the n-th layout added gets the n-th
        	// suffix.
        	linearLayout.setTag(getWrapperPaperCode(paperCodes[i++]));
        	linearLayout.setOnClickListener(onItemClickListener);
        }
        
        for(int j = 0;j < m_textViews.size();j++)
        {
        	// Counts the questions for the same code the layout was tagged with, so the label
        	// matches what a tap opens; the six queries run on the UI thread.
        	int count = m_examPaperService.countExamPaperItemByPaperType(getWrapperPaperCode(paperCodes[j]));
		  // A count of 40 is shown as "40题".
		  String descriptContent = new StringBuilder(String.valueOf(count)).append(
					"题").toString();
        	m_textViews.get(j).setText(descriptContent);
        }
        
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_activity_specific_practice_subject4);
		// Must precede initView, which builds all six codes from this base; getExtras() is
		// expected to be non-null.
		m_paperCode = this.getIntent().getExtras().getString("PaperCode");
		m_examPaperService = new ExamPaperService(this);
		initView();
	}

}
