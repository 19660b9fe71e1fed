/*
 * Hosts the four-tab practice home screen: a ViewPager of subject fragments, a tab strip whose
 * icon and text colour follow the current page, and a title-bar popup menu. onCreate stores the
 * screen size and the exam database type in Constants, then builds views, pages and menu in that
 * order, because the tab layout and the hidden third tab depend on the type and the menu is
 * anchored on the more button. Tab clicks and page swipes both end in setSelectedStyle, keyed by
 * the same 0–3 index that tags each tab. Back presses go first to the visible fragment when it
 * implements IBackHandler.
 */
package com.galretix.dscp.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galretix.dscp.exam.util.Constants;
import com.galretix.dscp.exam.util.DatabaseEnum;
import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.galretix.dscp.exam.widget.IBackHandler;
import com.galretix.dscp.exam.widget.Subject1Fragment;
import com.galretix.dscp.exam.widget.Subject2Fragment;
import com.galretix.dscp.exam.widget.Subject3Fragment;
import com.galretix.dscp.exam.widget.Subject4Fragment;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public class PracticeHomeActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Two alternative tab strips; initView shows exactly one of them, chosen by the exam database
	 * type.
	 */
	private LinearLayout m_linearlayout_tab_style1;
	private LinearLayout m_linearlayout_tab_style2;
    /** 右侧的列表弹出框 */  
	ListPopupWindow listPopupWindow;  
	  
	/**
	 * Parallel lists filled in initView in tab order; position i here, in defaultIcons/selectIcons
	 * and in mFragmentList all refer to the same tab, so they must keep the same length and order.
	 */
	private List<LinearLayout> mLayoutTabSubjects = new ArrayList<>();
	private List<ImageView> mIvTabIconSubjects = new ArrayList<>();
	private List<TextView> mIvTabTextSubjects = new ArrayList<>();
	
	/**
	 * Indexed by tab position, so reset2DefaultStyle and setSelectedStyle throw an out-of-bounds
	 * error if a tab is added without an icon here.
	 */
	private int [] defaultIcons = { 
			R.drawable.exam_home_tabicon_subject1_default, 
			R.drawable.exam_home_tabicon_subject2_default,
			R.drawable.exam_home_tabicon_subject3_default,
			R.drawable.exam_home_tabicon_subject4_default
		};

	private int [] selectIcons = { 
			R.drawable.exam_home_tabicon_subject1_selected, 
			R.drawable.exam_home_tabicon_subject2_selected,
			R.drawable.exam_home_tabicon_subject3_selected,
			R.drawable.exam_home_tabicon_subject4_selected
		};
	private ViewPager mViewPager;
	/**
	 * Package-visible so the inner adapter reads it directly; filled once in initPage and never
	 * reordered, so a given position always maps to the same fragment instance.
	 */
	ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private ImageView mBtnPersonal;
	/** 标题栏右侧更多按钮 */
	private ImageView mBtnMore;
	private MyViewPagerAdapter mMyViewPagerAdapter;
	
	/**
	 * The item click handler matches on these exact strings, so editing the share or nickname
	 * label here sends that item to the database-settings branch.
	 */
	String [] listItemName = {"设置昵称","设置题库","分享好友"};

    /**
	 * 检查练习的考试类型
	 */
	private void checkExamType() {
		// Maps the stored database code to its enum and publishes it globally, where initView and
		// initPage read it.
		DatabaseEnum dbEnum = DatabaseEnum.getEnumByCode(DatabaseFileUtil.getDbType(this));
		Constants.S_EXAM_DB_TYPE = dbEnum;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Display dis = this.getWindowManager().getDefaultDisplay();
		// These Display getters report pixels; the values are stored globally before the layout is
		// set.
		Constants.ACTIVITY_SCREEN_WIDTH = dis.getWidth();
		Constants.ACTIVITY_SCREEN_HEIGHT = dis.getHeight();

		setContentView(R.layout.exam_activity_home);
		
		// Must precede initView and initPage, since both branch on the exam type.
		checkExamType();
		
		initView();
	
		initPage();
		
		// Runs last because it anchors the popup on mBtnMore, which initView looks up.
		initListPopWindow();
	}

	private void initListPopWindow() {
		getWindowManager().getDefaultDisplay();  
		  
		listPopupWindow = new ListPopupWindow(this);  
		listPopupWindow.setAdapter(new ArrayAdapter<String>(this,R.layout.exam_listpopwindow_item,listItemName));  
		listPopupWindow.setAnchorView(mBtnMore);  
		// ListPopupWindow widths are in pixels, not dp, so the menu's physical size varies with
		// screen density.
		listPopupWindow.setWidth(240);
		listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);  
		// Modal, so a tap outside dismisses the menu instead of reaching the views beneath.
		listPopupWindow.setModal(true);
		  
		listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
			@Override 
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
				// Any label other than the share and nickname ones falls to the else branch and
				// opens SettingDataBaseActivity.
				if(listItemName[position].equals("分享好友")){
					showShare();
				} else if(listItemName[position].equals("设置昵称")){
					Intent intent = new Intent(PracticeHomeActivity.this,NicknameSettingActivity.class);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(PracticeHomeActivity.this,SettingDataBaseActivity.class);
					startActivity(intent);
				}
				// Dismissed after whichever action starts, so the menu is already closed when the
				// user comes back.
				listPopupWindow.dismiss();  
			}  
		});  
		  
		mBtnMore.setOnClickListener(new View.OnClickListener() {  
		  
			@Override  
			public void onClick(View v) {  
				listPopupWindow.show();  
			}  
		});  
	}
	
	private void initPage() {
		mFragmentList.add(new Subject1Fragment());
		mFragmentList.add(new Subject2Fragment());
		mFragmentList.add(new Subject3Fragment());
		// For D4 the third tab is hidden but its fragment is still added, keeping pager positions
		// 0–3 aligned with the tab tags; that page can still be reached by swiping.
		if (Constants.S_EXAM_DB_TYPE == DatabaseEnum.D4) {
			LinearLayout layout3 = (LinearLayout) findViewById(R.id.layout_tab_subject3);
			layout3.setVisibility(View.GONE);
		}
		mFragmentList.add(new Subject4Fragment());
		
		mMyViewPagerAdapter = new MyViewPagerAdapter(this, getSupportFragmentManager());
		mViewPager.setAdapter(mMyViewPagerAdapter);

		Intent intent = getIntent();
		// Optional starting page; the default -1 leaves page 0. For example uiStatus 2 opens page
		// 2 and highlights tab 2, while a value outside 0–3 would throw in setSelectedStyle.
		int uiStatus = intent.getIntExtra("uiStatus", -1);
		if(uiStatus != -1){
			mViewPager.setCurrentItem(uiStatus);
			setSelectedStyle(uiStatus);
		}
	}

	private void initView() {
		m_linearlayout_tab_style1 = (LinearLayout) findViewById(R.id.linearlayout_tab_style1);
		m_linearlayout_tab_style2 = (LinearLayout) findViewById(R.id.linearlayout_tab_style2);
		mBtnPersonal = (ImageView) findViewById(R.id.btn_title_personal);
		mBtnPersonal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mBtnMore = (ImageView) findViewById(R.id.btn_title_more);
		
		mLayoutTabSubjects.add((LinearLayout) findViewById(R.id.layout_tab_subject1));
		mLayoutTabSubjects.add((LinearLayout) findViewById(R.id.layout_tab_subject2));
		mLayoutTabSubjects.add((LinearLayout) findViewById(R.id.layout_tab_subject3));
		mLayoutTabSubjects.add((LinearLayout) findViewById(R.id.layout_tab_subject4));
		
		mIvTabIconSubjects.add((ImageView) findViewById(R.id.iv_tabicon_subject1));
		mIvTabIconSubjects.add((ImageView) findViewById(R.id.iv_tabicon_subject2));
		mIvTabIconSubjects.add((ImageView) findViewById(R.id.iv_tabicon_subject3));
		mIvTabIconSubjects.add((ImageView) findViewById(R.id.iv_tabicon_subject4));
		
		mIvTabTextSubjects.add((TextView) findViewById(R.id.tx_tabtext_subject1));
		mIvTabTextSubjects.add((TextView) findViewById(R.id.tx_tabtext_subject2));
		mIvTabTextSubjects.add((TextView) findViewById(R.id.tx_tabtext_subject3));
		mIvTabTextSubjects.add((TextView) findViewById(R.id.tx_tabtext_subject4));
		
		for (int i = 0; i < mLayoutTabSubjects.size(); i++) {
			LinearLayout layout = mLayoutTabSubjects.get(i);
			
			// The tag is the tab's page index, read back in onClick to pick the page.
			layout.setTag(i);
			layout.setOnClickListener(this);
		}
		
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setOnPageChangeListener(this);
		
		// Types D1–D4 use the four-subject strip with tab 0 highlighted; any other type shows the
		// single-label strip naming the exam type instead.
		if (Constants.S_EXAM_DB_TYPE == DatabaseEnum.D1 || Constants.S_EXAM_DB_TYPE == DatabaseEnum.D2
				|| Constants.S_EXAM_DB_TYPE == DatabaseEnum.D3 || Constants.S_EXAM_DB_TYPE == DatabaseEnum.D4) {
			m_linearlayout_tab_style2.setVisibility(View.GONE);
			m_linearlayout_tab_style1.setVisibility(View.VISIBLE);
			setSelectedStyle(0);
		} else {
			m_linearlayout_tab_style1.setVisibility(View.GONE);
			m_linearlayout_tab_style2.setVisibility(View.VISIBLE);
			TextView tx = (TextView) findViewById(R.id.tx_tabtext_examtype);
			// Null-checked, so a layout without this view simply skips the label.
			if (tx != null) {
				tx.setText(Constants.S_EXAM_DB_TYPE.getName());
			}
		}
	}
	/**
	 * 重置为默认样式
	 */
	private void reset2DefaultStyle(){
		// Returns every tab to its grey default icon, pairing list position i with
		// defaultIcons[i].
		for (int i = 0; i < mIvTabIconSubjects.size(); i++) {
			mIvTabIconSubjects.get(i).setImageDrawable(getResources().getDrawable(defaultIcons[i]));
		}
		
		for (int i = 0; i < mIvTabTextSubjects.size(); i++) {
			mIvTabTextSubjects.get(i).setTextColor(getResources().getColor(R.color.gray));
		}
	}
	
	/**
	 * @param index 需要选择颜色效果图标和字体颜色的索引
	 */
	private void setSelectedStyle(int index){
		// Highlights one tab and clears none; clearing happens in onPageSelected, which ViewPager
		// fires when setCurrentItem or a swipe changes the page.
		mIvTabIconSubjects.get(index).setImageDrawable(getResources().getDrawable(selectIcons[index]));
		mIvTabTextSubjects.get(index).setTextColor(getResources().getColor(R.color.book_blue));
	}
	 @Override
	   public void onPageScrolled(int i, float v, int i1) {
	   }
	 
	    @Override
	   public void onPageSelected(int i) {
		 // Reset first, then highlight, so only the new page's tab is coloured.
		 reset2DefaultStyle();
		 setSelectedStyle(i);
	   }


	   @Override
	   public void onPageScrollStateChanged(int i) {
	   }

	   @Override
	    public void onBackPressed() {
	        int currentItem = mViewPager.getCurrentItem();
	        // getItem returns the instance stored in mFragmentList for that position rather than
	        // creating one.
	        Fragment currentFragment = mMyViewPagerAdapter.getItem(currentItem);

	        // The fragment gets first chance: if it implements IBackHandler and returns true the
	        // press is consumed, otherwise default handling closes the activity.
	        if (!(currentFragment instanceof IBackHandler)
	                || !((IBackHandler) currentFragment).onBackPressed()) {
	            super.onBackPressed();
	        }
	    }

	   
	@Override
	public void onClick(View v) {
	    // Only the four tab layouts are registered with this listener, so the tag is always one of
	    // 0–3.
	    Integer tag = (Integer) v.getTag();
	    mViewPager.setCurrentItem(tag);
	    setSelectedStyle(tag);
	}
	/**
	 * Serves fragments straight from the activity's list, so page count and order come entirely
	 * from initPage.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {
		
		final PracticeHomeActivity activity;
		public MyViewPagerAdapter(PracticeHomeActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			return activity.mFragmentList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return this.activity.mFragmentList.size();
		}

    }
	
	// 分享功能
    final void showShare() {
		// The share library is initialised on every call, before the share content is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		 oks.disableSSOWhenAuthorize(); 

		 // 标题
		 oks.setTitle(getString(R.string.share));
		 // 标题的网络链接
		 oks.setTitleUrl("http://www.share-home.example");
		 // 分享文本
		 oks.setText("小驾学车\n快乐学车，轻松拿本。");
		 // 分享网络图片
		 oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
		 // 分享链接
		 oks.setUrl("http://www.share-home.example");
		 // 对这条分享的评论
		 oks.setComment("快乐学车，轻松拿本。");
		 // 分享此内容的网站名称
		 oks.setSite(getString(R.string.app_name));
		 // 分享此内容的网站地址
		 oks.setSiteUrl("http://www.share-home.example");

		// 启动分享GUI
		 oks.setDialogMode();
		 // Shows the share picker as a dialog over this activity.
		 oks.show(this);
	}    
}
