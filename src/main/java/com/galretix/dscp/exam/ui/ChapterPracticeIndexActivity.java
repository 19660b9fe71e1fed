/*
 * Lists the chapters of one paper. It reads PaperCode from the intent, sets the title, and fills
 * the list from a ChapterPracticeAdapter built for that code. Tapping a chapter opens
 * CommonPracticeActivity with that chapter's own code passed as its PaperCode.
 */
package com.galretix.dscp.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galretix.dscp.exam.db.entity.TExamPaperType;
import com.galretix.dscp.exam.ui.adapter.ChapterPracticeAdapter;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.dxy.xiaojialaile.R;

public class ChapterPracticeIndexActivity extends FragmentActivity implements
		View.OnClickListener {

	private ImageView m_btnBack;

	private String m_paperCode;

	private ListView m_listView;

	ChapterPracticeAdapter m_adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void initView() {
		ExamTitleViewFragment fragment = (ExamTitleViewFragment) this
				.getSupportFragmentManager().findFragmentById(
						R.id.fragment_title_back_view);
		fragment.setTitle(R.string.exam_header_title_chapter);

		m_listView = (ListView) this.findViewById(R.id.listview_chapter_practice);
		// The adapter is built from m_paperCode, so onCreate has to read the extra before calling
		// initView.
		m_adapter = new ChapterPracticeAdapter(this, m_paperCode);
		m_listView.setAdapter(m_adapter);
		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position indexes the adapter directly, because the list has no
				// header rows.
				TExamPaperType item = m_adapter.getItem(position);
				
				Intent intent = new Intent(ChapterPracticeIndexActivity.this,
						CommonPracticeActivity.class);
				// The chapter's code, not the parent paper code, is sent, so the practice screen
				// loads only that chapter's questions.
				intent.putExtra("PaperCode", item.getCode());
				startActivity(intent);

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_activity_chapter_practice);
		// getExtras returns null when nothing was put into the intent, and it is dereferenced
		// here.
		m_paperCode = this.getIntent().getExtras().getString("PaperCode");

		initView();
	}
}
