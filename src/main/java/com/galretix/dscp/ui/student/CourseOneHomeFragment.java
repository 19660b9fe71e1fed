package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galretix.dscp.exam.ui.PracticeHomeActivity;
import com.galretix.dscp.exam.ui.SimulatedExamIndexActivity;
import com.galretix.dscp.exam.util.DatabaseEnum;
import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.galretix.dscp.exam.util.PracticeTypeEnum;
import com.galretix.dscp.exam.util.SubjectEnum;
import com.dxy.xiaojialaile.R;

public final class CourseOneHomeFragment extends Fragment implements View.OnClickListener{

	private View rootView = null;
	//在线学习
	private TextView studyOnlineView;
	//模拟考试
	private TextView studyTestView;
	//学习专区
	private TextView aboutTestView = null;

	@Override
	public final void onClick(View view) {
		Intent intent=null;
		switch (view.getId()) {
			case R.id.tv_newstu_corse1_studyonline:
				intent = new Intent(getActivity(), PracticeHomeActivity.class);
				intent.putExtra("uiStatus", 0);
				startActivity(intent);
				break;
			case R.id.tv_newstu_corse1_studytest:
				if(DatabaseFileUtil.checkDatabaseIsExist(getActivity())){
					DatabaseEnum databaseEnum = DatabaseEnum.D1;//题库
					intent = new Intent(getActivity(), SimulatedExamIndexActivity.class);
					//练习题套(DatabaseEnum-SubjectEnum-PracticeTypeEnum)
					String subject = SubjectEnum.SUBJECT_1.getCode();//科目
					String practiceType = PracticeTypeEnum.SIMULATED_EXAM.getCode();//练习类型
					StringBuffer paperCode = new StringBuffer().append(databaseEnum.getCode()).append("-").append(subject).append("-").append(practiceType);
					intent.putExtra("PaperCode", paperCode.toString());
					startActivity(intent);
				}
				break;
			case R.id.tv_newstu_corse1_abouttest:
				intent = new Intent(getActivity(), StudentLearningContentActivity.class);
				intent.putExtra("classNo", 1);
				startActivity(intent);
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_corseone_home_student, (ViewGroup) getActivity()
				.findViewById(R.id.vp_new_stu_home), false);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent!= null){
			parent.removeAllViews();
		}
		studyOnlineView = (TextView) rootView.findViewById(R.id.tv_newstu_corse1_studyonline);
		studyOnlineView.setOnClickListener(this);
		
		studyTestView = (TextView) rootView.findViewById(R.id.tv_newstu_corse1_studytest);
		studyTestView.setOnClickListener(this);
		
		aboutTestView = (TextView) rootView.findViewById(R.id.tv_newstu_corse1_abouttest);
		aboutTestView.setOnClickListener(this);
		return rootView;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}
}
