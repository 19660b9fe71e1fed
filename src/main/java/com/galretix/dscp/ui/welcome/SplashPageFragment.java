/*
 * Shows one welcome picture page built from the arguments set by WelcomePagerAdapter. Its login
 * link stores isFirstUseXiaojia as false in splashInfo and hands off to SplashActivity.openLogin.
 */
package com.galretix.dscp.ui.welcome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

public final class SplashPageFragment extends Fragment implements
		View.OnClickListener {

	private View rootView = null;

	private int picResId;

	private ImageView picView = null;

	private TextView toLoginView = null;

	private boolean isLast = false;

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fragment_tologin:
			getActivity()
					.getSharedPreferences("splashInfo", Context.MODE_PRIVATE)
					.edit().putBoolean("isFirstUseXiaojia", false).commit();

			((SplashActivity) getActivity()).openLogin();
			break;
		default:
			break;
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once in onCreate rather than in onCreateView, so the same rootView is reused;
		// with attachToRoot false, the view found by vp_new_stu_home only supplies layout
		// parameters.
		rootView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_splashpic,
				(ViewGroup) getActivity().findViewById(R.id.vp_new_stu_home),
				false);

		Bundle arguments = getArguments();
		// Arguments must be set before the fragment is created; without them getArguments returns
		// null and this line throws.
		picResId = arguments.getInt("picResId");
		isLast = arguments.getBoolean("isLast");
		picView = (ImageView) rootView.findViewById(R.id.iv_fragment_splash_pic);
		picView.setImageResource(picResId);
		toLoginView = (TextView) rootView.findViewById(R.id.tv_fragment_tologin);
		toLoginView.setOnClickListener(this);
		if(isLast){
			getActivity()
					.getSharedPreferences("splashInfo", Context.MODE_PRIVATE);
		}
		toLoginView.setVisibility(View.GONE);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Because rootView outlives its view lifecycle, it may still sit in an old container;
		// detaching it first allows it to be returned and attached again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
		return rootView;
	}

}
