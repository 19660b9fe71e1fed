/*
 * Runs the admin home screen, which needs the admin's personal info before most actions can work.
 * Each onResume reads that info from the application object. If it is there, the screen sets the
 * title, requests the organisation summary and may run the red-bag share. If it is missing, the
 * screen either starts AdminPersonalInfoLoader with the saved login name or sends the user to
 * LoginActivity. AdminNewHomeReceiver is registered only between onResume and onPause and updates
 * the same fields when broadcasts arrive. The firstLoad flag is shared by onCreate, onResume and
 * the receiver so that shareRedBag(true) runs at most once per activity instance.
 */
package com.galretix.dscp.ui.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminPersonalInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.network.SessionManager;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.ClickDebounce;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.wxapi.RedBagShareHelper;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 管理员新首页
 */
public class AdminNewHomeActivity extends ProgressActivity implements OnClickListener {

    /**
     * Serves as the Volley request tag, which lets onPause cancel every pending request. It is
     * also passed to the red-bag share helper and used as the prefix of the analytics page name.
     */
    private static final String TAG = AdminNewHomeActivity.class.getSimpleName();
    private ImageView topUserImage;
    TextView incomeStatisticsPeopleText;
    TextView studentStatisticsPeopleText = null;
    /**
     * Stays null until it is read from the application in onCreate (login path), onResume or the
     * receiver's load-success branch. Click handlers check it before use because shareRedBag and
     * the statistics screens read its school code.
     */
    AdminPersonalInfo personalInfo = null;
    /**
     * Shown or hidden by AdminNewHomeReceiver in response to the red-bag broadcasts.
     */
    ImageView redBagImage = null;
    private LinearLayout incomeStatisticsLayout;
    private LinearLayout studentStatisticsLayout;
    long startTime = System.currentTimeMillis();
    TextView friendTitleText;
    private TextView customerServiceText;
    TextView stopTimeText;

    /**
     * Cleared by whichever of onCreate, onResume or the receiver first calls shareRedBag(true).
     * Later resumes and broadcasts then skip that call.
     */
    boolean firstLoad = true;
    /**
     * Holds the home-setting dialog built by createDialog. The receiver updates the head photo in
     * it only while it is showing, and onActivityResult dismisses it and builds a new one.
     */
    Dialog loadingDialog = null;
    /**
     * Built once with the activity. It is registered in onResume and unregistered in onPause, so
     * its broadcasts only arrive while the screen is resumed.
     */
    private BroadcastReceiver receiver = new AdminNewHomeReceiver(this);

    /**
     * Needs personalInfo to be non-null because it reads the school code. The first-load paths
     * pass true and the red-bag icon click passes false; the value reaches the helper through
     * setHasRedBag before the share request is made.
     */
    public final void shareRedBag(boolean mailExist) {
        String otherOrgCode = personalInfo.getSchoolCode();
        RedBagShareHelper redBagShareHelper = new RedBagShareHelper(this, TAG, otherOrgCode);
        redBagShareHelper.setHasRedBag(mailExist);
        redBagShareHelper.requestShareRedBag();
    }

    /**
     * 退出双击响应
     */

    private long lastBackPressTime = 0L;

    /**
     * Handles Back at dispatch level, so every Back event, down and up alike, is consumed and
     * never reaches the default finish behaviour. Other keys go to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first down event counts (repeat count 0), so holding the key cannot trigger
            // an exit through auto-repeat.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Example: a press at time T shows the toast and records T. A second press at
                // T+1500 ms exits the app, while one at T+2500 ms shows the toast again and
                // restarts the two-second window. Because lastBackPressTime starts at 0, the first
                // press always shows the toast.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // 退出app
                    SessionManager.finishAllActivities();
                    SessionManager.exitApp();
                }
            }
            // 拦截返回键
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // For request code 6666, the photo path is refreshed from preferences and the setting
            // dialog is rebuilt so that it reflects the new path.
            case 6666:
                // Each login name has its own preferences file.
                SharedPreferences sharedPreferences = getSharedPreferences(personalInfo.getLoginName(), Context.MODE_PRIVATE);
                // The contains check keeps the current photo path when the key is absent, instead
                // of overwriting it with the empty default.
                if (sharedPreferences.contains("photoPath")) {
                    personalInfo.setPhotoPath(sharedPreferences.getString("photoPath", ""));
                }
                // The old dialog is dismissed and the field cleared before a new one is built, so
                // the previous dialog does not stay on screen.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                createDialog();
                break;
            default:
                break;
            }

        }
    }

    /**
     * Builds a HomeSettingDialog for personalInfo with the admin role code and keeps it in
     * loadingDialog, replacing the earlier reference.
     */
    private void createDialog() {

        loadingDialog = HomeSettingDialog.createHomeSettingDialog(AdminNewHomeActivity.this, personalInfo, RoleEnum.ADMIN.getEnumCode());
    }

