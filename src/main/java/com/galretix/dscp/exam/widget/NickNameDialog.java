package com.galretix.dscp.exam.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.exam.util.NickNameInputFilter;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.dxy.xiaojialaile.R;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

/**
 * A dialog that edits the student's nickname. It reports back through IBackHandler after the user
 * cancels or the server confirms the change.
 */
public class NickNameDialog {
	AlertDialog selfdialog;
	private View m_view;
	private TextView m_btnOk;
	private TextView m_btnCancel;
	Context m_context;
	IBackHandler m_iBackHandler;
	StudentPersonalInfo personalInfo;

	public NickNameDialog(Context context, IBackHandler iBackHandler) {
		m_context = context;
		m_iBackHandler = iBackHandler;
		initView();
	}

	private void initView() {

		m_view = LayoutInflater.from(m_context).inflate(
				R.layout.exam_dialog_setting_nickname, null);
		final EditText inputName = (EditText) m_view
				.findViewById(R.id.txt_nickname);
		inputName.setFilters(new InputFilter[] { new NickNameInputFilter() });

		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);

		builder.setTitle("设置昵称");

		selfdialog = builder.create();
		m_btnOk = (TextView) m_view.findViewById(R.id.btn_ok);
		m_btnCancel = (TextView) m_view.findViewById(R.id.btn_cancel);

		this.m_btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selfdialog.cancel();
				m_iBackHandler.onBackPressed();
			}
		});

		this.m_btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String nickname = inputName.getText().toString();
				nickname = nickname.trim();
				if (TextUtils.isEmpty(nickname)) {
					Toast.makeText(m_context, "昵称不能为空！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				personalInfo = (StudentPersonalInfo) DSCPApplication
						.getInstance().getPersonalInfo();
				// Without cached personal info nothing is sent and the dialog stays open.
				if (personalInfo != null) {
					String studentId = personalInfo.getId() + "";
					modifyNickName(studentId, nickname);
					// The dialog stays open until the server confirms the change, so the user
					// can try again after a failed request.
				}

			}
		});
	}

	final void modifyNickName(String studentId, final String nickName) {

		try {
			String requestPageURL = DSCPApplication.getInstance().getBaseUrl()
					+ "student/statistical/editNickName";
			// studentId is inserted unquoted, so it must already be a valid JSON literal;
			// otherwise the JSONException is caught below and no request is queued.
			final JSONObject jsonObject = new JSONObject(
					"{\"studentId\":" + studentId + "}");
			// set as a value so quotes in the nickname cannot alter the JSON
			jsonObject.put("nickName", nickName);
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,
					requestPageURL, jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								boolean result = response.getBoolean("result");
								// The local nickname and the back handler are updated only when
								// the server returns result true; a false result gives the user
								// no message.
								if (result == Boolean.TRUE) {
									Toast.makeText(m_context, "昵称设置成功！",
											Toast.LENGTH_SHORT).show();
									personalInfo.setNickName(nickName);
									// A second tap or the cancel button may have closed the
									// dialog and left the screen already.
									if (selfdialog.isShowing()) {
										selfdialog.cancel();
										m_iBackHandler.onBackPressed();
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(m_context, "昵称设置失败，请重试！",
									Toast.LENGTH_SHORT).show();
						}
					});
			// The tag lets the request queue cancel all pending requests from this dialog
			// together.
			request.setTag("NickNameDialog");
			DSCPApplication.getInstance().getRequestQueue().add(request);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void show() {
		selfdialog.show();

		// The content view is set after show() because the dialog's window is only fully set up
		// once shown; swapping this order would let the builder's default layout replace the
		// custom view.
		selfdialog.getWindow().setContentView(m_view);
		// let the EditText in the dialog take focus and show the soft keyboard
		selfdialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		selfdialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
}
