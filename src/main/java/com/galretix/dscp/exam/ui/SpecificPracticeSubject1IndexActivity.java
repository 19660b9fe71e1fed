/*
 * Shows the subject-one specific-practice categories, each with its question count. onCreate reads
 * a base paper code from the intent, and initView pairs four category layouts and four count
 * labels, by position, with entries of paperCodes. Each full code is the base, a dash and the
 * suffix. A tap on a layout opens CommonPracticeActivity with the code stored in that layout's
 * tag. Each label shows the count that ExamPaperService returns for the same code.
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
 * 专项练习科目一主页面
 */
public class SpecificPracticeSubject1IndexActivity extends FragmentActivity implements View.OnClickListener{
	
	private ImageView m_btnBack;
	private ExamPaperService m_examPaperService;
	private String m_paperCode;
	/**
	 * Position i in this list and in m_textViews refers to paperCodes[i], so the order of the add
	 * calls decides which category each layout opens.
	 */
	private List<LinearLayout> m_linearLayouts = new ArrayList<LinearLayout>();
	private List<TextView> m_textViews = new ArrayList<TextView>();
	/**
	 * The suffixes are read by index for each layout and label, so this array must be at least as
	 * long as those lists.
	 */
	private String[] paperCodes = { "0001", "0002", "0003","0004","0005"};
	/**
	 * 获取试卷代码
	 */
	private String getWrapperPaperCode(String strCode)
	{
		// Joins the base code and a suffix with a dash; a base of "P" with "0002" gives "P-0002".
		return new StringBuffer().append(m_paperCode).append("-").append(strCode).toString();
	}

	/**
	 * One listener serves every category, because it reads the paper code from the clicked view's
	 * tag and not from its id.
	 */
	View.OnClickListener onItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String paperCode = (String) view.getTag();
			Intent intent = new Intent(SpecificPracticeSubject1IndexActivity.this,
					CommonPracticeActivity.class);
			intent.putExtra("PaperCode", paperCode);
			startActivity(intent);
		}
	};
	
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		// The title fragment comes from the inflated layout, so this lookup only works after
		// setContentView.
		ExamTitleViewFragment statusBarView = (ExamTitleViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_title_back_view);
		statusBarView.setTitle(R.string.exam_header_title_specific);
		/**
		 * 加载布局元素
		 */
		LinearLayout linearLayoutWordPractice = (LinearLayout) findViewById(R.id.layout_word_practice);
        LinearLayout linearLayoutPicPractice = (LinearLayout) findViewById(R.id.layout_pic_practice);
        LinearLayout linearLayoutTorfPractice = (LinearLayout) findViewById(R.id.layout_torf_practice);
        LinearLayout linearLayoutChoicePractice = (LinearLayout) findViewById(R.id.layout_choice_practice);
        /**
         * 初始化linearLayoutItems
         * 
         */
        m_linearLayouts.add(linearLayoutWordPractice);
        m_linearLayouts.add(linearLayoutPicPractice);
        m_linearLayouts.add(linearLayoutTorfPractice);
        m_linearLayouts.add(linearLayoutChoicePractice);
        
        
        TextView txWord = (TextView) findViewById(R.id.tx_word);
		TextView txtPic = (TextView) findViewById(R.id.tv_pic); 
		TextView txtTorf = (TextView) findViewById(R.id.tv_torf); 
		TextView txtChoice = (TextView) findViewById(R.id.tv_choice); 
        m_textViews.add(txWord);
        m_textViews.add(txtPic);
        m_textViews.add(txtTorf);
        m_textViews.add(txtChoice);
		int i = 0; 
        for(LinearLayout linearLayout : m_linearLayouts)
        {
        	// The tag is set before the listener is attached, so every click finds a complete
        	// paper code.
        	linearLayout.setTag(getWrapperPaperCode(paperCodes[i++]));
        	linearLayout.setOnClickListener(onItemClickListener);
        }
        
        for(int j = 0;j < m_textViews.size();j++)
        {
        	// Makes one service query per label, run synchronously on the UI thread during
        	// onCreate.
        	int count = m_examPaperService.countExamPaperItemByPaperType(getWrapperPaperCode(paperCodes[j]));
		  // A count of 25 is shown as "25题".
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
		setContentView(R.layout.exam_activity_specific_practice_subject1);
		// Must come before initView, which builds every category code from this base; getExtras()
		// is expected to be non-null.
		m_paperCode = this.getIntent().getExtras().getString("PaperCode");
		m_examPaperService = new ExamPaperService(this);
		initView();
	}

}
