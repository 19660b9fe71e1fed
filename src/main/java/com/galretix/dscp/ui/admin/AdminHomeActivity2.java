/*
 * Acts as the administrator's home screen. On creation it starts an update check, wires the
 * personal-info button and title, and takes the admin's personal info from the application
 * singleton, falling back to a loader keyed by the stored user name, or to the login screen when
 * no name is stored. Grid tiles open statistics screens and pass a "category" extra that selects
 * the book or recruit view. The receiver is registered in onResume and unregistered in onPause, so
 * it listens only while the screen is in the foreground.
 */
package com.galretix.dscp.ui.admin;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.Admin7daysBookRate;
import com.galretix.dscp.model.AdminPersonalInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.welcome.AppUpdateChecker;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdminHomeActivity2 extends ProgressActivity implements
        OnClickListener {
    /**
     * Simple class name, used as the request-queue tag cancelled in onPause and as the prefix of
     * the analytics page name; it is also handed to the update checker.
     */
    private static final String simpleName = AdminHomeActivity2.class
            .getSimpleName();
    private View adminInfoButton;
    /**
     * Null until loaded; the info button checks it before opening the settings dialog and shows a
     * network-error toast instead while it is still null.
     */
    AdminPersonalInfo personalInfo = null;

    // 接收动作
    private BroadcastReceiver homeReceiver = new AdminHomeReceiver(this);

    private Callback2<List<Admin7daysBookRate>> bookRateListener = new AdminHomeDismissListener(
            AdminHomeActivity2.this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_admin_info:
                if (personalInfo != null) {
                    HomeSettingDialog.createHomeSettingDialog(this,
                            personalInfo, RoleEnum.ADMIN.getEnumCode());
                } else {
                    ToastUtils.show(this, "获取个人信息失败，请检查网络设置");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call has to come before
        // setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_activity_new_home);
        AppUpdateChecker appUpdateChecker = new AppUpdateChecker(this,
                simpleName);
        appUpdateChecker.checkUpdate();
        adminInfoButton = findViewById(R.id.btn_admin_info);
        adminInfoButton.setOnClickListener(this);
        TextView schoolTitle = (TextView) findViewById(R.id.tv_admin_main_top_title);
        schoolTitle.setText(getString(R.string.category_schoolname));
        // 加载管理员个人信息
        personalInfo = (AdminPersonalInfo) DSCPApplication.getInstance()
                .getPersonalInfo();
        // When the singleton has no info, the "userName" entry in the "passwordFile" preferences
        // decides the path: with a name the loader fetches the info, and without one the admin is
        // sent to login and this screen is finished, so Back does not return to it.
        if (personalInfo == null) {
            SharedPreferences sp = this.getSharedPreferences("passwordFile",
                    MODE_PRIVATE);
            String userName = sp.getString("userName", null);
            if (userName != null) {
                AdminPersonalInfoLoader loader = new AdminPersonalInfoLoader(this,
                        false, userName);
                loader.loadPersonalInfo();
            } else {
                ToastUtils.show(this, "获取个人信息失败，请重新登陆！");
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                this.finish();
            }
        }
    }

    /**
     * Public with a single View argument, the signature Android expects for a click handler named
     * in a layout. Each tile id picks the target activity, and the book and recruit tiles share
     * one activity each, differing only in the "category" extra; for example view_book_month opens
     * AdminBookStatisticsActivity with category "book_month".
     */
    public void onGridMenuClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.view_book_7days:
                i.setClass(this, AdminBookStatisticsActivity.class);
                i.putExtra("category", "book_7days");
                break;
            case R.id.view_book_month:
                i.setClass(this, AdminBookStatisticsActivity.class);
                i.putExtra("category", "book_month");
                break;
            case R.id.view_book_year:
                i.setClass(this, AdminBookStatisticsActivity.class);
                i.putExtra("category", "book_year");
                break;
            case R.id.view_recurit_month:
                i.setClass(this, AdminRecuritStatisticsActivity.class);
                i.putExtra("category", "recurit_month");
                break;
            case R.id.view_recruit_year:
                i.setClass(this, AdminRecuritStatisticsActivity.class);
                i.putExtra("category", "recurit_year");
                break;
            case R.id.view_student_statistics:
                i.setClass(this, AdminStudentStatisticsActivity.class);
                break;
            case R.id.view_pass_rate:
                i.setClass(this, AdminExamPassRateStatisticsActivity.class);
                break;
            default:
                break;
        }
        startActivity(i);

    }

    @Override
    protected void onPause() {
        // Pending requests tagged with simpleName are cancelled when the screen leaves the
        // foreground, and unregistering here pairs with the registration in onResume.
        DSCPApplication.getInstance().getRequestQueue()
                .cancelAll(simpleName);
        if (homeReceiver != null) {
            this.unregisterReceiver(homeReceiver);
        }
        MobclickAgent.onPageEnd(simpleName + "管理员首页");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onPageStart(simpleName + "管理员首页");
        MobclickAgent.onResume(this);
        // 注册广播接收器
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("com.galretix.dscp.ui.newadminhome.loadadminsuc");
        this.registerReceiver(homeReceiver, homeFilter);
    }

}
