/*
 * Start page for a simulated exam. It shows the paper's database and subject names, the user's
 * nickname and school name, and either starts the exam screen with the same paper code or just
 * closes.
 */
package com.galretix.dscp.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.exam.util.DatabaseEnum;
import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.galretix.dscp.exam.util.SubjectEnum;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.dxy.xiaojialaile.R;

/**
 * 文件名：SimulatedExamIndexActivity.java 描述：模拟考试开始页面
 * 
 */
public class SimulatedExamIndexActivity extends Activity {
    /**
     * 关闭按钮
     */
    private ImageView m_btnClose;

    /**
     * 开始按钮
     */
    private Button m_btnStart;

    private TextView m_textViewSubject;
    private TextView m_textViewNickName;
    private TextView m_textViewSchoolName;

    /**
     * 试卷ID
     */
    protected String m_paperCode;

    /**
     * 监听开始考试
     */
    View.OnClickListener btnStartOnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            // Passes the paper code on and finishes, so leaving the exam does not return to this
            // page.
            Intent intent = new Intent(SimulatedExamIndexActivity.this, SimulatedExamActivity.class);
            intent.putExtra("PaperCode", m_paperCode);
            startActivity(intent);
            finish();
        }
    };

    /**
     * 监听关闭考试
     */
    View.OnClickListener btnCloseOnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            finish();
        }
    };

    /**
     * 初始化页面
     */
    private void initView() {
        /* 开始 */
        m_btnStart = (Button) findViewById(R.id.btn_start);
        m_btnStart.setOnClickListener(btnStartOnClickListener);

        m_btnClose = (ImageView) findViewById(R.id.btn_close);
        m_btnClose.setOnClickListener(btnCloseOnClickListener);

        m_textViewSubject = (TextView) findViewById(R.id.textview_subject);
        m_textViewNickName = (TextView) findViewById(R.id.textview_nickname);
        m_textViewSchoolName = (TextView) findViewById(R.id.textview_schoolname);

        // The paper code is split on "-": the first part is looked up as a DatabaseEnum code and
        // the second as a SubjectEnum code. For example "A-B" looks up "A" and "B", so the code
        // needs at least two parts and both lookups must find an entry.
        String[] codes = m_paperCode.split("-");
        String title =
                new StringBuilder(String.valueOf(DatabaseEnum.getEnumByCode(codes[0]).getName())).append(" ")
                        .append(SubjectEnum.getEnumByCode(codes[1]).getName()).toString();

        m_textViewSubject.setText(title);
        m_textViewNickName.setText(DatabaseFileUtil.getNickName());

        StudentPersonalInfo studentPersonalInfo =
                (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
        // The school name is set only when personal info exists; otherwise the text view keeps its
        // layout value.
        if (studentPersonalInfo != null) {
            m_textViewSchoolName.setText(studentPersonalInfo.getOrgNameSchool());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_activity_simulate_exam_index);

        // Read before initView, which parses it for the title.
        m_paperCode = getIntent().getExtras().getString("PaperCode");

        initView();
    }

}
