/*
 * Student home screen that shows the student's school, name, status and avatar, and routes to
 * practice, booking, orders, learning content, customer service, wallet, messages and red-bag
 * sharing. onCreate builds the views, registers a broadcast receiver for several actions and
 * stores the logged-in flag in the "passwordFile" preferences. Each onResume reads studentInfo
 * from the application singleton, starts a StudentPersonalInfoLoader for the id stored in
 * preferences, and refreshes the header when the info is present. Clicks are debounced and mostly
 * depend on the UI status derived from studentInfo. Some clicks set the static pendingActionId
 * before reloading info. Two back presses within two seconds close the session and exit.
 */
package com.galretix.dscp.ui.student;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.dscp.BaseActivity;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.exam.ui.PracticeHomeActivity;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.model.StudentStatusEnum;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.common.MessageActivity;
import com.galretix.dscp.ui.network.SessionManager;
import com.galretix.dscp.ui.student.adapter.CoachHomeGridAdapter;
import com.galretix.dscp.ui.welcome.AppUpdateChecker;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.ClickDebounce;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.CircleImageView;
import com.galretix.dscp.widget.TitleViewFragment;
import com.galretix.dscp.wxapi.RedBagShareHelper;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: 学员首页-新版
 */

public class StudentHomeNewActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
    //日志标识
    private final static String TAG = StudentHomeNewActivity.class.getSimpleName();
    //上下文
    Context context = null;
    //个人信息
    StudentPersonalInfo studentInfo = null;
    //提示信息按钮
    private ImageView msgView = null;
    //姓名 
    private TextView nameText;
    //电话
    private TextView phoneText = null;
    private int statusCode = 0;
    //网格图标
    private int[] iconResIds = {R.drawable.img_stuhome_gv0, R.drawable.img_stuhome_gv1,
        R.drawable.img_stuhome_gv2, R.drawable.img_stuhome_gv3, R.drawable.img_stuhome_gv4};
    //网格适配器
    private CoachHomeGridAdapter gridAdapter = null;
    //网格视图
    private GridView gridView = null;
    //标题碎片
    private TitleViewFragment titleFragment = null;
    //头像图片
    private CircleImageView headPhotoView = null;
    //我的钱包图片
    private ImageView incomeView;
    //状态广播接收器
    private BroadcastReceiver statusReceiver = new StudentHomeNewReceiver(this);
    //上次按返回键的时间
    private long lastBackPressTime = 0;
    //红包图片
    ImageView redBagView;
    
    /**
     * Public and static, so it is shared by every instance and outlives this activity; it starts
     * at -1 and is set to a view id or 100086 right before loadStudentInfo, and nothing here
     * resets it.
     */
    public static int pendingActionId = -1;
    /**
     * Comment: 用个人信息刷新界面
     */
    public void refreshUserInfo() {
        //学校名称
        titleFragment.setTitle(studentInfo.getOrgNameSchool());
        //设置姓名
        nameText.setText(studentInfo.getName());
        //学员状态
        phoneText.setText(studentInfo.getStatusName());
        //设置学员头像
        
        if("000001-0003".equals(studentInfo.getSexType())){//女 
            headPhotoView.setImageResource(R.drawable.icon_personal_female);
            
        }else{//男 
            // Any other sex type, including null, lands here, because equals is called on the
            // constant string and never on the possibly-null value.
            headPhotoView.setImageResource(R.drawable.icon_personal_male);
            
        }
    }
    
    /**
     * Needs studentInfo, since the school org id comes from it. Each call builds a new helper
     * tagged with TAG. hasRedBag is true on the login path in onCreate and false from the red-bag
     * icon.
     */
    public void shareRedBag(boolean hasRedBag) {
        if (studentInfo == null) {
            Toast.makeText(context, "加载个人信息失败，请重新登陆!", Toast.LENGTH_SHORT).show();
            return;
        }
        // 查询机构ID
        String orgIdSchool = studentInfo.getOrgIdSchool();
        // 查询红包
        RedBagShareHelper sharingHelper = new RedBagShareHelper(this, TAG, orgIdSchool );
        sharingHelper.setHasRedBag( hasRedBag );
        sharingHelper.requestShareRedBag() ;
    }
    
    /**
     * Comment: 获取个人信息
     */
    public StudentPersonalInfo loadStudentInfo() {
        //获取学员个人信息
        studentInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();

        // The id is read from the same "passwordFile" preferences that hold the login flags; it is
        // null when never written.
        String studentId = getSharedPreferences("passwordFile", Context.MODE_PRIVATE).getString("id", null);
        
        if (studentId != null) {
            // Long.valueOf throws NumberFormatException if the stored id is not numeric, so the id
            // must be saved as a plain number string.
            new StudentPersonalInfoLoader(this, false, Long.valueOf(studentId), true).loadPersonalInfo();
        } else {
            // Without a stored id, the user is sent back to login and this screen finishes; the
            // cached studentInfo is still returned.
            Toast.makeText(context, "获取个人信息失败，请重新登陆！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }

        // Returns what was read from the application singleton before the loader started, so
        // callers may get null or the previous info.
        return studentInfo;
    }
    
    public void showRoleDialog() {
        // The dialog is kept in roleDialog so onActivityResult can dismiss it and build a fresh
        // one.
        roleDialog = HomeSettingDialog.createHomeSettingDialog(this, studentInfo, RoleEnum.STUDENT.getEnumCode());
    }

    Dialog roleDialog = null;

    
    /**
     * Comment: 按键事件，两次按返回键退出程序
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event is consumed here, so the default back behaviour of finishing the
        // activity never runs. Example: a press at 0 ms shows the toast; a press at 1500 ms exits;
        // if the second press came at 2500 ms instead, the toast would show again and the timer
        // would restart.
        int keyCode = event.getKeyCode();
        //KEYCODE_BACK: 返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按键动作
            int action = event.getAction();
            //当返回按钮被按下时做出动作
            if (action == KeyEvent.ACTION_DOWN) {
                // Ignores auto-repeat events while the key is held, so holding back cannot trigger
                // the exit.
                if (event.getRepeatCount() == 0) {
                    //当前时间 - 上次按键时间 > 2s,提示“再按一次退出程序”
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        //记录本次点击时间
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        //退出程序
                        SessionManager.closeSession();
                        // After the session is closed, the login flag is cleared and the
                        // notification posted under the id R.drawable.ic_launcher is cancelled.
                        SessionManager.exitApp();
                        //标记用户未登录
                        getSharedPreferences("passwordFile", Context.MODE_PRIVATE).edit().putBoolean("isUserLogined", false).commit();
                        //通知管理器
                        NotificationManager manager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE); 
                        //取消通知
                        manager.cancel(R.drawable.ic_launcher);
                    }
                }
            }
            // Returned for both down and up back events, not only the handled press.
            return true;
        }
        //处理其余按钮
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Comment: 界面返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results count. For request code 6666, any open role dialog is dismissed
        // first, so two dialogs never stack, and then a new one is built from the current
        // studentInfo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //重新显示角色对话框
                case 6666:{
                    if (roleDialog != null) {
                        roleDialog.dismiss();
                        roleDialog = null;
                    }
                    showRoleDialog();
                    break;
                }
            }
        }
    }
    
    /**
     * Comment: 点击事件
     */
    @Override
    public void onClick(View v) {
        // A rapid second tap is dropped before any routing.
        if (ClickDebounce.isDoubleClick()) {
            return;
        }
        
        switch (v.getId()) {
            //提示信息事件
            case R.id.iv_stuhome_msg: {
                Intent intent = new Intent(context, MessageActivity.class);
                context.startActivity(intent);
                break;
            }
            //用户信息事件
            case R.id.iv_topuser_nomsg:{
                // The marker is set before the reload so that it is already in place while the
                // info is being loaded.
                pendingActionId = R.id.iv_topuser_nomsg;
                loadStudentInfo();
                break;
            }
            case R.id.iv_stuhome_income: {
                Intent intent = new Intent(context, StudentMyWalletActivity.class);
                context.startActivity(intent);
                break;
            }
            
            case R.id.iv_stuhome_redbag: {
                shareRedBag( false );
                break;
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_home_new);
        context = this;
        // Only the presence of the extra matters, not its value. This path reads studentInfo and
        // requests the red-bag share before any view is bound; shareRedBag uses no views, so this
        // order works.
        if (getIntent().hasExtra("isFromLogin")) {
            //重载数据
            isFirstLoad = false;
            //学员个人信息
            studentInfo = (StudentPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
            //分享
            this.shareRedBag( true );
            // 设置key和channel
            AnalyticsConfig.setAppkey(this, getString(R.string.umeng_key));
            // Key and channel are set before the analytics onResume calls made later in the
            // lifecycle.
            AnalyticsConfig.setChannel("小驾学车");
        }

        //状态广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver stays registered from here until onDestroy and is tied to this activity
        // through the constructor argument.
        intentFilter.addAction("com.galretix.dscp.ui.newstuhome.loadstusuc");
        intentFilter.addAction("com.galretix.dscp.ui.im.restartIMserviceFailed");
        intentFilter.addAction("com.galretix.dscp.ui.showpersonaldialog");
        intentFilter.addAction("com.galretix.dscp.ui.hashongbao");
        intentFilter.addAction("com.galretix.dscp.ui.imnewservice.downfilefinish");
        // 学员启动IM主程序
        intentFilter.addAction("com.galretix.dscp.ui.im.newmain_stu");
        //设备断开和服务端的链接
        intentFilter.addAction("com.galretix.dscp.etclient_disconnection");
        //没有红包
        intentFilter.addAction("com.galretix.dscp.regbag.no");
        //注册广播
        registerReceiver(statusReceiver, intentFilter);

        SharedPreferences passwordFile = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the update check and view
        // setup run.
        passwordFile.edit().putBoolean("isUserLogined", true).commit();

        //版本更新
        new AppUpdateChecker(context, TAG).checkUpdate();
        //标题碎片ID
        titleFragment = (TitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_stuhome_head);
        // The title fragment's user button sends its clicks to this activity's onClick.
        titleFragment.setTopUserBtnVisible(true);
        titleFragment.setTopUserBtnListener(this);
        //红包图标ID
        redBagView = (ImageView) this.findViewById( R.id.iv_stuhome_redbag );
        redBagView.setOnClickListener( this );
        nameText = (TextView) findViewById(R.id.tv_stuHome_name);
        phoneText = (TextView) findViewById(R.id.tv_stuHome_phone);
        //我的钱包
        incomeView = (ImageView) findViewById(R.id.iv_stuhome_income);
        incomeView.setOnClickListener(this);
        //信息按钮ID
        msgView = (ImageView) findViewById(R.id.iv_stuhome_msg);
        msgView.setOnClickListener(this);
        //网格视图ID
        gridView = (GridView) findViewById(R.id.gv_stuHome);
        //网格适配器
        gridAdapter = new CoachHomeGridAdapter(context, gridView);
        //设置图标
        gridAdapter.setIcons(iconResIds);
        // Grid positions 0 to 4 line up with the five entries of iconResIds and with the cases in
        // onItemClick.
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(gridAdapter);
        //头像图标
        headPhotoView = (CircleImageView) findViewById(R.id.riv_stuHome_headPhoto);
    }
    
    /**
     * Comment: 注销广播并释放资源
     */
    @Override
    protected void onDestroy() {
        // Nulling the receiver after unregistering prevents a second unregister call on the same
        // receiver.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
       // Closes the message DAO held by the application when this screen is destroyed.
       DSCPApplication.getInstance().getImMessageDao(context).close();
       MobclickAgent.onKillProcess(this);
        super.onDestroy();
    }

    /**
     * Starts true and is set to false only when the screen is opened with the isFromLogin extra.
     */
    boolean isFirstLoad = true;

    /**
     * Comment: 网格按钮监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickDebounce.isDoubleClick()) {
            return;
        }
        
        if (studentInfo == null) {
            Toast.makeText(context, "加载个人信息失败，请重新登陆!", Toast.LENGTH_SHORT).show();
            return;
        }
        //根据status（学员状态）创建一个状态的值
        int studentUIStatus = StudentStatusEnum.getUIStatus(studentInfo.getStatus());
        Intent intent = null;
        switch (position) {
            case 0:
                //练一练
                intent = new Intent(context, PracticeHomeActivity.class);
                // The practice screen gets uiStatus equal to the UI status minus 2; for example, 4
                // gives 2. For other statuses it opens with no extra.
                switch (studentUIStatus) {
                    case 2:
                        intent.putExtra("uiStatus", 0);
                        break;
                    case 3:
                        intent.putExtra("uiStatus", 1);
                        break;
                    case 4:
                        intent.putExtra("uiStatus", 2);
                        break;
                    case 5:
                        intent.putExtra("uiStatus", 3);
                        break;
                }
                startActivity(intent);
                break;

            // Booking is allowed only for UI status 3 or 4, which reload info with marker 100086.
            // Statuses 2 and 5 show a refusal, and other values do nothing.
            case 1:
                //约车
                switch (studentUIStatus) {
                    case 3:
                    case 4:
                        pendingActionId = 100086;
                        loadStudentInfo();
                        break;
                    case 2:
                        ToastUtils.showToast(context, "你不是科二或科三的学员，无法预约！");
                        break;
                    case 5:
                        ToastUtils.showToast(context, "你不是科二或科三的学员，无法预约！");
                        break;
                }
                break;

            case 2:
                //我的预约
                Intent intentStore = new Intent(context, StudentNewBookMyOrdersActivity.class);
                startActivity(intentStore);
                break;
            case 3:
                //学习内容
                intent = new Intent(context, StudentLearningContentActivity.class);
                // classNo is the UI status minus 1; for example, status 3 gives classNo 2.
                switch (studentUIStatus) {
                    case 2:
                        intent.putExtra("classNo", 1);
                        break;
                    case 3:
                        intent.putExtra("classNo", 2);
                        break;
                    case 4:
                        intent.putExtra("classNo", 3);
                        break;
                    case 5:
                        intent.putExtra("classNo", 4);
                        break;
                }
                startActivity(intent);
                break;
            case 4:
                //小驾客服
                SharedPreferences sp = context.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
                // A student counts as a visitor only when the key exists and is true. If the key
                // is missing, the customer-service list opens.
                if (sp.contains("isVisitor") && sp.getBoolean("isVisitor", true)) {//如果是游客
                    ToastUtils.show(context, "正式学员才能使用小驾客服功能！");
                } else {//如果是正式学员，跳转到客服服务界面
                    Intent friendListIntent = new Intent(context, StudentImFriendListActivity.class);
                    startActivity(friendListIntent);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Cancels pending requests in the shared application queue that carry this screen's TAG,
        // the same tag passed to the red-bag helper.
        DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
        //页面统计结束
        MobclickAgent.onPageEnd(TAG + "学员首页");
        // Page end is recorded before the session pause, mirroring the start and resume order in
        // onResume.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面统计开始
        MobclickAgent.onPageStart(TAG + "学员首页");//统计时长
        MobclickAgent.onResume(this);
        // Info is reloaded on every resume, including right after onCreate. The header is
        // refreshed only from cached info, so a first launch with nothing cached leaves it blank.
        loadStudentInfo();
        if (studentInfo != null) {//个人信息不为空，则更新个人信息
            refreshUserInfo();
        }
    }
}
