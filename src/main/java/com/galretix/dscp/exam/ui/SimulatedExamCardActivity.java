/*
 * Answer card for a simulated exam: it lists the items of one exam record, hides the clear button,
 * and on a tap returns that grid position to the exam screen as RESULT_OK.
 */
package com.galretix.dscp.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.service.SimulatedExamService;

import java.util.List;

/**
 * 文件名：SimulatedExamCardActivity.java 描述：模拟考试答题卡
 */
public class SimulatedExamCardActivity extends BasePracticeCardActivity {
    private String mExamRecordId;
    private SimulatedExamService m_simulatedExamService;

    // 按考试记录的ID查询题目
    @Override
    protected List<ExamPaperItemVO> getExamPaperItemVOs(String paperCode) {
        // The paper code is ignored; items come from the record id read in preInitView.
        return m_simulatedExamService.findExamPaperItemByRecordId(mExamRecordId);
    }

    @Override
    protected void preInitView() {
        mExamRecordId = this.getIntent().getStringExtra("recordId");
        m_simulatedExamService = new SimulatedExamService(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is where m_btnClear and mGridView are available here.
        m_btnClear.setVisibility(View.GONE);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                m_practiceCardAdapter.getItem(position);

                // The launching intent is reused as the result, so its extras come back too, with
                // "position" replaced by the tapped index.
                Intent intent = getIntent();
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }
}
