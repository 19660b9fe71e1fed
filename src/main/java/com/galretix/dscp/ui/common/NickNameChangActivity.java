/*
 * Screen for changing the user's nickname. onCreate reads the role code, user id and current
 * nickname from the launching intent and pre-fills the edit box. A submit click validates the new
 * name and posts it as JSON to the updateNickName endpoint through the application request queue;
 * the nickname listeners handle the result. The back icon closes the screen.
 */
package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.AdminPersonalInfo;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.IPersonalInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameChangActivity extends BaseActivity implements View.OnClickListener{
	private static final String logTag = NickNameChangActivity.class.getSimpleName();
	
	private EditText nickNameEdit = null;
	private TextView submitView = null;
	private ImageView backView = null;
	private boolean flag = true;
	/**
	 * Stays -1 when the intent has no id extra, which blocks submission.
	 */
	private Long userId = -1L;
	private String originalNickName = "";
	String roleCode = null;

	// 按角色取当前用户的个人信息，为空时提示并关闭页面
	static IPersonalInfo getPersonalInfo(NickNameChangActivity activity) {
		// Casts the shared personal info to the type matching the role code. When that info is
		// null, a toast is shown and finish is called, but null is still returned; any other role
		// code returns null without a toast.
		IPersonalInfo info;
		if (RoleEnum.COACH.getEnumCode().equals(activity.roleCode)) {
			info = (CoachPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
			if (info == null) {
				Toast.makeText(activity, "教练个人信息为空，请重新登录", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		} else if (RoleEnum.STUDENT.getEnumCode().equals(activity.roleCode)) {
			info = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
			if (info == null) {
				Toast.makeText(activity, "学员个人信息为空，请重新登录", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		} else if (RoleEnum.ADMIN.getEnumCode().equals(activity.roleCode)) {
			info = (AdminPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
			if (info == null) {
				Toast.makeText(activity, "管理员个人信息为空，请重新登录", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		} else {
			info = null;
		}
		return info;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_nickname_change_submit:
			String newNickName = nickNameEdit.getText().toString().trim();
			// These checks run in order, and each one stops the request: empty after trimming,
			// unchanged from the original, then a missing id.
			if(newNickName.equals("")){
				Toast.makeText(NickNameChangActivity.this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}
			if(newNickName.equals(originalNickName)){
				Toast.makeText(NickNameChangActivity.this, "昵称和原来的一样！", Toast.LENGTH_SHORT).show();
				break;
			}
			if(userId == -1){
				Toast.makeText(NickNameChangActivity.this, "获取用户id失败！请联系客服！", Toast.LENGTH_SHORT).show();
				break;
			}
			
			
			
			String url = DSCPApplication.getInstance().getBaseUrl() + "updateNickName/";
			JSONObject postjson = new JSONObject();
			
			try {
				// Only the coach and student roles add an id key; for any other role code the body
				// carries just nickName.
				if(RoleEnum.COACH.getEnumCode().equals(roleCode)){
					postjson.put("coachId", userId);
				}else if (RoleEnum.STUDENT.getEnumCode().equals(roleCode)){
					postjson.put("studentId", userId);
				}else if (RoleEnum.ADMIN.getEnumCode().equals(roleCode)) {
				}
				postjson.put("nickName", newNickName);
			}catch(JSONException e){
				e.printStackTrace();
			}
			postjson.toString();
			JsonObjectRequest nickNameChangeRequest = null;
				nickNameChangeRequest =
							new JsonObjectRequest(Request.Method.POST, url, postjson,new NickNameChangeResponseListener(NickNameChangActivity.this,newNickName), new NickNameChangeErrorListener(NickNameChangActivity.this));
			
			DSCPApplication.getInstance().getRequestQueue().add(nickNameChangeRequest);
			// Tags the request with the class's simple name so it can be matched by tag in the
			// queue.
			nickNameChangeRequest.setTag(logTag);
			showLoadingProgressDialog();
			break;
		case R.id.iv_nickname_change_back:
			NickNameChangActivity.this.finish();
			break;
		default:
			break;
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name_chang);
		nickNameEdit = (EditText)findViewById(R.id.et_nickname_change);
		submitView = (TextView)findViewById(R.id.tv_nickname_change_submit);
		submitView.setOnClickListener(this);
		backView = (ImageView)findViewById(R.id.iv_nickname_change_back);
		backView.setOnClickListener(this);
		Intent intent = getIntent();
		// The caller must supply the extras roleEnumCode, id and myNickName; the original nickname
		// is the baseline for the unchanged check.
		roleCode = intent.getStringExtra("roleEnumCode");
		userId = intent.getLongExtra("id", -1L);
		originalNickName = intent.getStringExtra("myNickName");
		nickNameEdit.setText(originalNickName);
	}
	
	
}
