/*
 * Lets a coach review a student's booked lesson and submit the study content and a comment.
 * onCreate reads the booking from intent extras. For subject two it shows a tag grid through
 * StudyContentAdapter; for subject three it shows a fixed item instead. It also loads the coach
 * and student info and registers a broadcast receiver that is removed in onDestroy. Tapping one of
 * six preset phrases appends it to the comment box. The "no comment" checkbox clears and locks
 * both the grid and the comment. The commit button validates input when type is 1 and POSTs to
 * coach/book/confirm through Volley, tagging the request so onDestroy can cancel it.
 */
package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.EnumSubjectThreeLearningItem;
import com.galretix.dscp.model.SubjectEnum;
import com.galretix.dscp.ui.coach.adapter.StudyContentAdapter;
import com.galretix.dscp.ui.coach.widget.TagsGridView;
import com.galretix.dscp.ui.student.StudentPersonalInfoLoader;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教练点评学员学习情况的界面
 */
public class CoachForStudentStudyConditionActivity extends BaseActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Used as the Volley request tag, which onDestroy cancels by, and as the prefix of the Umeng
	 * page names.
	 */
	static final String TAG = CoachForStudentStudyConditionActivity.class
			.getSimpleName();
	/** 教练UI */
	/** 1.返回按钮 Button */
	private ImageView backButton;
	/** 2.标题文本 TextView */
	private TextView titleText;
	/** 3.学员头像 RoundImageView */
	RoundImageView studentHeader;
	/** 4.选择学员性别ImageView */
	ImageView sexIcon;
	/** 5.学生姓名TextView */
	TextView studentName;
	/** 6.日期文本 TextView */
	private TextView studyTime;
	/** 7.学习内容GridView */
	private TagsGridView contentGrid;
	/** 8.提交按钮 Button */
	private TextView commitButton;
	/** 9.透明视图 TextView */
	private TextView transparentView;
	/** 10.不点评复选框 CheckBox */
	private CheckBox hookyCheckBox;
	/** 11.点评内容编辑框 EditText */
	private EditText commentEdit;

	private TextView phoneText;
	/** 学员学习内容适配器 StudyContentAdapter */
	private StudyContentAdapter contentAdapter;
	/**
	 * 科目三点评项布局
	 */
	private RelativeLayout subjectThreeItem;

	LinearLayout evaluateContent;
	/**
	 * 点评项
	 */
	private TextView evaluateItem1, evaluateItem2, evaluateItem3,
			evaluateItem4, evaluateItem5, evaluateItem6;

	/**
	 * 是否到场点评
	 * 
	 */
	private RadioGroup coachEvaGroup;
	private RadioButton comeRadio, noComeRadio;

	/**
	 * 双月的说明
	 */
	TextView shuangyueAlert;

	/** 全局Context Context */
	Context context = null;
	/**
	 * 提交类型，为1时提交学习内容和点评内容
	 */
	int type = 1;

	/** 科三的图标 int[] */
	private int[] subjectThreeIcons = {

	R.drawable.img_study_content_all, R.drawable.img_study_content_target,
			R.drawable.img_study_content_curve, R.drawable.img_study_content_all,
			R.drawable.img_study_content_back, R.drawable.img_study_content_side,
			R.drawable.img_study_content_turn, R.drawable.img_study_content_target,
			R.drawable.img_study_content_curve, R.drawable.img_study_content_back,
			R.drawable.img_study_content_side, R.drawable.img_study_content_turn,
			R.drawable.img_study_content_target, R.drawable.img_study_content_back,
			R.drawable.img_study_content_target, R.drawable.img_study_content_back,
			R.drawable.img_study_content_all

	};

	/** 科二学习内容 String[] */
	private String[] subjectTwoNames = {

	"倒车入库", "侧方停车", "坡起",

	"曲线行驶", "直角转弯", "科二综合"

	};
	/**
	 * 科三学习项
	 */
	private String[] subjectThreeNames = { "上车准备\n",

			"起步", "直线行驶",

			"加减档位\n操作", "变更车道",

			"靠边停车", "直行通过\n路口", "路口左转\n弯",

			"路口右转\n弯", "通过人行\n横道线", "通过学校\n区域",

			"通过公共\n汽车站", "会车",

			"超车", "掉头", "直线行驶",

			"综合" };

	/**
	 * 点评草稿
	 */
	private String commentDraft = null;
	/**
	 * 个人信息布局
	 */
	RelativeLayout personInfoLayout;
	/**
	 * 学习内容布局
	 */
	LinearLayout studyContentLayout;
	/**
	 * sourceId
	 */
	private int sourceId;
	/**
	 * 已预约的日期
	 */
	private String bookDate = "";
	/**
	 * 已预约的时间段
	 */
	private String bookTimeQuantum = "";
	/**
	 * 学员手机号码
	 */
	private String mobileNo = "";
	/**
	 * 个人信息
	 */
	private CoachPersonalInfo personalInfo = null;
	/**
	 * 重新加载用户的广播
	 */
	private BroadcastReceiver reloadReceiver = new StudentInfoReceiver(this);
	/**
	 * 用户科目信息
	 */
	private String orderSubjectStatus = null;

	/**
	 * 选中的学习内容
	 */
	private String learningItems = "";
	/**
	 * 滑动
	 */
	ScrollView scrollView = null;

	/**
	 * 滚动的handler
	 */
	Handler handler = new ScrollPositionHandler(this);

	private void appendEvaluate(TextView textview) {
		// The draft is re-read from the edit box on every tap, so text typed by hand is kept. The
		// phrase has its line breaks removed and is followed by " ,": a box holding "A ," plus
		// phrase "B" becomes "A ,B ,".
		commentDraft = commentEdit.getText().toString();
		String content = textview.getText().toString().replaceAll("\n", "");
		StringBuilder evaluateBuilder = new StringBuilder();
		if (commentDraft == null) {
			commentDraft = "";
		}
		evaluateBuilder.append(commentDraft).append(content).append(" ,");
		commentEdit.setText(evaluateBuilder.toString());
	}

	/**
	 * 教练是否能点评
	 * 
	 * @param clickable
	 */
	private void setEvaluateClickable(boolean clickable) {
		// Only the six phrase views are toggled; the edit box's focus is handled separately by
		// onCheckedChanged.
		evaluateItem1.setClickable(clickable);
		evaluateItem2.setClickable(clickable);
		evaluateItem3.setClickable(clickable);
		evaluateItem4.setClickable(clickable);
		evaluateItem5.setClickable(clickable);
		evaluateItem6.setClickable(clickable);
	}

	/**
	 * 设置学习内容的ID。
	 * 
	 * @param learningItems
	 */
	public final void setLearningItems(String learningItems) {
		// Commit drops the last character of this string, so it is expected to end with a comma,
		// as in "3,5,".
		this.learningItems = learningItems;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only the "no comment" checkbox is routed here; the arrival radio group has its own
		// EvaluationCheckedListener.
		switch (buttonView.getId()) {
		case R.id.checkbox_hooky: // 不点评复选框
			if (isChecked) { // 选中
				// Checking "no comment" clears any chosen study content and covers the grid with
				// the transparent view so it cannot be tapped (subject three has no grid).
				if (contentAdapter != null) {
					// contentAdapter is null for subject three, because no grid adapter is created
					// on that path.
					contentAdapter.clearSelection();
				}

				transparentView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params = transparentView.getLayoutParams();
				// 设置控件的宽、高是相同的
				params.height = contentGrid.getHeight();
				transparentView.setLayoutParams(params);
				// 设置样式为选中
				hookyCheckBox
						.setBackgroundResource(R.drawable.shape_frame_red);
				hookyCheckBox.setTextColor(getResources().getColor(
						R.color.shape_frame_red));

				// 禁止编辑点评内容
				setEvaluateClickable(false);
				// Clearing the text and turning off touch focus keeps the comment empty; a commit
				// with type 1 then stops at the "请填写点评内容" check.
				commentEdit.setText("");
				commentEdit.setFocusableInTouchMode(false);
				commentEdit.clearFocus();

			} else { // 没选中
				// 隐藏颜色透明样式
				transparentView.setVisibility(View.GONE);
				// 设置样式为未选中
				hookyCheckBox
						.setBackgroundResource(R.drawable.shape_frame_gray);
				hookyCheckBox.setTextColor(getResources().getColor(
						R.color.coach_study_condition_checkbox_gray));

				// Unchecking restores editing and the phrase buttons, but not the cleared text or
				// grid selection.
				commentEdit.setFocusableInTouchMode(true);
				commentEdit.requestFocus();
				setEvaluateClickable(true);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_evaluate1:
			appendEvaluate(evaluateItem1);
			break;
		case R.id.tv_evaluate2:
			appendEvaluate(evaluateItem2);
			break;
		case R.id.tv_evaluate3:
			appendEvaluate(evaluateItem3);
			break;
		case R.id.tv_evaluate4:

			appendEvaluate(evaluateItem4);
			break;
		case R.id.tv_evaluate5:

			appendEvaluate(evaluateItem5);
			break;
		case R.id.tv_evaluate6:

			appendEvaluate(evaluateItem6);
			break;
		case R.id.btn_commit: // 提交点评按钮
			// 获取提交方式
			int type = this.type;
			SharedPreferences sp = this.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
			// The logged-in user id becomes the coach id segment of the request URL.
			final String coachId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());
			String comment = commentEdit.getText().toString();

			if (type == 1) {
				// Subject three has no grid, so learningItems is replaced by the fixed CONTENT16
				// code plus a comma, which lets the empty check below pass.
				if (SubjectEnum.SUBJECT_THREE.getEnumCode().equals(
						orderSubjectStatus)) {
					learningItems = EnumSubjectThreeLearningItem.CONTENT16
							.getCode() + ",";
				}
				if (null == learningItems || learningItems.equals("")) {// 没有选择学习内容
					ToastUtils.show(context, "请选择学习内容");
					return;
				} else {
					if (comment.equals("")) {
						ToastUtils.show(context, "请填写点评内容");
						return;
					} else if (comment.length() > 100) {

						ToastUtils.show(context, "点评内容最多100个字，目前"
								+ comment.length() + "字");
						return;
					}
				}
			}

			// 提交请求调用

			String jsonRequestUrl = DSCPApplication.getInstance().getBaseUrl()
					+ "coach/book/confirm/" + coachId + "/" + sourceId
					+ "?type=" + type;

			// For a type other than 1 the body stays an empty JSON object, and only the URL, for
			// example base + "coach/book/confirm/12/34?type=2", carries the request.
			JSONObject jsonRequest = new JSONObject();
			try {
				if (type == 1) {
					// Drops the trailing comma: "3,5," is sent as "3,5".
					jsonRequest.put("learningItems", learningItems.substring(0,
							learningItems.length() - 1));
					jsonRequest.put("comment", comment);
				}
				// What happens after the server answers is handled by SubmitResponseListener and
				// SubmitErrorListener, each built with this activity.
				JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
						Request.Method.POST, jsonRequestUrl, jsonRequest,
						new SubmitResponseListener(this),
						new SubmitErrorListener(this));

				DSCPApplication.getInstance().getRequestQueue()
						.add(jsonObjectRequest);
				// The tag is set right after the request is queued; cancelRequests(TAG) in
				// onDestroy finds the request by this tag.
				jsonObjectRequest.setTag(TAG);

				showLoadingProgressDialog();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case R.id.btn_title_back: // 返回
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_for_student_study_condition);
		context = this;
		Intent intent = getIntent();
		// Without the extra, sourceId is 0, and that value is used as the path segment of the
		// commit URL.
		sourceId = intent.getIntExtra("sourceId", 0);
		bookDate = intent.getStringExtra("studentBookDate");
		bookTimeQuantum = intent.getStringExtra("studentBookTimeQuantum");
		mobileNo = intent.getStringExtra("mobileNo");
		;
		// Defaults to an empty string so that the equals checks against subject codes get a
		// non-null argument.
		if (intent.hasExtra("ordersubjectstatus")) {
			orderSubjectStatus = intent.getStringExtra("ordersubjectstatus");
		} else {
			orderSubjectStatus = "";
		}
		personalInfo = (CoachPersonalInfo) DSCPApplication.getInstance()
				.getPersonalInfo();
		// With no cached coach info, it is reloaded through CoachAccountManager using the login
		// user id parsed back to a long.
		if (personalInfo == null) {
			// 重新读取
			SharedPreferences sp = this.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
			final String coachId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());
			if (coachId != null) {
				new CoachAccountManager(this, false, true).loadPersonalInfo(
						Long.valueOf(coachId).longValue());
			} else {
				// 提示重新登录
				Toast.makeText(context, "获取个人信息失败，请重新登陆！",
						Toast.LENGTH_SHORT).show();
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
				finish();
			}
		}

		TitleViewFragment titleViewFragment = (TitleViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_coach_studyeva);
		titleViewFragment.setBackButtonVisible(true);
		titleViewFragment.setTitle("点评");
		subjectThreeItem = (RelativeLayout) findViewById(R.id.rlay_coacheva_subjectthree_item);
		phoneText = (TextView) findViewById(R.id.tv_study_phone);
		scrollView = (ScrollView) findViewById(R.id.coach_stustudy_condition_scrollview);
		titleText = (TextView) findViewById(R.id.title_text);
		studentName = (TextView) findViewById(R.id.tv_student_name);
		studyTime = (TextView) findViewById(R.id.tv_study_time);
		commitButton = (TextView) findViewById(R.id.btn_commit);
		backButton = (ImageView) findViewById(R.id.btn_title_back);

		studentHeader = (RoundImageView) findViewById(R.id.img_student_header);
		sexIcon = (ImageView) findViewById(R.id.iv_student_sex);
		commentEdit = (EditText) findViewById(R.id.edit_evaluate_content);

		commentEdit.setOnTouchListener(new ScrollTouchListener(this));
		transparentView = (TextView) findViewById(R.id.tv_transparent);
		String studyDate = String.format(
				getResources().getString(R.string.tv_student_study_date),
				bookDate, bookTimeQuantum);
		titleText.setText("点评");
		studyTime.setText(mobileNo);
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		contentGrid = (TagsGridView) findViewById(R.id.gridview_study_content_sub_two);

		// The subject code picks the layout: subject two gets the tag grid, subject three gets the
		// fixed item, and anything else only shows a toast while both stay as the layout defines
		// them.
		if (SubjectEnum.SUBJECT_TWO.getEnumCode().equals(orderSubjectStatus)) {
			contentAdapter = new StudyContentAdapter(subjectTwoNames,
					subjectTwoIcons, this, contentGrid);
			contentGrid.setAdapter(contentAdapter);
		} else if (SubjectEnum.SUBJECT_THREE.getEnumCode().equals(
				orderSubjectStatus)) {

			// contentAdapter stays null on this path.
			contentGrid.setVisibility(View.GONE);
			subjectThreeItem.setVisibility(View.VISIBLE);
		} else {
			// 未能正确获取该订单的所属科目，无法评价
			ToastUtils
					.showToast(this, "未能正确获取该订单的所属科目，无法评价");

		}

		evaluateItem1 = (TextView) this.findViewById(R.id.tv_evaluate1);
		evaluateItem2 = (TextView) this.findViewById(R.id.tv_evaluate2);
		evaluateItem3 = (TextView) this.findViewById(R.id.tv_evaluate3);
		evaluateItem4 = (TextView) this.findViewById(R.id.tv_evaluate4);
		evaluateItem5 = (TextView) this.findViewById(R.id.tv_evaluate5);
		evaluateItem6 = (TextView) this.findViewById(R.id.tv_evaluate6);

		evaluateItem1.setOnClickListener(this);
		evaluateItem2.setOnClickListener(this);
		evaluateItem3.setOnClickListener(this);
		evaluateItem4.setOnClickListener(this);
		evaluateItem5.setOnClickListener(this);
		evaluateItem6.setOnClickListener(this);

		hookyCheckBox = (CheckBox) findViewById(R.id.checkbox_hooky);
		hookyCheckBox.setOnCheckedChangeListener(this);
		personInfoLayout = (RelativeLayout) findViewById(R.id.llay_person_info);
		studyContentLayout = (LinearLayout) findViewById(R.id.llay_person_study_content);
		evaluateContent = (LinearLayout) findViewById(R.id.lay_coach_eva_content);
		shuangyueAlert = (TextView) findViewById(R.id.tv_coach_eva_shuangyue_alert);
		// 是否到场点评
		coachEvaGroup = (RadioGroup) findViewById(R.id.gv_coach_eva);
		comeRadio = (RadioButton) findViewById(R.id.rb_coach_eva_come);
		noComeRadio = (RadioButton) findViewById(R.id.rb_coach_eva_nocome);
		coachEvaGroup.setOnCheckedChangeListener(new EvaluationCheckedListener(
				this));
		SharedPreferences userInfoPs = getSharedPreferences("passwordFile",
				Context.MODE_PRIVATE);
		// Reads loginAppType from the "passwordFile" preferences, with -1 when it is absent. 0
		// colors the header blue, 1 colors it green, and any other value keeps the layout's
		// background.
		int loginAppType = userInfoPs.getInt("loginAppType", -1);
		switch (loginAppType) {
		case 0:
			personInfoLayout.setBackgroundColor(getResources().getColor(
					R.color.coach_common_top_title_bg_blue));
			break;
		case 1:
			personInfoLayout.setBackgroundColor(getResources().getColor(
					R.color.green_ceping));
			break;
		}

		// 刷新学员学习情况数据
		long studentId = intent.getLongExtra("studentId", 0);
		// The default for a missing extra is 0, which is not -1, so the loader still runs with id
		// 0.
		if (studentId != -1) {
			StudentPersonalInfoLoader loader = new StudentPersonalInfoLoader(
					this, false, studentId, false);
			loader.loadPersonalInfo();
		}
		// The receiver is registered after the student loader starts and is removed in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.galretix.dscp.ui.newstuhome.loadstusuc");
		this.registerReceiver(reloadReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The receiver is assigned when the field is initialised, so this check passes unless the
		// field is reassigned.
		if (reloadReceiver != null) {
			this.unregisterReceiver(reloadReceiver);
		}
		// Cancels any commit request still queued under this screen's tag.
		DSCPApplication.getInstance().cancelRequests(TAG);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG + "教练评价学员学习情况");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Scrolls back to the top on every resume, including a return from another screen.
		scrollView.smoothScrollTo(0, 0);
		super.onResume();
		MobclickAgent.onPageStart(TAG + "教练评价学员学习情况");
		MobclickAgent.onResume(this);
	}

	/**
	 * 科目二学习内容图标
	 */
	private int[] subjectTwoIcons = {

	R.drawable.slc_study_content_back, R.drawable.slc_study_content_target,
			R.drawable.slc_study_content_side, R.drawable.slc_study_content_curve,
			R.drawable.slc_study_content_turn, R.drawable.slc_study_content_all

	};

}
