/*
 * Deprecated practice screen that shows one PracticeFragment per question of a paper type in a
 * ViewPager. onCreate reads the paper code from the intent. initView loads the ordered items,
 * fills fragmentList and binds MyViewPagerAdapter, which serves pages straight from that list.
 * m_isShowAnswer holds the show-answer toggle; it is applied to the current page on each tap and
 * to every newly selected page, so it carries across swipes. The card button opens
 * NormalPracticeCardActivity, and a RESULT_OK from that screen moves the pager to the returned
 * position.
 */
package com.galretix.dscp.exam.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.service.ExamPaperService;
import com.galretix.dscp.exam.service.MyQuestionService;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.galretix.dscp.exam.widget.PracticeFragment;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习页
 */
/**
 * @deprecated
 */
@Deprecated
public class PracticeActivity extends FragmentActivity implements View.OnClickListener {

	private Button mShowAnswerBtn;
	private Button mFavoriteBtn;
	Button mCardBtn;
	/**
	 * onCreate replaces this default with the PaperCode extra.
	 */
	private String m_paperType = "D1-S001-T001";
	boolean m_isShowAnswer = false;
	ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private ExamPaperService examPaperService;
	List<ExamPaperItemVO> m_examPaperItemVOs;
	private ViewPager m_vp;
	MyViewPagerAdapter m_paperAdapter;
	private MyQuestionService myFavoriteService;

	/**
	 * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set here
	 * to the drawable's minimum size.
	 */
	private Drawable getDrawableById(int id) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	public ExamPaperService getExamPaperService() {
		return this.examPaperService;
	}

	public void initView(String paperType) {
		m_examPaperItemVOs = examPaperService
				.getOrderedExamPaperByPaperType(paperType);
		// fragmentList must be filled before the adapter is set below, because getCount reads the
		// list's size.
		for (ExamPaperItemVO vo : m_examPaperItemVOs) {
			PracticeFragment fragment = new PracticeFragment(vo, this);
			fragmentList.add(fragment);
		}

		m_vp = (ViewPager) findViewById(R.id.viewpager);
		mShowAnswerBtn = (Button) findViewById(R.id.btn_view_answer);
		mShowAnswerBtn.setOnClickListener(this);
		mFavoriteBtn = (Button) findViewById(R.id.btn_favor);
		mFavoriteBtn.setOnClickListener(this);
		mCardBtn = (Button) findViewById(R.id.btn_card);
		mCardBtn.setOnClickListener(this);

		// The counter starts on the first page. With 20 items it reads "1/20".
		mCardBtn.setText("1" + "/" + m_examPaperItemVOs.size());
		m_paperAdapter = new MyViewPagerAdapter(this, getSupportFragmentManager());
		m_vp.setAdapter(m_paperAdapter);

		m_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				((PracticeFragment) m_paperAdapter.getItem(index)).showAnswer(m_isShowAnswer);
				// index is zero-based, and index + 1 is added as ints before the string
				// concatenation, so index 4 of 20 items shows "5/20" rather than "41/20".
				mCardBtn.setText(index + 1 + "/" + m_examPaperItemVOs.size());
			};
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	public boolean isShowAnswer() {
		return m_isShowAnswer;
	}

	public void moveToNext() {
		int lastIndex = m_vp.getCurrentItem();
		// On the last page the pager stays where it is and a toast says so; otherwise it advances
		// by one page.
		if (lastIndex != m_paperAdapter.getCount() - 1) {
			m_vp.setCurrentItem(lastIndex + 1);
		} else
			Toast.makeText(getApplicationContext(), "已经是最后一题了！",
					Toast.LENGTH_LONG).show();
	}

	public void moveToPosition(int pos) {
		m_vp.setCurrentItem(pos);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK: {
			// The card screen returns RESULT_OK both on a grid tap and on close. Its result reuses
			// the intent sent from here, which already holds the current position, so closing
			// lands back on the same page and a tap moves to the chosen one.
			Bundle bundle = data.getExtras();
			int position = bundle.getInt("position");
			moveToPosition(position);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClick(View btn) {
		switch (btn.getId()) {
		case R.id.btn_card:
			Intent intent = new Intent(this, NormalPracticeCardActivity.class);
			intent.putExtra("PaperCode", this.m_paperType);
			// This position is what comes back if the card screen is closed without a tap.
			intent.putExtra("position", m_vp.getCurrentItem());
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_view_answer:
			// Flipping the shared flag changes this page at once and reaches later pages through
			// onPageSelected.
			m_isShowAnswer = !m_isShowAnswer;

			((PracticeFragment) m_paperAdapter.getItem(m_vp
					.getCurrentItem())).showAnswer(m_isShowAnswer);
			// The icon and label follow the new flag: the up icon and a collapse label while
			// answers show, the down icon and a view label otherwise.
			int imgResId = m_isShowAnswer ? R.drawable.exam_footer_icon_practice_view_answer_up
					: R.drawable.exam_footer_icon_practice_view_answer_down;
			mShowAnswerBtn.setCompoundDrawables(null,
					getDrawableById(imgResId), null, null);
			String btnText = m_isShowAnswer ? "收起详情" : "查看详情";
			mShowAnswerBtn.setText(btnText);
			break;
		case R.id.btn_favor:
			if (m_examPaperItemVOs != null && !m_examPaperItemVOs.isEmpty()) {
				m_examPaperItemVOs.get(m_vp.getCurrentItem());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_activity_practice_main);
		examPaperService = new ExamPaperService(this);
		myFavoriteService = new MyQuestionService(this);
		
		Bundle extras = getIntent().getExtras();
		m_paperType = extras.getString("PaperCode");

		ExamTitleViewFragment titleBackFragment = (ExamTitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
		titleBackFragment.setTitle(R.string.exam_header_title_chapter);
		initView(m_paperType);
	}

	public class MyViewPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The activity reference is kept so getCount and getItem read the fragmentList built in
		 * initView.
		 */
		final PracticeActivity activity;

		public MyViewPagerAdapter(PracticeActivity fragmentActivity,
				FragmentManager fm) {
			super(fm);
			activity = fragmentActivity;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return activity.fragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The existing instance is returned from the list rather than a new one being created,
			// so the activity's casts of getItem's result act on the fragments it built in
			// initView.
			return activity.fragmentList.get(position);
		}
	}
}
