/*
 * Inflates the title bar, keeps its title and four buttons in fields, and gives the back button a
 * click that finishes the activity. The public setters then change text, visibility and click
 * listeners on those views. The fields are filled in onCreateView, so every setter needs the view
 * to exist first; otherwise it throws a NullPointerException.
 */
package com.galretix.dscp.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

/**
 * 页面标题栏: back button, title, and the optional search, mail and top-user buttons. Activities
 * declare it as a &lt;fragment&gt; in their layout and find it with findFragmentById.
 * 
 * The back button is shown and finishes the hosting activity until setBackButtonListener replaces
 * that; the other buttons stay hidden until their setXxxVisible(true) is called.
 */
public class TitleViewFragment extends Fragment {

	TextView mTitleView;
	ImageView mBtnTitleBack;
	/** 搜索 */
	ImageView mBtnSearch;
	/** 消息(邮件) */
	ImageView mBtnEmail;
	/** 右上角个人按钮, id iv_topuser_nomsg: the activities' onClick switch on that id */
	ImageView mBtnTopUser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.widget_title_view, container,
				false);
		prepareView(view);
		// Must follow prepareView, which fills mBtnTitleBack.
		addListener();

		return view;
	}

	private void prepareView(View view) {
		mBtnTitleBack = (ImageView) view.findViewById(R.id.btn_title_back);
		mTitleView = (TextView) view.findViewById(R.id.title_text);
		mBtnSearch = (ImageView) view.findViewById(R.id.iv_title_search);
		mBtnEmail = (ImageView) view.findViewById(R.id.iv_title_email);
		mBtnTopUser = (ImageView) view.findViewById(R.id.iv_topuser_nomsg);
	}

	/**
	 * By default, back finishes the hosting activity; setBackButtonListener replaces this.
	 */
	private void addListener() {
		mBtnTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	public void setBackButtonListener(View.OnClickListener listener) {
		// Replaces the finishing click for good; passing null leaves the back button doing nothing
		// when tapped.
		mBtnTitleBack.setOnClickListener(listener);
	}

	public void setBackButtonVisible(boolean visible) {
		// Hiding uses INVISIBLE so the title keeps its position.
		mBtnTitleBack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setSearchButtonVisible(boolean visible) {
		// GONE removes the button from the layout, unlike the INVISIBLE used for the back button.
		mBtnSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setSearchBtnListener(View.OnClickListener listener) {
		mBtnSearch.setOnClickListener(listener);
	}

	public void setEmailButtonVisible(boolean visible) {
		mBtnEmail.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTopUserBtnVisible(boolean visible) {
		mBtnTopUser.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The listener gets the button itself, whose id is R.id.iv_topuser_nomsg.
	 */
	public void setTopUserBtnListener(View.OnClickListener listener) {
		mBtnTopUser.setOnClickListener(listener);
	}

	/**
	 * 设置页面标题
	 * 
	 * @param resId
	 *            标题资源ID
	 */
	public void setTitle(int resId) {
		// Takes a string resource id, not text; an unknown id throws when the text is looked up.
		mTitleView.setText(resId);
	}

	public void setTitle(String title) {
		// A null title clears the text.
		mTitleView.setText(title);
	}

}
