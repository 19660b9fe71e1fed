/*
 * Coach detail screen with a two-page ViewPager of evaluation and complaint fragments. Clicking
 * either tab bar switches pages, and onPageSelected swaps their backgrounds and count text colors
 * so the active tab stands out. The book and collect buttons only show toasts, and the coach
 * fields are looked up but not filled in this class. Umeng analytics is notified on each resume
 * and pause.
 */
package com.galretix.dscp.ui.student;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.dscp.ui.student.adapter.FragmentListPagerAdapter2;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：学员预约教练信息界面
 * 
 *
 */
public class StudentBookCoachInfoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	
	private TextView titleText;//标题
	private TextView coachNameView;//教练名称
	private TextView coachSexView;//教练性别
	private TextView subjectCodeView;//科目
	private TextView carInfoView;//车型
	private TextView evaluateCountView;//评论
	private TextView complainCountView;//投诉
	private TextView bookedCountView;//约数
	private TextView bookCoachButton;//预约
	private TextView collectCoachButton;//收藏
	
	private RatingBar ratingBar = null;
	
	/**
	 * The order of this list sets the pager indices: 0 is the evaluation fragment and 1 the
	 * complaint fragment, matching the indices used in onClick and onPageSelected.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private Fragment evaluateFragment;//评价
	private Fragment complainFragment = null;//投诉
	
	private ViewPager viewPager = null;//分页代理
	private FragmentListPagerAdapter2 pagerAdapter = null;//adapter
	
	private ImageView backView;//返回
	private LinearLayout evaluateLayout;//评价切换条
	private LinearLayout complainLayout;//投诉切换条
	private String logTag = StudentBookCoachInfoActivity.class.getSimpleName();

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_back:
			this.finish();
			break;
		case R.id.btn_collection_coach:
			Toast.makeText(this, "收藏", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_book_coach:
			Toast.makeText(this, "约他", Toast.LENGTH_SHORT).show();
			break;
		case R.id.llay_coach_evaluate:
			// Tab clicks only move the pager; the tab styling then follows through onPageSelected.
			viewPager.setCurrentItem(0);
			break;
		case R.id.llay_coach_complain:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_student_book_coach_info);
		
		String message = " StudentBookCoachInfoActivity coachId : " + this.getIntent().getLongExtra("coachId", -1);
		
		// The fragments are created fresh on every onCreate and handed to the adapter together
		// with the support fragment manager.
		evaluateFragment = new StudentEvaluateFragment();
		complainFragment = new ComplainListFragment();
		fragments.add(evaluateFragment);
		fragments.add(complainFragment);//加入2个分页
		
		titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setText(R.string.coach_info);
		//插入fragment
		viewPager = (ViewPager) this.findViewById(R.id.vp_new_stu_home);//与layout中viewpager对应，插入fragment
		pagerAdapter = new FragmentListPagerAdapter2(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// Registering this activity as the page listener keeps the tab bars in step with swipes as
		// well as clicks.
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		
		coachNameView = (TextView) this.findViewById(R.id.tv_coach_name);//教练名称
		coachSexView = (TextView) this.findViewById(R.id.tv_coach_sex);//教练性别
		subjectCodeView = (TextView) this.findViewById(R.id.tv_coach_subject_code);//科目
		carInfoView = (TextView) this.findViewById(R.id.tv_coach_car_info);//车型
		// The rating bar for the coach's teaching score is found here but not set in this class.
		ratingBar = (RatingBar) this.findViewById(R.id.tv_coach_star_num);//教学评分
		
		backView = (ImageView) this.findViewById(R.id.iv_title_back);//返回
		evaluateLayout = (LinearLayout) this.findViewById(R.id.llay_coach_evaluate);//评论
		complainLayout = (LinearLayout) this.findViewById(R.id.llay_coach_complain);//投诉
		bookCoachButton = (TextView) this.findViewById(R.id.btn_book_coach);//预约
		collectCoachButton = (TextView) this.findViewById(R.id.btn_collection_coach);//收藏
		//设置事件
		evaluateLayout.setOnClickListener(this);
		complainLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		bookCoachButton.setOnClickListener(this);		
		collectCoachButton.setOnClickListener(this);
		
		// onPageSelected uses these count views for text colors, so they must be found before any
		// page change arrives.
		evaluateCountView = (TextView) this.findViewById(R.id.tv_coach_count_evaluate);//评论
		complainCountView = (TextView) this.findViewById(R.id.tv_coach_count_complain);//投诉
		bookedCountView = (TextView) this.findViewById(R.id.tv_coach_count_booked);//约数
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 gives the evaluation bar its selected image and white text and the complaint bar
		// its other image and blue text; page 1 mirrors this. Any other position does nothing.
		switch (position) {
		case 0:
			evaluateLayout.setBackgroundResource(R.drawable.img_student_eva);
			complainLayout.setBackgroundResource(R.drawable.img_student_com1);
			evaluateCountView.setTextColor(this.getResources().getColor(R.color.white));
			complainCountView.setTextColor(this.getResources().getColor(R.color.blue_evafont));
			break;
		case 1:
			evaluateLayout.setBackgroundResource(R.drawable.img_student_eva1);
			complainLayout.setBackgroundResource(R.drawable.img_student_com);
			evaluateCountView.setTextColor(this.getResources().getColor(R.color.blue_evafont));
			complainCountView.setTextColor(this.getResources().getColor(R.color.white));
			break;
		}
	}

	@Override
	protected void onPause() {
		// MobclickAgent.onPause runs before super.onPause, and onResume after super.onResume, so
		// together they bracket the time the screen is visible for Umeng session tracking.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
