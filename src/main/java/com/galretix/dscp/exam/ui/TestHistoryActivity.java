/*
 * Lists the simulated exam records for the paper code in the "PaperCode" extra, and lets the user
 * open one record or clear them all. onCreate reads the code and creates SimulatedExamService
 * before initView, which loads the records once and binds them to the list. Tapping a row opens
 * SimulatedExamScoreActivity with that record's paper code and id. The title bar's clear action
 * asks for confirmation, then deletes through the service and empties the in-memory list.
 */
package com.galretix.dscp.exam.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galretix.dscp.exam.db.entity.TLSimulatedExamRecord;
import com.galretix.dscp.exam.service.SimulatedExamService;
import com.galretix.dscp.exam.ui.adapter.TestHistoryAdapter;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.dxy.xiaojialaile.R;

import java.util.List;

public class TestHistoryActivity extends FragmentActivity implements
		View.OnClickListener {
	private ImageView m_btnBack;
	private TextView m_btnClear;
	String m_paperCode;
	SimulatedExamService m_simulatedExamService;
	List<TLSimulatedExamRecord> m_records;
	ListView m_listView;
	TestHistoryAdapter m_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exam_activity_test_history);
		m_paperCode = this.getIntent().getExtras().getString("PaperCode");
		m_simulatedExamService = new SimulatedExamService(this);
		initView();

	}

	private void initView() {
		ExamTitleViewFragment fragment = (ExamTitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
		fragment.setTitle(R.string.exam_header_title_test_history);
		// The title fragment's extra text view is reused as the clear button, made visible and
		// labelled 清空.
		m_btnClear = fragment.getOtherInfoTitle();
		m_btnClear.setVisibility(View.VISIBLE);
		m_btnClear.setText("清空");
		m_btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showHandinDialog("你确定要清空所有考试记录吗？");
			}
		});
		
		// The adapter is given this list; clearing later empties it and reattaches the adapter
		// instead of querying again.
		m_records = m_simulatedExamService.findExamRecordByPaperCode(m_paperCode);
		m_listView = (ListView) findViewById(R.id.listview_test_history);
		m_adapter = new TestHistoryAdapter(TestHistoryActivity.this, m_records);
		m_listView.setAdapter(m_adapter);
		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The record is read back from the adapter at the tapped position, so the screen
				// that opens matches the row shown.
				TLSimulatedExamRecord record = m_adapter.getItem(position);
				Intent intent = new Intent(TestHistoryActivity.this,SimulatedExamScoreActivity.class);
				intent.putExtra("PaperCode", record.getPaperCode());
				intent.putExtra("examRecordId", record.getId());
				startActivity(intent);
			}
		});
	}
	/**
	 * Button roles differ from their labels: the positive button reads 取消 and only dismisses,
	 * while the negative button reads 全部清空 and deletes.
	 */
	final void showHandinDialog(String msg){
        
        AlertDialog.Builder dialog = new AlertDialog.Builder(TestHistoryActivity.this)
            .setMessage(msg)
            .setTitle("提示")
            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setNegativeButton("全部清空", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes the stored records first, then clears m_records and sets the adapter
                    // again so the list view is redrawn empty.
                    m_simulatedExamService.removeAllRecords(m_paperCode);
                    m_records.clear();
                    m_listView.setAdapter(m_adapter);
                    dialog.dismiss();
                }
            });
        // Back or an outside tap cannot dismiss it, so one of the two buttons must be chosen.
        dialog.setCancelable(false);
        dialog.create().show();
    }

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
