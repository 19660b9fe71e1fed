/*
 * Login screen for two app types. appType 0 or 1 selects the branding, the base URL, and which
 * preference keys hold the saved account. Taps go through onClick: applyServerConfig sets the base
 * URL and stores the chosen type, then login posts the credentials through Volley.
 * LoginResponseListener and LoginErrorListener handle the reply. The helper classes read this
 * activity's package-visible fields and its prefs. LoginHandler runs delayed work on the main
 * thread: scrolling after a tap, and an automatic login when the screen is reopened after an app
 * switch.
 */
package com.galretix.dscp.ui.welcome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.Member;
import com.galretix.dscp.ui.common.ForgetPasswordActivity;
import com.galretix.dscp.util.AppConfig;
import com.galretix.dscp.util.PackageUtils;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类为登录界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener,
		OnTouchListener, OnCheckedChangeListener {
	/**
	 * Tag on every login request, so onPause and onDestroy can cancel them. It also prefixes the
	 * analytics page name.
	 */
	private static final String requestTag = LoginActivity.class
			.getSimpleName();
	private TextView forgetPasswordText, versionText;
	/**
	 * The "passwordFile" preferences, shared with the helper classes and with SplashActivity. They
	 * hold saved accounts, loginAppType, isVisitor and loginGuide.
	 */
	SharedPreferences prefs;
	CheckBox savePasswordCheck;
	Button loginButton;
	ImageView eyeIcon, nameClearIcon, pwdClearIcon;
	private ImageView logoImage, sloganImage;
	EditText passwordEdit, userNameEdit;
	ScrollView scrollView;
	private RadioGroup radioGroup;
	private RadioButton xuecheRadio, cepingRadio;
	private TextView visitorText = null;
	private AppUpdateChecker updateChecker = null;
	Member member;
	String memberId, imUserId, appIMKey, secretKey;
	/**
	 * 0 or 1, set from the radio group. It picks the base URL in applyServerConfig and the key set
	 * in saveLoginAccount and restoreSavedAccount.
	 */
	int appType = 0;
	/**
	 * visitorMode is stored as isVisitor and blocks startImService.
	 */
	private boolean visitorMode = false, loginEnabled = true;

	// 注册广播接收
	private BroadcastReceiver loginFinishReceiver = new LoginFinishReceiver(
			this);
	/**
	 * Runs on the thread that creates the activity, normally the main thread, so
	 * ScrollDelayRunnable can post UI work to it from its own thread.
	 */
	Handler loginHandler = new LoginHandler(this);

	/**
	 * 实现登录判断逻辑
	 * 
	 * @param member
	 *            包含账号和密码的登录用户
	 */
	private void login(Member member) {
		// The base URL must already be set by applyServerConfig, which every caller in onClick
		// runs first.
		String URL = DSCPApplication.getInstance().getBaseUrl()
				+ "autentication/login";
		JSONObject json = new JSONObject();
		try {
			json.put("loginname", member.getLoginName());
			json.put("password", member.getLoginPasswd());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				URL, json, new LoginResponseListener(this, member),
				new LoginErrorListener(this));
		// The progress dialog stays up until a listener dismisses it. LoginErrorListener does so
		// on failure.
		showProgressDialog(getResources().getString(R.string.logining_msg));
		request.setTag(requestTag);
		DSCPApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 按当前应用类型保存登录账号信息
	 */
	static void saveLoginAccount(LoginActivity activity, Member member) {
		// appType 0 writes the plain keys and 1 writes the Ceping-suffixed keys; any other value
		// writes nothing. restoreSavedAccount and SplashActivity.getSavedRoleCode read back the
		// same keys, so renaming one side breaks the other.
		switch (activity.appType) {
		case 0:
			activity.prefs.edit()
					.putString("userName", member.getLoginName())
					.putString("password", member.getLoginPasswd())
					.putString("id", String.valueOf(member.getId()))
					.putString("rolecode", member.getMemberType()).commit();
			break;
		case 1:
			activity.prefs.edit()
					.putString("userNameCeping", member.getLoginName())
					.putString("passwordCeping", member.getLoginPasswd())
					.putString("idCeping", String.valueOf(member.getId()))
					.putString("rolecodeCeping", member.getMemberType())
					.commit();
			break;
		default:
			break;
		}
	}

	/**
	 * 应用新的服务器配置，在登录之前该方法被调用。
	 */
	private void applyServerConfig() {
		// When CheckNetwork(false) returns false, only the alert is shown. Neither the base URL
		// nor the stored type changes.
		if (!CheckNetwork(false)) {
			new AlertDialog.Builder(this)
					.setIcon(
							getResources().getDrawable(
									R.drawable.login_error_icon))
					.setTitle("登录失败").setMessage("网络异常，请检查您的网络设置!")
					.setCancelable(true).create().show();
		} else {
			switch (appType) {
			case 0:
				DSCPApplication.getInstance().setBaseUrl(
						getResources().getString(R.string.base_url));
				break;
			case 1:
				DSCPApplication.getInstance().setBaseUrl(
						getResources().getString(R.string.base_url_ceping));
			}
			// loginAppType is read by onCreate here to preselect the radio button, and by
			// SplashActivity to choose the analytics key and role code.
			prefs.edit().putInt("loginAppType", appType)
					.putBoolean("isVisitor", visitorMode).commit();
		}
	}

	/**
	 * 恢复保存的账户密码
	 */
	private void restoreSavedAccount() {
		String userName = "";
		String password = "";
		switch (appType) {
		case 0:
			userName = prefs.getString("userName", "");
			password = prefs.getString("password", "");
			break;
		case 1:
			userName = prefs.getString("userNameCeping", "");
			password = prefs.getString("passwordCeping", "");
			break;
		}
		// The fixed visitor login name, used by the tv_login_visitor branch of onClick, is never
		// shown. For example, if userName holds 11111111111, both fields end up empty.
		if ("11111111111".equals(userName)) {
			userName = "";
			password = "";
		}
		Member member = new Member(userName, password);
		userNameEdit.setText(member.getLoginName());
		passwordEdit.setText(member.getLoginPasswd());
	}

	/**
	 * start IM service if already login
	 */
	public final void startImService() {
		// The member field and the imUserId, appIMKey and secretKey fields must already be set.
		// ImServiceStarter reads the latter three from the activity, not from member.
		if (member.getImUserId() != null && member.getAppKey() != null
				&& member.getSecretKey() != null && !visitorMode) {
			new Thread(new ImServiceStarter(this)).start();
		}
	}

	/**
	 * 登录成功完成自身操作
	 */
	public final void onLoginFinished() {
		// Cancels the update check started in onCreate before closing. LoginFinishReceiver calls
		// this method when the loginfinish broadcast arrives.
		DSCPApplication.getInstance().cancelRequests(
				AppUpdateChecker.class.getSimpleName());
		finish();
	}

	/**
	 * 按下返回键时记录登录引导已显示.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the ACTION_DOWN of the back key marks the guide as seen. The event still goes to
		// super, so back behaves as usual.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				prefs.edit().putBoolean("loginGuide", true).commit();
			}
		} else {
			switch (event.getKeyCode()) {
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int chosenTypeId) {
		// Besides user taps, this also runs from the setChecked calls in onCreate. That is why
		// visitorText, logoImage, sloganImage and loginButton are looked up before those calls.
		// The visitor link is shown only for type 0.
		switch (chosenTypeId) {
		case R.id.rb_login_xueche:
			appType = 0;
			logoImage.setBackgroundResource(R.drawable.img_login_up);
			sloganImage.setBackgroundResource(R.drawable.img_login_text);
			visitorText.setVisibility(View.VISIBLE);
			loginButton
					.setBackgroundResource(R.drawable.shape_login_xueche_blue);
			restoreSavedAccount();
			break;
		case R.id.rb_login_ceping:
			appType = 1;
			logoImage.setBackgroundResource(R.drawable.img_login_up_ceping);
			sloganImage.setBackgroundResource(R.drawable.img_login_text_ceping);
			visitorText.setVisibility(View.GONE);
			loginButton
					.setBackgroundResource(R.drawable.shape_login_ceping_green);
			restoreSavedAccount();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_login_name_clear:
			userNameEdit.setText("");
			break;
		case R.id.iv_login_pwd_clear:
			passwordEdit.setText("");
			break;
		case R.id.btnLogin:
			visitorMode = false;
			String number = userNameEdit.getText().toString().trim();
			String passwd = passwordEdit.getText().toString().trim();
			// Both values are trimmed first, so input made only of spaces counts as empty and gets
			// the alert instead of a request.
			if ("".equals(number) || number == null || "".equals(passwd)
					|| passwd == null) {
				AlertDialog theDialog = new AlertDialog.Builder(this)
						.setIcon(
								getResources().getDrawable(
										R.drawable.login_error_icon))
						.setTitle("登录失败").setMessage("账号或密码不能为空，请输入账号或密码!")
						.setCancelable(true).create();
				theDialog.setCanceledOnTouchOutside(true);
				theDialog.show();
			} else {
				// Must come before login so the request goes to the base URL for the selected
				// appType.
				applyServerConfig(); // 应用服务器配置，并保存用户选择的设置。
				login(new Member(number, passwd));
			}
			break;
		case R.id.checkbox_savepassword:
			// Unchecking removes the stored "password" entry and clears both fields. Checking
			// changes nothing.
			if (!savePasswordCheck.isChecked()) {
				prefs.edit().remove("password").commit();
				userNameEdit.setText("");
				passwordEdit.setText("");
			}
			break;
		case R.id.btnForgetPassword:
			// Sets the base URL for the selected type before the forgot-password screen opens.
			applyServerConfig();
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		case R.id.tv_login_visitor:
			// Set before applyServerConfig so isVisitor is stored as true. The fixed visitor
			// account then logs in through the normal path.
			visitorMode = true;
			applyServerConfig();
			login(new Member("11111111111", "1234"));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		prefs = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		// The guide dialog is shown on every launch until loginGuide becomes true, either through
		// GuideDismissListener or a back-key press.
		if (!prefs.getBoolean("loginGuide", false)) {
			Dialog guideDialog = new Dialog(this, R.style.dialogFillWindow);
			Window dialogWindow = guideDialog.getWindow();
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_login_guide, null);
			guideDialog.setContentView(view);
			// The button is found through the dialog's window, which has its content only after
			// setContentView above.
			TextView knowButton = (TextView) dialogWindow
					.findViewById(R.id.tv_login_iknow);
			knowButton.setOnClickListener(new GuideDismissListener(this,
					guideDialog));
			guideDialog.show();
		}
		visitorText = (TextView) findViewById(R.id.tv_login_visitor);
		visitorText.setVisibility(View.VISIBLE);
		visitorText.setOnClickListener(this);
		logoImage = (ImageView) findViewById(R.id.iv_login_up);
		sloganImage = (ImageView) findViewById(R.id.iv_login_text);

		radioGroup = (RadioGroup) findViewById(R.id.rg_login_choosetype);
		// The listener is registered before the setChecked calls below, so the type chosen here
		// updates the branding and fields at once.
		radioGroup.setOnCheckedChangeListener(this);
		xuecheRadio = (RadioButton) findViewById(R.id.rb_login_xueche);
		cepingRadio = (RadioButton) findViewById(R.id.rb_login_ceping);
		scrollView = (ScrollView) findViewById(R.id.login_scrollview);
		passwordEdit = (EditText) findViewById(R.id.login_passwd_edit);
		userNameEdit = (EditText) findViewById(R.id.login_user_edit);

		nameClearIcon = (ImageView) findViewById(R.id.iv_login_name_clear);
		pwdClearIcon = (ImageView) findViewById(R.id.iv_login_pwd_clear);
		nameClearIcon.setOnClickListener(this);
		pwdClearIcon.setOnClickListener(this);
		passwordEdit.setOnTouchListener(this);
		userNameEdit.setOnTouchListener(this);
		userNameEdit.addTextChangedListener(new UserNameWatcher(this));
		passwordEdit.addTextChangedListener(new LoginTextWatcher(this));
		loginButton = (Button) findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(this);
		forgetPasswordText = (TextView) findViewById(R.id.btnForgetPassword);
		forgetPasswordText.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG); // 下划线
		forgetPasswordText.getPaint().setAntiAlias(true);
		forgetPasswordText.setOnClickListener(this);
		// -1 (nothing saved yet) falls back to type 0, the same as a saved 0.
		switch (prefs.getInt("loginAppType", -1)) {
		case 0:
			xuecheRadio.setChecked(true);
			break;
		case 1:
			cepingRadio.setChecked(true);
			break;
		default:
			xuecheRadio.setChecked(true);
			break;
		}
		savePasswordCheck = (CheckBox) findViewById(R.id.checkbox_savepassword);
		savePasswordCheck.setChecked(true);
		savePasswordCheck.setOnClickListener(this);
		restoreSavedAccount();
		versionText = (TextView) findViewById(R.id.tv_login_version);
		versionText.setText("当前版本："
				+ "v "
				+ PackageUtils
						.getVersionName(this));
		eyeIcon = (ImageView) findViewById(R.id.iv_login_eye_psw);
		eyeIcon.setOnClickListener(new PasswordVisibilityListener(this));
		// The extra is added only by SplashActivity.openLogin, so the update check runs only on a
		// launch that comes from the splash screen.
		if (getIntent().hasExtra(AppConfig.splashSourceKey)) {
			updateChecker = new AppUpdateChecker(this);
			updateChecker.checkUpdate();
		}
		AppConfig.loggedIn = true;
		IntentFilter intentFilter = new IntentFilter();
		// Must match the action that LoginFinishReceiver checks, or onLoginFinished never runs.
		intentFilter.addAction("com.galretix.dscp.ui.loginfinish");
		registerReceiver(loginFinishReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		if (updateChecker != null) {
			updateChecker.cancelRequests();
		}
		// unregisterReceiver throws if the receiver is not registered. The field is set to null
		// after the first success, so a repeat call skips it.
		try {
			if (loginFinishReceiver != null) {
				this.unregisterReceiver(loginFinishReceiver);
				loginFinishReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismissProgressDialog();
		DSCPApplication.getInstance().getRequestQueue().cancelAll(requestTag);
		MobclickAgent.onKillProcess(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Cancels any login request still pending, so no reply is handled while the screen is
		// paused.
		DSCPApplication.getInstance().getRequestQueue().cancelAll(requestTag);
		MobclickAgent.onPageEnd(requestTag + "登录");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(requestTag + "登录");
		MobclickAgent.onResume(this);
		// When the screen is reopened with isFromChangeApp, LoginHandler message 1 fires 200 ms
		// later and clicks login if both fields are filled.
		if (getIntent().hasExtra("isFromChangeApp")) {
			Message msg = new Message();
			msg.what = 1;
			loginHandler.sendMessageDelayed(msg, 200);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case R.id.login_user_edit:
		case R.id.login_passwd_edit:
			// On release, a worker thread posts LoginHandler message 0, which scrolls the form to
			// y 5000 after 200 ms.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				new Thread(new ScrollDelayRunnable(this)).start();
			}
			switch (view.getId()) {
			case R.id.login_user_edit:
				// Only one clear icon is visible at a time: the touched field's icon, and only
				// when that field has text.
				if (this.pwdClearIcon.getVisibility() == View.VISIBLE) {
					this.pwdClearIcon.setVisibility(View.GONE);
				}
				if (userNameEdit.getText().length() > 0) {
					this.nameClearIcon.setVisibility(View.VISIBLE);
				} else {
					this.nameClearIcon.setVisibility(View.GONE);
				}
				break;
			case R.id.login_passwd_edit:
				if (this.nameClearIcon.getVisibility() == View.VISIBLE) {
					this.nameClearIcon.setVisibility(View.GONE);
				}
				if (passwordEdit.getText().length() > 0) {
					pwdClearIcon.setVisibility(View.VISIBLE);
				} else {
					pwdClearIcon.setVisibility(View.GONE);
				}
				break;
			}
			break;
		}
		// Returning false lets the EditText still handle the touch itself, such as taking focus.
		return false;
	}

}
