/*
 * Pages through a paper's questions, one fragment per question. onCreate creates the services,
 * reads PaperCode and binds the footer buttons, and loadData then fetches the questions on a
 * worker thread. The handler hands the list back to the main thread, where afterLoadData builds
 * the fragments and pager, restores the saved position and sets the favourite icon. Each page
 * change applies the shared show-answer state, updates the counter and icon, and saves the
 * position. The card button opens an answer-sheet screen for a result, whose returned position,
 * and optional clear flag, are applied in onActivityResult.
 */
package com.galretix.dscp.exam.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.service.CurrentPositionService;
import com.galretix.dscp.exam.service.ExamPaperService;
import com.galretix.dscp.exam.service.MyQuestionService;
import com.galretix.dscp.exam.util.CommonUtils;
import com.galretix.dscp.exam.util.Constants;
import com.galretix.dscp.exam.util.PracticeTypeEnum;
import com.galretix.dscp.exam.widget.BasePracticeFragment;
import com.galretix.dscp.exam.widget.CommonPracticeFragment;
import com.galretix.dscp.exam.widget.CustomProgressDialog;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.galretix.dscp.exam.widget.IAnswerService;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public class CommonPracticeActivity extends FragmentActivity implements View.OnClickListener,IMoveNextable{

	/**
	 * Toggled by the view-answer button and applied to every page as it is selected, not only to
	 * the page that was showing.
	 */
	protected boolean m_isShowAnswer = false;
	
	protected ExamPaperService m_examPaperService;
	
	protected MyQuestionService m_myFavoriteService;
	
	protected LocalExamDataBaseHelper m_examDataBaseHelper;
	
    protected ViewPager	m_vp;
	
	/**
	 * Holds one fragment per question in list order, so the pager position, the fragment index and
	 * the question index all match.
	 */
	protected ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	
	protected MyViewPagerAdapter m_paperAdapter;
	
	protected Button mShowAnswerBtn;
	
	protected Button mFavoriteBtn;
	
	protected Button mCardBtn;
	
	protected String m_paperCode;
	
	protected List<ExamPaperItemVO> m_examPaperItemVOs;
	
	protected CurrentPositionService m_currentPositionService;
	
	protected CustomProgressDialog m_customProgressDialog;
	
	/**
	 * 按资源id获取已设置边界的drawable
	 */
	private Drawable getDrawableById(int id) {
		Drawable draw = getResources().getDrawable(id);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum size first.
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		return draw;
	}
	
	private void resetFragments(){
		for(Fragment f:fragmentList){
			// Each fragment in the list must implement IAnswerService; otherwise this cast throws.
			IAnswerService answerService = (IAnswerService)f;
			answerService.removeAnswer();
		}
	}
	
	/**
	 * 设置收藏按钮图标
	 */
	final void setFavoriteBtnStyle(boolean favorite) {
		if (favorite) {
			mFavoriteBtn.setCompoundDrawables(null, getDrawableById(R.drawable.exam_footer_icon_practice_star_full), null, null);
		} else {
			mFavoriteBtn.setCompoundDrawables(null, getDrawableById(R.drawable.exam_footer_icon_practice_star_empty), null, null);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This switches on resultCode and ignores requestCode, so any RESULT_OK return must carry
		// extras; data is dereferenced without a check.
		switch (resultCode) {
		case RESULT_OK:
			Bundle extras = data.getExtras();
			int position = extras.getInt("position");
			String isClearAnswer = extras.getString("isClearAnswer");
			// A "1" flag wipes the answers from every fragment before the jump, so the pages match
			// a cleared answer sheet.
			if("1".equals(isClearAnswer)){
				resetFragments();
			}
			this.moveToPosition(position);
			break;

		default:
			break;
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_card:
			// Ignores a second quick tap so the card screen is not started twice.
			if(CommonUtils.isFastDoubleClick()){
				return;
			}
			Intent intent = new Intent(this, this.getShowCardActivity());
			intent.putExtra("PaperCode", m_paperCode);
			intent.putExtra("position", m_vp.getCurrentItem());
			// The list goes to the card screen through a static field rather than through the
			// intent, so both screens see the same item objects.
			Constants.S_EXAM_PAPER_TEMP = m_examPaperItemVOs;

			startActivityForResult(intent, 0);

			break;
		case R.id.btn_favor:
			if (m_examPaperItemVOs == null || m_examPaperItemVOs.isEmpty()) {
				return;
			}
			BasePracticeFragment item = (BasePracticeFragment) m_paperAdapter
					.getItem(m_vp.getCurrentItem());
			ExamPaperItemVO currentExamPaperItemVO = item
					.getExamPaperItemVO();
			// Status 1 means the question was added and 2 means it was removed. Any other value
			// leaves the icon unchanged and shows no toast.
			int status = m_myFavoriteService.addOrRemoveMyFavorite(
					currentExamPaperItemVO.getQuestionId(), m_paperCode);
			if (status == 1) {
				setFavoriteBtnStyle(true);
				Toast.makeText(CommonPracticeActivity.this, "收藏成功！",
						Toast.LENGTH_SHORT).show();
			} else if (status == 2) {
				setFavoriteBtnStyle(false);
				Toast.makeText(CommonPracticeActivity.this, "取消收藏成功！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_view_answer:
			if (m_examPaperItemVOs == null || m_examPaperItemVOs.isEmpty()) {
				return;
			}
			// The flag is flipped first and applied only to the current page here; other pages
			// pick it up in onPageSelected.
			m_isShowAnswer = !m_isShowAnswer;
			IAnswerService answerService = (IAnswerService) m_paperAdapter
					.getItem(m_vp.getCurrentItem());
			answerService.showAnswer(m_isShowAnswer, false);
			int iconId = 0;
			if (m_isShowAnswer) {
				iconId = R.drawable.exam_footer_icon_practice_view_answer_up;
			} else {
				iconId = R.drawable.exam_footer_icon_practice_view_answer_down;
			}
			mShowAnswerBtn.setCompoundDrawables(null, getDrawableById(iconId),
					null, null);

			String str = m_isShowAnswer ? "收起详情" : "查看详情";
			mShowAnswerBtn.setText(str);
			break;
		}

	}
	
	  ViewPager.OnPageChangeListener m_onPageChangeListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				IAnswerService answerService = (IAnswerService) m_paperAdapter
						.getItem(position);

				answerService.showAnswer(m_isShowAnswer, true);
				// The counter is 1-based, so position 4 of 20 questions shows "5/20".
				mCardBtn.setText(new StringBuilder().append(position + 1).append("/")
						.append(m_examPaperItemVOs.size()).toString());
				BasePracticeFragment basePracticeFragment = ((BasePracticeFragment) answerService);
				ExamPaperItemVO examPaperItemVO = basePracticeFragment
						.getExamPaperItemVO();

				boolean isFavorite = m_myFavoriteService.isFavorite(
						examPaperItemVO.getQuestionId(), m_paperCode);
				setFavoriteBtnStyle(isFavorite);
				// Every selection is saved, so reopening this paper resumes on the last viewed
				// question.
				m_currentPositionService.savePosition(m_paperCode, position);

			}
		};
		
		protected Class getShowCardActivity(){
			return NormalPracticeCardActivity.class;
		}
		
		protected void afterLoadData(){
			initFragment();
			// Shows "0/0" for an empty paper and "1/n" otherwise; a restored jump overwrites this
			// through onPageSelected.
			String paperSum = "0";
			if (m_examPaperItemVOs.size() > 0) {
				paperSum = "1";
			}
			mCardBtn.setText(new StringBuilder().append(paperSum).append("/")
					.append(m_examPaperItemVOs.size()).toString());
			m_paperAdapter = new MyViewPagerAdapter(CommonPracticeActivity.this,getSupportFragmentManager());
			m_vp.setAdapter(m_paperAdapter);

			// The listener is registered before the restore jump, so moving to a saved page also
			// updates the counter, the icon and the saved position.
			m_vp.setOnPageChangeListener(m_onPageChangeListener);
			int moveTo = m_currentPositionService.getPosition(m_paperCode);
			// A saved position of 0 or one past the end, for example 25 with only 20 questions,
			// falls back to page 0 without moving. moveTo is reset so that the favourite check
			// reads the first question.
			if(moveTo!=0&&this.m_examPaperItemVOs.size()>moveTo){
				this.moveToPosition(moveTo);
			}else{
				moveTo=0;
			}
			// Guards get(moveTo), which would throw on an empty list.
			if (m_examPaperItemVOs != null && !m_examPaperItemVOs.isEmpty()) {
				ExamPaperItemVO exam = m_examPaperItemVOs.get(moveTo);
				boolean isFavorite = m_myFavoriteService.isFavorite(
						exam.getQuestionId(), m_paperCode);
				setFavoriteBtnStyle(isFavorite);
			}
			m_customProgressDialog.dismiss();
		}
		
		protected List<ExamPaperItemVO> findExamPaper(String paperCode){
			return m_examPaperService.getOrderedExamPaperByPaperType(paperCode);
		}
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.exam_activity_practice_main);
			m_examPaperService = new ExamPaperService(this);
			m_myFavoriteService = new MyQuestionService(this);
			m_examDataBaseHelper = LocalExamDataBaseHelper.getHelper(this);
			m_currentPositionService=new CurrentPositionService(this);
			m_paperCode = this.getIntent().getExtras().getString("PaperCode");
			initService();
			initView();
			loadData();

		}
		
		/**
		 * Set in onDestroy and checked by the handler, so a load that finishes after the screen
		 * has gone builds no fragments.
		 */
		private boolean m_destroyed = false;

		@Override
		protected void onDestroy() {
			m_destroyed = true;
			// Drops any load result still queued, together with the flag check in handleMessage.
			handler.removeCallbacksAndMessages(null);
			if (m_customProgressDialog != null && m_customProgressDialog.isShowing()) {
				m_customProgressDialog.dismiss();
			}
			super.onDestroy();
		}
		
		protected void initService(){
			
		}
		
		protected void initView(){
			ExamTitleViewFragment fragment = (ExamTitleViewFragment) this
					.getSupportFragmentManager().findFragmentById(
							R.id.fragment_title_back_view);
			fragment.setTitle(PracticeTypeEnum.getPracticeType(m_paperCode));
			m_customProgressDialog=new CustomProgressDialog(this,"正在加载中", R.anim.frame);	
			m_vp = (ViewPager) findViewById(R.id.viewpager);

			mShowAnswerBtn = (Button) findViewById(R.id.btn_view_answer);
			mShowAnswerBtn.setOnClickListener(this);
			mFavoriteBtn = (Button) findViewById(R.id.btn_favor);
			mFavoriteBtn.setOnClickListener(this);
			mCardBtn = (Button) findViewById(R.id.btn_card);
			mCardBtn.setOnClickListener(this);

		}
		
		protected void loadData(){
			m_customProgressDialog.show();
			// findExamPaper runs off the main thread, so overrides must not touch views.
			new Thread(loadPaperRunnable).start();
		}
		
		Runnable loadPaperRunnable=new Runnable() {
			public void run() {
				List<ExamPaperItemVO> examPaperItemVOs=findExamPaper(m_paperCode);
                Message msg=handler.obtainMessage();
                msg.obj=examPaperItemVOs;
                handler.sendMessage(msg);	
			}
		};
		
		/**
		 * Created during construction on the main thread, so handleMessage runs there and may
		 * safely update the views.
		 */
		Handler handler=new Handler(){
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if (m_destroyed) {
					return;
				}
				m_examPaperItemVOs = (List<ExamPaperItemVO>)msg.obj;
				afterLoadData();
			}
		};
		
		/**
		 * Appends to fragmentList, so it relies on being called once per load.
		 */
		protected void initFragment(){
			for (ExamPaperItemVO examPaperItemVO : m_examPaperItemVOs) {
				CommonPracticeFragment commonPracticeFragment = new CommonPracticeFragment();
				commonPracticeFragment.setExamPaperService(m_examPaperService);
				commonPracticeFragment
						.setLocalExamDataBaseHelper(m_examDataBaseHelper);
				commonPracticeFragment.setExamPaperItemVO(examPaperItemVO);
				fragmentList.add(commonPracticeFragment);
			}
		}
		
		/**
		 * getItem returns the prebuilt fragments from fragmentList. onClick and the page listener
		 * also call getItem directly to reach the fragment that is showing.
		 */
		public class MyViewPagerAdapter extends FragmentPagerAdapter { 
			
			final CommonPracticeActivity activity;
		
			public MyViewPagerAdapter(CommonPracticeActivity activity, FragmentManager fm) { 
		    	super(fm); 
		    	this.activity = activity; 
		    } 
		        
				@Override
				public void destroyItem(ViewGroup container, int position, Object object) { 
		        	super.destroyItem(container, position, object); 
		        } 
		       
		        @Override 
		        public Fragment getItem(int position) { 
		    		return activity.fragmentList.get(position); 
		    		
		        } 
		       
		        @Override 
		        public int getCount() { 
		        	return activity.fragmentList.size(); 
		        } 
		} 
		
		/**
		 * 移动到next
		 */
		@Override
		public void moveToNext(){
			int currentItem = m_vp.getCurrentItem();
			// On the last index it shows a toast instead of wrapping around to the first question.
			if(currentItem!=this.m_paperAdapter.getCount()-1){
				m_vp.setCurrentItem(currentItem+1);
			}else{
				Toast.makeText(this.getApplicationContext(),
						"已经是最后一题了！", Toast.LENGTH_LONG).show();
				
			}
		}
		
		public void moveToPosition(int index){
			m_vp.setCurrentItem(index);
		}
}
