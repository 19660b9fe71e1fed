package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galretix.dscp.exam.ui.PracticeHomeActivity;
import com.galretix.dscp.util.ClickDebounce;
import com.dxy.xiaojialaile.R;

public final class CourseThreeHomeFragment extends Fragment implements View.OnClickListener{
	
	private View rootView = null;
	//在线学习
	private TextView studyOnlineView;
	//约车
	private TextView yuecheView;
	//评价
	private TextView evaluateView;
	//学习流程
	private TextView learnProView = null;

	@Override
	public final void onClick(View view) {
		if( !ClickDebounce.isDoubleClick() ) {
			Intent intent=null;
			switch (view.getId()) {
				case R.id.tv_newstu_corse3_studyonline:
					intent = new Intent(getActivity(), PracticeHomeActivity.class);
					intent.putExtra("uiStatus", 2);
					startActivity(intent);
					break;
				case R.id.tv_newstu_corse3_yueche:
					StudentHomeNewActivity.pendingActionId=100086;
					((StudentHomeNewActivity) getActivity()).loadStudentInfo();
					break;
				case R.id.tv_newstu_corse3_learnpro:
					intent = new Intent(getActivity(), StudentLearningContentActivity.class);
					intent.putExtra("classNo", 3);
					startActivity(intent);
					break;
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_corsethree_home_student, (ViewGroup) getActivity()
				.findViewById(R.id.vp_new_stu_home), false);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		
		studyOnlineView = (TextView) rootView.findViewById(R.id.tv_newstu_corse3_studyonline);
		studyOnlineView.setOnClickListener(this);
		
		yuecheView = (TextView) rootView.findViewById(R.id.tv_newstu_corse3_yueche);
		yuecheView.setOnClickListener(this);
		
		evaluateView = (TextView) rootView.findViewById(R.id.tv_newstu_corse3_evaluate);
		evaluateView.setOnClickListener(this);
		
		learnProView = (TextView) rootView.findViewById(R.id.tv_newstu_corse3_learnpro);
		learnProView.setOnClickListener(this);
		return rootView;
	}
}
