/*
 * Lets a user reset a forgotten password by phone in two steps: request a verification code, then
 * submit the code with a new password. Both steps validate the input, show a progress dialog and
 * post a JSON body with Volley to the application's base URL, with response and error listeners
 * built around this activity. Requesting a code starts a 60-second countdown that disables the
 * send button, running its task every second on a Timer. onPause saves the remaining milliseconds
 * and the time to shared preferences and cancels the timer, and onResume uses the saved values to
 * resume the countdown.
 */
package com.galretix.dscp.ui.common;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面设计实现使用
 *
 */
public class ForgetPasswordActivity extends ProgressActivity implements
        android.view.View.OnClickListener {
    /**
     * 类名
     */
    private static final String TAG = ForgetPasswordActivity.class
            .getSimpleName();

    /**
     * 页面操作相关控件
     */
    private EditText phoneEdit;
    private EditText validateEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button commitButton;
    Button sendCodeButton;
    private ImageView backImageView;

    /**
     * 分别是 获取验证码的时候的秒 和 如果获取了验证码以后 重新获取验证码的时候
     */
    String countdownSuffix = "s后重新获取";
    String getCodeText = "获取验证码";

    /**
     * 手机验证码剩余等待时间
     */
    long remainingMillis = 0;
    /**
     * 保存倒计时状态的 SharedPreferences
     */
    SharedPreferences prefs;

    /**
     * 倒计时
     */
    private Timer timer = new Timer();
    /**
     * 倒计时的任务
     */
    private TimerTask countdownTask;
    /**
     * 倒计时的handler
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new CountdownHandler(this);

    /**
     * Builds a fresh Timer and task before every schedule, because a cancelled java.util.Timer and
     * an already scheduled TimerTask both reject a new schedule call with IllegalStateException.
     */
    private void resetCountdown() {
        timer = new Timer();
        countdownTask = new CountdownTask(this);
    }

    /**
     * 倒计时的关闭
     */
    public final void cancelCountdown() {
        // The null checks allow calling this again after an earlier cancel; afterwards timer stays
        // null until resetCountdown runs.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void onClick(View v) {
        String url = null;
        switch (v.getId()) {
            // 返回键
            case R.id.iv_forgetpwd_btn_title_back:
                finish();
                break;

            // 验证码发送方法
            case R.id.tv_forgetpwd_send_messages:
                // 获取到手机号码
                String phoneCode = this.phoneEdit.getText().toString();

                url = DSCPApplication.getInstance().getBaseUrl()
                        + "requestStudentResetPassCode";
                // Only checks for empty input and for exactly 11 characters; a 10-digit number
                // gets the format message.
                if (phoneCode.equals("")) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();

                } else if (phoneCode.length() != 11) {
                    Toast.makeText(this, "手机号码格式不正确，请重新输入", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    // 1min
                    this.remainingMillis = 60000L;
                    // remainingMillis is set first, so the label below reads 60000 / 1000 = 60
                    // followed by countdownSuffix.
                    this.resetCountdown();
                    // 设置发送验证码点击后的颜色变化
                    this.sendCodeButton
                            .setTextColor(this.getResources().getColor(
                                    R.color.btn_forgetpwd2));
                    // 设置发送验证码点击后的背景颜色
                    sendCodeButton.setBackgroundResource(R.drawable.img_btn_forgetpwd2);
                    //进入的时候 就是显示60秒
                    sendCodeButton
                            .setText(remainingMillis / 1000 + countdownSuffix);
                    // The button stays disabled while counting; the countdown starts before the
                    // request is sent and does not depend on its result.
                    sendCodeButton.setEnabled(false);
                    // First run is immediate, then one run every 1000 ms.
                    timer.schedule(countdownTask, 0, 1000);

                    try {
                        // The body holds only the phone number as typed.
                        JSONObject jsonRequest = new JSONObject();
                        jsonRequest.put("phone", phoneCode);

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                Request.Method.POST, url, jsonRequest,
                                new ForgetPasswordCodeListener(this),
                                new ForgetPasswordErrorListener(this));

                        // The dialog is shown before the request is queued, so it is already up
                        // when either listener is called.
                        showProgressDialog("正在发送验证码到该号码手机中...");
                        DSCPApplication.getInstance().getRequestQueue()
                                .add(jsonObjectRequest);
                    } catch (JSONException e) {
                        // A JSONException here leaves the dialog unshown and the request unsent,
                        // while the countdown is already running.
                        e.printStackTrace();
                    }
                }
                break;
            // 提交修改的密码
            case R.id.btn_forgetpwd_commit:

                // Submitting is allowed only when the getIdentifyingCodeTime key is present in the
                // passwordFile preferences; otherwise the user is told to request a code first.
                if (prefs.contains("getIdentifyingCodeTime")) {
                    url = DSCPApplication.getInstance().getBaseUrl()
                            + "student/codeResetPassword";
                    // 获取到手机号码
                    String phone = this.phoneEdit.getText().toString();
                    // 获取到手机验证码
                    String code = this.validateEdit.getText().toString();
                    // 获取到新密码
                    String newPassword = this.newPasswordEdit.getText()
                            .toString();
                    // 确认密码
                    String confirmPassword = this.confirmPasswordEdit.getText()
                            .toString();

                    // Checks run in order and stop at the first failure: phone, new password,
                    // confirmation, length 4 to 12, then match. For example, a 3-character
                    // password fails the length check even when both fields match. The code field
                    // is sent as typed.
                    if (phone.equals("")) {
                        Toast.makeText(this, "请输入手机号码!", Toast.LENGTH_SHORT)
                                .show();
                    } else if (newPassword.equals("")) {
                        Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    } else if (confirmPassword.equals("")) {
                        Toast.makeText(this, "请输入确认密码!", Toast.LENGTH_SHORT)
                                .show();
                    } else if (newPassword.length() < 4 || newPassword.length() > 12) {
                        Toast.makeText(this, "密码格式不正确!", Toast.LENGTH_SHORT).show();

                    } else if (!newPassword.equals(confirmPassword)) {
                        Toast.makeText(this, "密码与确认密码不一致!", Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // The body carries phone, code and newPassword; the confirmation field is
                        // only compared locally.
                        JSONObject jsonRequest = new JSONObject();
                        try {
                            jsonRequest.put("phone", phone);
                            jsonRequest.put("code", code);
                            jsonRequest.put("newPassword", newPassword);
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                    Request.Method.POST, url, jsonRequest,
                                    new ResetPasswordListener(this),
                                    new ResetPasswordErrorListener(this));
                            showProgressDialog("密码重置中...");
                            DSCPApplication.getInstance().getRequestQueue()
                                    .add(jsonObjectRequest);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                } else {
                    Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_forget_password);
        // These are the same passwordFile preferences ExitActivity clears keys from; here they
        // hold the countdown state and the key that gates submission.
        this.prefs = this.getSharedPreferences("passwordFile",
                MODE_PRIVATE);

        // 获取到返回键
        this.backImageView = (ImageView) findViewById(R.id.iv_forgetpwd_btn_title_back);
        this.backImageView.setOnClickListener(this);

        // 获取到手机号码输入框
        this.phoneEdit = (EditText) this.findViewById(R.id.et_forgetpwd_user);
        // 获取到验证码
        this.validateEdit = (EditText) this
                .findViewById(R.id.et_forgetpwd_validate);
        // 获取到新密码
        this.newPasswordEdit = (EditText) this
                .findViewById(R.id.et_forgetpwd_new_pwd);
        // 获取到确认密码
        this.confirmPasswordEdit = (EditText) this
                .findViewById(R.id.et_forgetpwd_new_pwd_two);
        // 获取到 提交修改的密码 控件
        this.commitButton = (Button) this
                .findViewById(R.id.btn_forgetpwd_commit);
        this.commitButton.setOnClickListener(this);
        // 获取到发送验证码的控件
        this.sendCodeButton = (Button) this
                .findViewById(R.id.tv_forgetpwd_send_messages);
        this.sendCodeButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // 友盟Session断开
        MobclickAgent.onPageEnd(TAG + "忘记密码");
        MobclickAgent.onPause(this);

        super.onPause();
        // 当前时间
        long nowTime = System.currentTimeMillis();
        // 清除数据信息
        prefs.edit().remove("nowTime")
                .remove("times").commit();
        // 重新设置值
        prefs.edit().putLong("nowTime", nowTime).commit();
        // Saves the remaining milliseconds and the pause time, so onResume can subtract the time
        // spent away.
        prefs.edit().putLong("times", remainingMillis).commit();
        // Stops the timer while the screen is not visible; onResume schedules a new one if time is
        // left.
        cancelCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当前时间
        long nowTime = System.currentTimeMillis();
        // 上次退出的时间
        long exitTime = prefs.getLong("nowTime",
                nowTime);
        // 上次退出时剩余的倒计时毫秒数
        long times = prefs.getLong("times", 0);
        // 获取相差的毫秒数
        long dTime = nowTime - exitTime;
        // Resumes only when the saved time outlasts the time away, more than one second was left
        // and under a minute has passed. For example, 45000 ms left and 10000 ms away gives 35000
        // ms and a label of 35 plus countdownSuffix. On first entry nothing is saved, so times is
        // 0 and the else branch runs.
        if (times > dTime && times > 1000L
                && dTime < 60000L) {
            remainingMillis = times - dTime;
            resetCountdown();
            sendCodeButton.setBackgroundResource(R.drawable.img_btn_forgetpwd2);
            sendCodeButton.setTextColor(getResources().getColor(
                    R.color.btn_forgetpwd2));
            timer.schedule(countdownTask, 0, 1000);
            sendCodeButton.setText((times - dTime) / 1000 + countdownSuffix);
            sendCodeButton.setEnabled(false);
        } else {
            // Re-enables the button with the default text and colours; this also runs on first
            // start, since onResume follows onCreate.
            sendCodeButton.setBackgroundResource(R.drawable.img_btn_forgetpwd1);
            sendCodeButton.setTextColor(getResources().getColor(
                    R.color.btn_forgetpwd1));
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getCodeText);
        }

        // 友盟Session启动
        MobclickAgent.onPageStart(TAG + "忘记密码");
        MobclickAgent.onResume(this);

    }

}
