/*
 * A screen for choosing one of eight question databases. initView builds the row and icon lists
 * and highlights the current choice. Tapping a row moves the highlight and records its index in
 * m_position. The finish button shows that entry's message in a confirmation dialog, and
 * confirming saves the matching database name to shared preferences and returns to
 * PracticeHomeActivity. m_position is the state shared across these steps, and it indexes three
 * parallel lists that must stay in the same order.
 */
package com.galretix.dscp.exam.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public class SettingDataBaseActivity extends Activity {

	
	private ImageView m_btnBack;
	private List<ImageView> m_imageViewList=new ArrayList<ImageView>();
	private List<LinearLayout> m_linearLayoutList=new ArrayList<LinearLayout>();
	private TextView m_btnFinish;
	/**
	 * The same index is used for databases, msgs and m_imageViewList, so the rows added in
	 * initView must follow the order of both arrays (eight entries each).
	 */
	int m_position=0;
	SharedPreferences sp;
	String[] databases={"D1","D2","D3","D4","D5","D6","D7","D8"};
	String[] msgs={"你选择的是小车版，科目一1229题，科目四1096题",
			"你选择的是货运版，科目一1286题，科目四1024题",
			"你选择的是客车版，科目一1297题，科目四1024题",
			"你选择的是摩托车版，科目一400题，科目四204题",
			"你选择的是客运资格证版，一共899题",
			"你选择的是货运资格证版，一共846题",
			"你选择的是危险品运输资格证版，一共495题",
			"你选择的是教练资格证版，一共1277题"};
	/**
	 * Linear search for an exact match, so "D3" gives 2; a name that is not listed yields 0.
	 */
	private int getDBIndex(final String db){
		for (int i=0;i<databases.length;i++){
			if (db.equals(databases[i])){
				return i;
			}
		}
		return 0;
	}
	private void initView() {
		m_linearLayoutList.add((LinearLayout) findViewById(R.id.layout_car));
		m_linearLayoutList.add((LinearLayout) findViewById(R.id.layout_van));
		m_linearLayoutList
				.add((LinearLayout) findViewById(R.id.layout_bus));
		m_linearLayoutList.add((LinearLayout) findViewById(R.id.layout_motor));
		m_linearLayoutList.add((LinearLayout) findViewById(R.id.layout_passenger_transport));
		m_linearLayoutList.add((LinearLayout) findViewById(R.id.layout_freight_train));
		m_linearLayoutList.add((LinearLayout) findViewById(R.id.layout_dangerous));
		m_linearLayoutList.add((LinearLayout) findViewById(R.id.layout_coach));
		

		m_imageViewList.add((ImageView) findViewById(R.id.imageview_car));
		m_imageViewList.add((ImageView) findViewById(R.id.imageview_van));
		m_imageViewList.add(((ImageView) findViewById(R.id.imageview_bus)));
		m_imageViewList.add((ImageView) findViewById(R.id.imageview_motor));
		m_imageViewList.add((ImageView) findViewById(R.id.imageview_passenger_transport));
		m_imageViewList.add((ImageView) findViewById(R.id.imageview_freight_train));
		m_imageViewList.add((ImageView) findViewById(R.id.imageview_dangerous));
		m_imageViewList.add((ImageView) findViewById(R.id.imageview_coach));
		
		m_btnFinish = (TextView) findViewById(R.id.btn_finish);
		m_btnBack = (ImageView) findViewById(R.id.btn_back);

		
		m_btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		for (int i = 0; i < m_linearLayoutList.size(); i++) {
			// The tag holds the row's index, so one shared listener can recover the position
			// through the Integer cast in layoutOnclickListener.
			m_linearLayoutList.get(i).setTag(i);
			m_linearLayoutList.get(i).setOnClickListener(layoutOnclickListener);
		}
		m_btnFinish.setOnClickListener(btnfinishedOnclickListener);

		// Highlights and selects the stored database when the screen opens, falling back to the
		// first entry if the stored name is not listed.
		String db=DatabaseFileUtil.getDbType(this);
		m_position=getDBIndex(db);
		setSelectedButton(m_position);
	}

	View.OnClickListener layoutOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the highlight and m_position change here; nothing is saved until the dialog is
			// confirmed.
			int tagPosition = (Integer) v.getTag();
			setSelectedButton(tagPosition);
			m_position=tagPosition;
		}
	};
	
	
	View.OnClickListener btnfinishedOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// m_position is always in range here, because it is set only from getDBIndex or from
			// the row tags 0 to 7.
			showHandinDialog(msgs[m_position]);
		}
	};
	
	/**
	 * Every icon is cleared first so that exactly one icon shows the highlight background.
	 */
	final void setSelectedButton(int position) {
		for (int i = 0; i < m_imageViewList.size(); i++) {
			m_imageViewList.get(i).setBackgroundDrawable(null);
		}
		m_imageViewList.get(position).setBackgroundDrawable(
				getResources().getDrawable(
						R.drawable.exam_setting_icon_backgroud));
	}
	
	
	final void showHandinDialog(String handinResult) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SettingDataBaseActivity.this);
		builder.setMessage(handinResult)
				.setTitle("提示")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// commit writes the choice synchronously before the next screen
								// starts, under key "DataBase" in the "DataBaseFile" preferences.
								sp.edit().putString("DataBase", databases[m_position]).commit();
								dialog.dismiss();
								Intent intent=new Intent(SettingDataBaseActivity.this,PracticeHomeActivity.class);
								// If PracticeHomeActivity is already on the back stack, the
								// activities above it are cleared, and finish then removes this
								// screen too.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}
						}).setCancelable(false).create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_activity_setting_database);
		// sp is used only in the confirm handler, so it just has to be set before any click can
		// occur.
		sp=getSharedPreferences("DataBaseFile", Context.MODE_PRIVATE);
		initView();	
	}
}
