/*
 * Supplies a title bar with a back button, a title and an extra info text. The back button
 * finishes the host activity until setBackButtonListener replaces that handler. The views are
 * looked up in onCreateView, so every setter must be called after the view exists.
 */
package com.galretix.dscp.exam.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

/**
 * 试卷标题
 * 
 * 
 */
public class ExamTitleViewFragment extends Fragment {

	Activity mActivity;
	TextView mTitleView;
	/** 其他信息标题 ***/
	TextView mOtherView;
	ImageView mBtnTitleBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exam_title_back_view, container,
				false);
		prepareView(view);
		addListener();

		return view;
	}

	private void addListener() {
		mBtnTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	private void prepareView(View view) {
		mBtnTitleBack = (ImageView) view.findViewById(R.id.btn_title_back);
		mTitleView = (TextView) view.findViewById(R.id.title_text);
		mOtherView=(TextView) view.findViewById(R.id.other_text);
	}
	
	/**
	 * Returns the extra text view for the caller to fill in; it is null before onCreateView has
	 * run.
	 */
	public TextView getOtherInfoTitle(){
		return mOtherView;
	}

	public void setBackButtonListener(View.OnClickListener listener) {
		mBtnTitleBack.setOnClickListener(listener);
	}

	public void setBackButtonVisible(boolean visible) {
		// INVISIBLE rather than GONE, so the hidden button still takes up its space in the layout.
		mBtnTitleBack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 设置页面标题
	 * 
	 * @param resId
	 *            标题资源ID
	 */
	public void setTitle(int resId) {
		mTitleView.setText(resId);
	}

	public void setTitle(String title) {
		mTitleView.setText(title);
	}

}
