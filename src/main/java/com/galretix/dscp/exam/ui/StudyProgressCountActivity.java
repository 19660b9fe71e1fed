/*
 * Shows study progress for two subjects, "S001" and "S004", of the paper named by the "PaperCode"
 * extra. For each subject it shows right, wrong and undone question counts, each count's share of
 * the total, a pie chart and the best simulated exam score. onCreate stores the extra in DB_NAME
 * before initUI runs, and every query key built here starts with DB_NAME, so initUI must not run
 * earlier. Counts come from ExamCountService. The two exam buttons hand off to
 * GoExamClickListener, which calls back into getPaperCode.
 */
package com.galretix.dscp.exam.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.exam.db.entity.TLSimulatedExamRecord;
import com.galretix.dscp.exam.service.ExamCountService;
import com.galretix.dscp.exam.util.DatabaseEnum;
import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.dxy.xiaojialaile.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class StudyProgressCountActivity extends FragmentActivity  {
	/**
	 * Code segments joined to DB_NAME with hyphens: ORDERED ends the paper whose item count is the
	 * subject total, and EXAM ends the paper code used for best scores and exam launches.
	 */
	private static final String SUBJECT_4 = "S004";
	private static final String EXAM = "E001";
	private static final String SUBJECT_1 = "S001";
	private static final String ORDERED = "T001";
	private ImageView m_imageView1;
	private ImageView m_imageView2;
	private TextView m_textViewNickName;
	private TextView m_textViewSubject;
	private TextView m_textViewSchool;
	
	private TextView m_textViewRight1;
	private TextView m_textViewRight2;
	private TextView m_textViewWrong1;
	private TextView m_textViewWrong2;
	private TextView m_textViewUndo1;
	private TextView m_textViewUndo2;
	
	private TextView m_textViewRightPercent1;
	private TextView m_textViewRightPercent2;
	private TextView m_textViewWrongPercent1;
	private TextView m_textViewWrongPercent2;
	private TextView m_textViewUndoPercent1;
	private TextView m_textViewUndoPercent2;
	
	private TextView m_textViewScore1;
	private TextView m_textViewScore2;
	private TextView m_btnGoExam1;
	private TextView m_btnGoExam2;
	private PieChartView m_pieChartView1;
	private PieChartView m_pieChartView2;
	private ExamCountService m_examCountService;
	/**
	 * The default is replaced in onCreate by the PaperCode extra; with "D1", getPaperCode("S001")
	 * gives "D1-S001-E001".
	 */
	private String DB_NAME = "D1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exam_activity_study_progress);
		m_examCountService = new ExamCountService(this);
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this line would throw.
		DB_NAME  = this.getIntent().getExtras().getString("PaperCode");
		initUI();
	}
	/**
	 * Fills all labels, charts and score rows in one pass, and the only call shown is the one from
	 * onCreate.
	 */
	private void initUI() {
		ExamTitleViewFragment fragment = (ExamTitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
		fragment.setTitle("");
		
		m_textViewRight1 = (TextView) findViewById(R.id.textViewRight1);
		m_textViewRight2 = (TextView) findViewById(R.id.textViewRight2);
		
		m_textViewWrong1 = (TextView) findViewById(R.id.textViewWrong1);
		m_textViewWrong2 = (TextView) findViewById(R.id.textViewWrong2);
		
		m_textViewUndo1 = (TextView) findViewById(R.id.textViewUndo1);
		m_textViewUndo2 = (TextView) findViewById(R.id.textViewUndo2);
		
		m_textViewRightPercent1 =(TextView) findViewById(R.id.textViewRightPercent1);
		m_textViewRightPercent2 =(TextView) findViewById(R.id.textViewRightPercent2);
		
		m_textViewWrongPercent1 =(TextView) findViewById(R.id.textViewWrongPercent1);
		m_textViewWrongPercent2 =(TextView) findViewById(R.id.textViewWrongPercent2);
		
		m_textViewUndoPercent1 =(TextView) findViewById(R.id.textViewUndoPercent1);
		m_textViewUndoPercent2 =(TextView) findViewById(R.id.textViewUndoPercent2);
		
		// The total for subject 1 is the item count of "DB_NAME-S001-T001", while the wrong and
		// done counts use the shorter key "DB_NAME-S001".
		int examCount_1 = m_examCountService.countExamPaperItemByPaperCode(DB_NAME + "-" + SUBJECT_1 + "-" + ORDERED);
		
		int wrongCount_1 = m_examCountService.countWrongAnswer(getSubjectCode(SUBJECT_1));
		int haveDoCount_1 = m_examCountService.countHaveDoneAnswer(getSubjectCode(SUBJECT_1));
		// Right answers are derived as done minus wrong: 50 done with 8 wrong gives 42 right, and
		// with a total of 100, undone is 100 - 50 = 50.
		int rightCount_1 = haveDoCount_1 -  wrongCount_1;
		int undoCount_1 = examCount_1 - haveDoCount_1;
		
		m_textViewRight1.setText("做对" + rightCount_1 + "题");
		m_textViewWrong1.setText("做错" + wrongCount_1 + "题");
		m_textViewUndo1.setText("未做"+undoCount_1+"题");
		
		// Every share is taken over the paper total, so 42, 8 and 50 of 100 read 占42%, 占8% and
		// 占50%.
		m_textViewRightPercent1.setText("占" + getPercent(rightCount_1, examCount_1));
		m_textViewWrongPercent1.setText("占" + getPercent(wrongCount_1, examCount_1));
		m_textViewUndoPercent1.setText("占" + getPercent(undoCount_1, examCount_1));
		
		m_textViewNickName = (TextView) findViewById(R.id.textview_nickname);
		m_textViewSubject = (TextView) findViewById(R.id.textview_subject);
		m_textViewSchool = (TextView) findViewById(R.id.textview_school);
		
		m_textViewNickName.setText(DatabaseFileUtil.getNickName());
		// The subject label comes from the enum entry that matches DB_NAME, not from the raw
		// extra.
		String subjectName = DatabaseEnum.getEnumByCode(DB_NAME).getName();
		m_textViewSubject.setText(subjectName);
		StudentPersonalInfo info  = (StudentPersonalInfo) DSCPApplication.getInstance()
				.getPersonalInfo();
		
		// Personal info can be null, and then the school label keeps its layout text.
		if(info != null){
			m_textViewSchool.setText(info.getOrgNameSchool());
		}
		
		// Subject 2 repeats the same keys and arithmetic with S004 in place of S001.
		int examCount_2 = m_examCountService.countExamPaperItemByPaperCode(DB_NAME + "-" + SUBJECT_4 + "-" + ORDERED);
		int wrongCount_2 = m_examCountService.countWrongAnswer(getSubjectCode(SUBJECT_4));
		int haveDoCount_2 = m_examCountService.countHaveDoneAnswer(getSubjectCode(SUBJECT_4));
		int rightCount_2 = haveDoCount_2 -  wrongCount_2;
		int undoCount_2 = examCount_2 - haveDoCount_2;
		
		m_textViewRight2.setText("做对" + rightCount_2 + "题");
		m_textViewWrong2.setText("做错" + wrongCount_2 + "题");
		m_textViewUndo2.setText("未做"+undoCount_2+"题");
		
		m_textViewRightPercent2.setText("占" + getPercent(rightCount_2, examCount_2));
		m_textViewWrongPercent2.setText("占" + getPercent(wrongCount_2, examCount_2));
		m_textViewUndoPercent2.setText("占" + getPercent(undoCount_2, examCount_2));
		
		
		m_pieChartView1 = (PieChartView) findViewById(R.id.chart_subject1);
		
		// Slices are ordered right, wrong, undone and coloured darkened blue, red and gray. Each
		// slice value is a raw count, and its angle is set by its share of the slices' sum.
		List<SliceValue> values1 = new ArrayList<SliceValue>();
		values1.add(new SliceValue(rightCount_1, ChartUtils
				.darkenColor(this.getResources().getColor(R.color.blue))));// 蓝色
		values1.add(new SliceValue(wrongCount_1, ChartUtils
				.darkenColor(this.getResources().getColor(R.color.red))));// 红色
		values1.add(new SliceValue(undoCount_1, ChartUtils
				.darkenColor(this.getResources().getColor(R.color.gray_line_color))));// 默认

		PieChartData data1 = new PieChartData(values1);
		data1.setHasCenterCircle(true);

		// The centre shows the done share of the total, so 50 of 100 gives "50%", with the total
		// count below it in smaller gray text.
		data1.setCenterText1(getPercent(haveDoCount_1,examCount_1));
		data1.setCenterText1FontSize(12);
		data1.setCenterText1Color(this.getResources().getColor(R.color.green));

		data1.setCenterText2(examCount_1 + "");
		data1.setCenterText2FontSize(8);
		data1.setCenterText2Color(this.getResources().getColor(R.color.gray));
		
		
		// Spacing is set to -3 only when nothing has been done, when the undone slice is the only
		// one with a value; charts with done answers keep the library default.
		if(haveDoCount_1 == 0 ){
			data1.setSlicesSpacing(-3);
		}
		
		
		m_pieChartView1.setPieChartData(data1);
		
		m_pieChartView2 = (PieChartView) findViewById(R.id.chart_subject2);
		
		List<SliceValue> values2 = new ArrayList<SliceValue>();
		values2.add(new SliceValue(rightCount_2, ChartUtils
				.darkenColor(this.getResources().getColor(R.color.blue))));// 蓝色
		values2.add(new SliceValue(wrongCount_2, ChartUtils
				.darkenColor(this.getResources().getColor(R.color.red))));// 红色
		values2.add(new SliceValue(undoCount_2, ChartUtils
				.darkenColor(this.getResources().getColor(R.color.gray_line_color))));// 默认

		PieChartData data2 = new PieChartData(values2);
		data2.setHasCenterCircle(true);
		data2.setCenterText1(getPercent(haveDoCount_2,examCount_2));
		data2.setCenterText1FontSize(12);
		data2.setCenterText1Color(this.getResources().getColor(R.color.green));
		data2.setCenterText2(examCount_2 + "");
		data2.setCenterText2FontSize(8);
		data2.setCenterText2Color(this.getResources().getColor(R.color.gray));
		
		// Same zero-done spacing rule for the second chart.
		if(haveDoCount_2 == 0 ){
			
			data2.setSlicesSpacing(-3);
		}
		m_pieChartView2.setPieChartData(data2);
		
		m_textViewScore1 = (TextView) findViewById(R.id.textview_score1);
		m_textViewScore2 = (TextView) findViewById(R.id.textview_score2);
		m_btnGoExam1 = (TextView) findViewById(R.id.btn_goExam1);
		m_btnGoExam2 = (TextView) findViewById(R.id.btn_goExam2);
		// Both buttons share the listener built from this activity, which tells them apart by view
		// id.
		m_btnGoExam1.setOnClickListener(m_onClickListener);
		m_btnGoExam2.setOnClickListener(m_onClickListener);
		m_imageView1 = (ImageView) findViewById(R.id.imageview_icon1);
		m_imageView2 = (ImageView) findViewById(R.id.imageview_icon2);
		
		// The best-score lookup uses the exam paper code, such as "D1-S001-E001", not the subject
		// key or the ORDERED code.
		TLSimulatedExamRecord record_max_1 = m_examCountService.getBestExamScore(getPaperCode(SUBJECT_1));
		// A stored record replaces the prompt: the score is shown in blue through Html.fromHtml,
		// the exam button is hidden and the icon switches to the best-score drawable. Without a
		// record, the layout's text, button and icon are left as they are.
		if(record_max_1 != null){
			String score = "您最好的历史成绩为<font size='20' color='blue'>"+record_max_1.getExamScore()+"</font>分";
			m_textViewScore1.setText(Html.fromHtml(score));
			m_btnGoExam1.setVisibility(View.GONE);
			m_imageView1.setImageDrawable(getResources().getDrawable(R.drawable.exam_study_progress_icon_champin_best));
		}
		
		// Same handling for subject S004, using its own score view, button and icon.
		TLSimulatedExamRecord record_max_2 = m_examCountService.getBestExamScore(getPaperCode(SUBJECT_4));
		if(record_max_2 != null){
			String score = "您最好的历史成绩为<font size='20' color='blue'>"+record_max_2.getExamScore()+"</font>分";
			m_textViewScore2.setText(Html.fromHtml(score));
			m_btnGoExam2.setVisibility(View.GONE);
			m_imageView2.setImageDrawable(getResources().getDrawable(R.drawable.exam_study_progress_icon_champin_best));
		}

	}
	/**
	 * Formats count/total as a percentage with at most two fraction digits, using the default locale. For
	 * example, 1/3 gives "33.33%". When total is 0, the float division yields NaN or infinity instead
	 * of throwing.
	 */
	private static String getPercent(int count ,int total){
		NumberFormat numberFormat = NumberFormat.getInstance();  
		numberFormat.setMaximumFractionDigits(2);  
		// Both operands are cast to float so the fraction survives; integer division would give 0
		// for any count below the total.
		String result = numberFormat.format((float)count/(float)total*100)+"%";  
		return result;
	}
   /**点击重考或考试，进入模拟考试
    */
   private View.OnClickListener m_onClickListener = new GoExamClickListener(this);
	/**
	 * Package-private so GoExamClickListener builds the same exam code the best-score lookup uses;
	 * both depend on DB_NAME having been set in onCreate.
	 */
	final String getPaperCode(String subject) {
		return DB_NAME +"-" + subject + "-" + EXAM;
	}
	
	/**
	 * Key without a type suffix, such as "D1-S001", used for the wrong and done counts.
	 */
	private String getSubjectCode(String subject){
		return DB_NAME +"-" + subject;
	}
	

	

	
}