    // 加载机构统计人数概要
    public final void loadOrgSummary() {
        // The school code is appended as the last path segment after the base URL and the summary
        // path. AdminHomeDataListener and AdminHomeErrorListener receive the result.
        String baseUrl = DSCPApplication.getInstance().getBaseUrl();
        String URL = baseUrl + "admin/getOrgStudentSummary/" + personalInfo.getSchoolCode();
        AdminHomeDataListener homeDataListener = new AdminHomeDataListener(this);
        JsonObjectRequest request = new JsonObjectRequest(Method.GET, URL, null, homeDataListener, new AdminHomeErrorListener(this));
        // The tag lets onPause drop this request through cancelAll(TAG).
        request.setTag(TAG);
        // The progress dialog is shown before the request is queued.
        this.showLoadingProgressDialog();
        DSCPApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        // When ClickDebounce reports a double click, the whole click is dropped, so a quick second
        // tap cannot open a dialog or screen twice.
        if (ClickDebounce.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
        // The avatar opens the setting dialog only when personalInfo is loaded; otherwise it shows
        // a toast asking the user to check the network.
        case R.id.iv_newadmin_home_topuser_nomsg:
            if (personalInfo != null) {
                createDialog();
            } else {
                ToastUtils.show(this, "获取个人信息失败，请检查网络设置");
            }
            break;
        case R.id.ly_income_statistics:// 收入统计
            // These two cases use the same null check as the avatar, since they need personalInfo
            // already loaded.
            if (personalInfo == null) {
                ToastUtils.show(this, "获取个人信息失败，请检查网络设置");
                break;
            }
            Intent incomeStatisticsIntent = new Intent(this, AdminIncomeStatisticsActivity.class);
            // The statistics screen receives the school code as the "orgCode" extra.
            incomeStatisticsIntent.putExtra("orgCode", personalInfo.getSchoolCode());
            startActivity(incomeStatisticsIntent);
            break;
        case R.id.ly_student_statistics:// 学员统计
            if (personalInfo == null) {
                ToastUtils.show(this, "获取个人信息失败，请检查网络设置");
                break;
            }
            Intent studentCountIntent = new Intent(this, AdminCountPeopleActivity.class);
            studentCountIntent.putExtra("orgCode", personalInfo.getSchoolCode());
            startActivity(studentCountIntent);
            break;
        // Builds a centred customer-service dialog from the dialog_forget_password layout and
        // replaces its alert text. The phone number is wired to CustomerServiceCallListener and
        // the cancel text to AdminHomeDismissDialogListener, which is given this dialog.
        case R.id.tv_customer_service_cellphone: {// 客服电话
            final Dialog dia = new Dialog(AdminNewHomeActivity.this, R.style.Dialog);
            View phoneNumberView = LayoutInflater.from(this).inflate(R.layout.dialog_forget_password, null);
            dia.setContentView(phoneNumberView);
            // Touching outside does not cancel the dialog, so the cancel text is the way out.
            dia.setCanceledOnTouchOutside(false);
            Window window = dia.getWindow();
            window.setGravity(Gravity.CENTER);
            TextView txt = (TextView) phoneNumberView.findViewById(R.id.tv_dia_alerttext);
            txt.setText("请拨打小驾客服电话");
            // Looked up through the window, which after setContentView holds the same view tree as
            // phoneNumberView.
            TextView phoneTxt = ((TextView) window.findViewById(R.id.tv_xiaojia_phone_number));
            phoneTxt.setOnClickListener(new CustomerServiceCallListener(this));
            TextView cancelBtn = (TextView) window.findViewById(R.id.tv_cancel_forget_password);
            cancelBtn.setOnClickListener(new AdminHomeDismissDialogListener(this, dia));
            dia.show();
        }
            break;
        case R.id.iv_adminhome_redbag:  //红包
            if (personalInfo == null) {
                ToastUtils.show(this, "获取个人信息失败，请检查网络设置");
                break;
            }
            // Unlike the first-load calls, the icon click passes false.
            shareRedBag(false);
            break;
        default:
            break;
        }

    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be called before setContentView, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_new_home);
        Intent intent = getIntent();
        // Coming straight from login, the red-bag share runs here and firstLoad is cleared, so
        // neither onResume nor the load-success broadcast runs it a second time.
        if (intent.hasExtra("isFromLogin")) {
            firstLoad = false;
            // Read here because shareRedBag needs the school code before onResume runs.
            personalInfo = (AdminPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
            shareRedBag(true);
        }
        stopTimeText = (TextView) findViewById(R.id.tv_admin_statistics_stoptime);
        customerServiceText = (TextView) findViewById(R.id.tv_customer_service_cellphone);
        customerServiceText.setOnClickListener(this);
        incomeStatisticsLayout = (LinearLayout) findViewById(R.id.ly_income_statistics);
        studentStatisticsLayout = (LinearLayout) findViewById(R.id.ly_student_statistics);
        incomeStatisticsLayout.setOnClickListener(this);
        studentStatisticsLayout.setOnClickListener(this);
        topUserImage = (ImageView) findViewById(R.id.iv_newadmin_home_topuser_nomsg);
        topUserImage.setOnClickListener(this);
        friendTitleText = (TextView) findViewById(R.id.tv_newstu_friend__title);
        incomeStatisticsPeopleText = (TextView) findViewById(R.id.tv_admin_income_statistics_people);
        studentStatisticsPeopleText = (TextView) findViewById(R.id.tv_admin_student_statistics_people);
        redBagImage = (ImageView) findViewById(R.id.iv_adminhome_redbag);
        redBagImage.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        // Cancels every queued request tagged with TAG so that response listeners do not run
        // against a paused screen.
        DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
        if (receiver != null) {
            // Paired with registerReceiver in onResume.
            unregisterReceiver(receiver);
        }
        // The page name matches the one started in onResume.
        MobclickAgent.onPageEnd(TAG + "管理员首页");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The four actions are handled in AdminNewHomeReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galretix.dscp.ui.newadminhome.loadadminsuc");
        intentFilter.addAction("com.galretix.dscp.ui.hashongbao");
        intentFilter.addAction("com.galretix.dscp.ui.imnewservice.downfilefinish");
        intentFilter.addAction("com.galretix.dscp.regbag.no");
        registerReceiver(receiver, intentFilter);

        // Read again on each resume, so changes to the application's personal info are picked up
        // after returning to this screen.
        personalInfo = (AdminPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
        if (personalInfo == null) {
            // Falls back to the "userName" entry of the "passwordFile" preferences. The receiver's
            // load-success branch repeats the title, summary and first-load steps of the else
            // branch below.
            SharedPreferences userNamePref = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
            String loginName = userNamePref.getString("userName", null);
            if (loginName != null) {
                new AdminPersonalInfoLoader(this, false, loginName).loadPersonalInfo();
            } else {
                // With no saved login name, the user is sent to LoginActivity and this screen
                // finishes.
                ToastUtils.show(this, "获取个人信息失败，请重新登陆！");
                Intent intent = new Intent(AdminNewHomeActivity.this, LoginActivity.class);
                startActivity(intent);
                AdminNewHomeActivity.this.finish();
            }
        } else {
            // Unlike the receiver, this path sets the school name without checking for "" or
            // "null".
            friendTitleText.setText(personalInfo.getSchoolName());
            loadOrgSummary();
            // Only on the first load, as in the load-success broadcast.
            if (firstLoad) {
                firstLoad = false;
                shareRedBag(true);
            }
        }
        MobclickAgent.onPageStart(TAG + "管理员首页");
        MobclickAgent.onResume(this);
    }
}
