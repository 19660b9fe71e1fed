/*
 * Lists the paper types that hold the user's wrong or favorite questions, and m_type chooses which
 * of the two: a value of "2" picks the wrong-question titles and messages, and any other value,
 * null included, picks the favorites ones. onCreate reads the paper code and type from the
 * launching intent, and then initView builds the title bar, the clear button and the list. Tapping
 * a row that has questions opens MyQuestionPracticeActivity for that row's code. Clearing asks for
 * confirmation and then deletes through MyQuestionService.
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
import android.widget.Toast;

import com.galretix.dscp.exam.db.entity.TExamPaperType;
import com.galretix.dscp.exam.service.MyQuestionService;
import com.galretix.dscp.exam.ui.adapter.MyQuestionPracticeAdapter;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.dxy.xiaojialaile.R;

public class MyQuestionPracticeIndexActivity extends FragmentActivity {

	String m_paperCode;
	String m_type;
	MyQuestionService m_myQuestionService;
    ListView m_listView;
    MyQuestionPracticeAdapter m_adapter;
	private TextView m_btnClear;
    private ImageView m_btnBack;
    
    private void initView() {
		// The title fragment is declared in the layout, so setContentView must run before
		// initView, and onCreate keeps that order.
		ExamTitleViewFragment titleBackFragment = (ExamTitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
		String title = "我的错题";
		String msg = "你确定要清空所有错题吗？";
		if(!"2".equals(m_type)) {
			title="我的收藏题";
			msg = "你确定要清空所有收藏题吗？";
		}
		titleBackFragment.setTitle(title);
		m_btnClear = titleBackFragment.getOtherInfoTitle();
		m_btnClear.setVisibility(View.VISIBLE);
		m_btnClear.setText("清空");
		// msg is reassigned above, so it is copied into a final local that the anonymous listener
		// can capture.
		final String message = msg;
		m_btnClear.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				showHandinDialog(message);
			}
		});
		
		m_listView = (ListView)findViewById(R.id.listview_chapter_practice);
		m_adapter = new MyQuestionPracticeAdapter(MyQuestionPracticeIndexActivity.this, m_paperCode, m_type);
		m_listView.setAdapter(m_adapter);
		
		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				TExamPaperType tExamPaperType = m_adapter.getItem(pos);
				// A count of zero or below only shows a toast, so an empty group never opens the
				// practice screen.
				if(tExamPaperType.getItemCount()<=0) {
					String msg = "当前我的错题为空！";
					if(!"2".equals(m_type)) {
						msg = "当前我的收藏题为空！";
					}
					Toast.makeText(getApplicationContext(), msg,
							Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(MyQuestionPracticeIndexActivity.this, MyQuestionPracticeActivity.class);
					intent.putExtra("PaperCode", tExamPaperType.getCode());
					// The type is passed on under the key "2", the same key this activity reads in
					// onCreate.
					intent.putExtra("2", m_type);
					// The request code 0 is never checked; onActivityResult acts on the result
					// code alone.
					startActivityForResult(intent, 0);
				}
			}
		});
	}

    final void showHandinDialog(String msg){
		new AlertDialog.Builder(this).setMessage(msg).setTitle("提示")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("全部清空", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The negative button does the clearing and the positive one only
						// dismisses. After the removal, a new adapter is built from the same paper
						// code and type and swapped in, so the list shows the state after the
						// clear.
						m_myQuestionService.removeAllErrorQuestion(m_paperCode, m_type);
						m_adapter = new MyQuestionPracticeAdapter(MyQuestionPracticeIndexActivity.this, m_paperCode, m_type);
						m_listView.setAdapter(m_adapter);						
						dialog.dismiss();
					}
				}).setCancelable(false).create().show();
		
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any RESULT_OK coming back rebuilds the list, while a
		// cancel leaves it as it is.
		switch (resultCode) {
			case RESULT_OK: {
				m_adapter = new MyQuestionPracticeAdapter(MyQuestionPracticeIndexActivity.this, m_paperCode, m_type);
				m_listView.setAdapter(m_adapter);
				break;
			}
			default:
				break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.exam_activity_chapter_practice);
    	Bundle extras = getIntent().getExtras();
    	// getExtras returns null when the intent carries no extras, so this activity must be
    	// started with PaperCode and "2" set.
    	this.m_paperCode = extras.getString("PaperCode");
    	this.m_type = extras.getString("2");
    	m_myQuestionService = new MyQuestionService(this);
    	initView();
    }
}
