/*
 * Lets the student edit a nickname and posts it to the server with Volley. The submit listener
 * trims the input and rejects an empty value with a toast. It then takes the cached personal info
 * from DSCPApplication and calls modifyNickName with that info's id. When the response's result
 * flag is true, the cached info gets the new nickname and the screen closes; a network error only
 * shows a toast.
 */
package com.galretix.dscp.exam.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.exam.util.NickNameInputFilter;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameSettingActivity extends ProgressActivity implements View.OnClickListener {

	private TextView m_btnSubmit;
	private SharedPreferences m_sp;
	EditText m_edtNickName;

	StudentPersonalInfo personalInfo;
	
	private void initView() {
		ExamTitleViewFragment titleBackFragment = (ExamTitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_title_back_view);
		titleBackFragment.setTitle(R.string.exam_header_title_nickname);
		
		m_edtNickName = (EditText)findViewById(R.id.login_user_edit);
        m_edtNickName.setFilters(new InputFilter[]{new NickNameInputFilter()});
		m_btnSubmit = (TextView)findViewById(R.id.textview_nickname_submit);
		m_btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = m_edtNickName.getText().toString().trim();
				if(name==null || name.equals("")){
					Toast.makeText(NicknameSettingActivity.this, "请输入昵称！", Toast.LENGTH_SHORT).show();
				} else {
					// personalInfo is kept in a field because the response callback later writes
					// the new nickname into this same object; when no info is cached, the click
					// does nothing.
					personalInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
					if(personalInfo != null) {
						String id = personalInfo.getId() + "";
						modifyNickName(id, name);
					}
				}
			}
		});
	}
	
	final void modifyNickName(String id, final String nickName) {
		try {
			String baseUrl = DSCPApplication.getInstance().getBaseUrl();
			String url = baseUrl + "student/statistical/editNickName";
			// id is spliced unquoted into the JSON text, so it must form a valid JSON value: an id
			// of 42 gives {"studentId":42}. Otherwise the parse throws, the outer catch ends the
			// call, and no request is sent.
			JSONObject requestJson = new JSONObject("{"+
			"\"studentId\":" +id+"}");
			// the nickname is user input, so it is set as a value rather than spliced into the JSON text
			requestJson.put("nickName", nickName);
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestJson ,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject result) {
							try {
								// getBoolean throws JSONException when "result" is missing or is
								// not a boolean, and that is caught below. A false result leaves
								// the screen open with no message.
								if(result.getBoolean("result") == Boolean.TRUE) {
									Toast.makeText(NicknameSettingActivity.this, "昵称设置成功！", Toast.LENGTH_SHORT).show();
					            	personalInfo.setNickName(nickName);
					            	finish();
					            }
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							String message = error.getMessage();
							Toast.makeText(NicknameSettingActivity.this, "昵称设置失败，请重试！", Toast.LENGTH_SHORT).show();
						}});
			// Tagging with TAG marks this request in the shared queue so it can be found and
			// cancelled by that tag.
			request.setTag(TAG);
			// Volley delivers the listener callbacks on the main thread, which is why they can
			// show toasts and call finish directly.
			DSCPApplication.getInstance().getRequestQueue().add(request);
		} catch (Exception e) {
			String message = e.getMessage();
		}
	}
	
	@Override
	public void onClick(View btn) {
		switch (btn.getId()) {
		default:
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.exam_activity_nickname_setting);
    	initView();
    }
}
