/*
 * Student main screen built on a TabHost with up to three tabs, each hosting its own activity.
 * Custom bottom text views drive the tabs with slide animations, and onTabChanged keeps their
 * selected state and underlines in step. It writes a logged-in flag to the "passwordFile"
 * preferences on create and clears it on destroy. It registers a broadcast receiver for its
 * lifetime and starts an unread-count task on each resume. A second back press within two seconds
 * clears the session and logs out.
 */
package com.galretix.dscp.ui.student;

import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ui.network.SessionManager;
import com.dxy.xiaojialaile.R;

public class StudentNewMainActivity extends TabActivity implements
        View.OnClickListener, TabHost.OnTabChangeListener
{

    private static final String TAG = StudentNewMainActivity.class
            .getSimpleName();

    /**
     * Tag and indicator strings for the tabs, in tab order.
     */
    public static String tabHomeTag = "home", tabMyOrdersTag = "myorders",
            tabDynamicTag = "dynamic";

    private Animation leftInAnim, rightInAnim;

    private Animation leftOutAnim, rightOutAnim;

    private TextView homeTab;

    private TextView communityTab;

    private ImageView homeBottomLine;

    private ImageView communityBottomLine;

    private boolean fromLogin;

    /**
     * Index-aligned with tabActivities and with the indices used in onClick and onTabChanged: 0
     * home, 1 orders, 2 friend list.
     */
    private String[] tabTags = new String[]
        {
                tabHomeTag, tabMyOrdersTag, tabDynamicTag
        };

    /**
     * Visitor mode builds only the first two entries.
     */
    private Class[] tabActivities = new Class[]
        { StudentHomeNewActivity.class, StudentNewBookMyOrdersActivity.class,
            StudentImFriendListActivity.class };

    private TabWidget tabWidget = null;
    TabHost tabHost = null;
    Intent intent = null;

    private TextView dynamicTab = null;
    private ImageView dynamicBottomLine = null;

    /**
     * 勿删，该变量如不赋初值，在onCreate中添加切换效果无法识别首次选中标签
     */
    int selectedTabId = R.id.tv_tabnew_stu_home;

    /**
     * Unread friend-message label, looked up in onCreate.
     */
    TextView friendUnreadCount = null;
    private RelativeLayout dynamicLayout = null;
    Handler handler = new MainUnreadHandler(this);

    /**
     * Registered in onCreate; onDestroy unregisters it and sets it to null so it is not
     * unregistered twice.
     */
    private BroadcastReceiver receiver = new MainActionReceiver(this);

    /**
     * Starting at 0 means the first back press is always more than 2000 ms later, so it only shows
     * the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Sets each bottom tab's selected state and underline visibility in one call, so the three
     * tabs never disagree.
     */
    private void updateTabIndicators(boolean isHomeTabSelected,
            boolean isCommunityTabSelected, boolean isDynamicTabSelected,
            int homeBottomLineVisibility, int communityBottomLineVisibility,
            int dynamicBottomLineVisibility)
    {
        homeTab.setSelected(isHomeTabSelected);
        communityTab.setSelected(isCommunityTabSelected);
        dynamicTab.setSelected(isDynamicTabSelected);

        homeBottomLine.setVisibility(homeBottomLineVisibility);
        communityBottomLine.setVisibility(communityBottomLineVisibility);
        dynamicBottomLine.setVisibility(dynamicBottomLineVisibility);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Returning true for every back event, down or up, means the default back handling never
        // runs on this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // Only the first down event counts; held-key repeats are ignored. Example: last=0 and
            // a press at t=10000 gives a gap over 2000, so the toast shows and last becomes 10000;
            // a press at 11500 (gap 1500) logs out, but one at 12500 (gap 2500) only toasts again.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0)
            {
                if (System.currentTimeMillis() - lastBackPressTime > 2000)
                {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                }
                else
                {
                    SessionManager.clearSession();
                    SessionManager.logout();
                    NotificationManager notificationManager = (NotificationManager) this
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels the notification posted under the launcher drawable's resource id.
                    notificationManager.cancel(R.drawable.ic_launcher);
                }

            }
            return true;
        }
        else
        {
            return super.dispatchKeyEvent(event);
        }

    }

    @Override
    public void onClick(View v)
    {
        // Tapping the already selected tab does nothing.
        if (selectedTabId != v.getId())
        {
            int id = v.getId();

            // 判断切换方向
            boolean goLeft = selectedTabId < id;
            // The out-animation runs on the current tab's view before switching; after
            // setCurrentTab, getCurrentView returns the new tab's view, which gets the
            // in-animation.
            if (goLeft)
                tabHost.getCurrentView().startAnimation(leftOutAnim);
            else
                tabHost.getCurrentView().startAnimation(rightOutAnim);

            // An id not listed here leaves the tab unchanged, but the animations still run and
            // selectedTabId still takes that id.
            switch (id)
            {
                // 首页
                case R.id.tv_tabnew_stu_home:
                    // Changing the tab fires onTabChanged, which updates the indicators.
                    tabHost.setCurrentTab(0);
                    break;

                // 社区
                case R.id.tv_tabnew_stu_community:
                    tabHost.setCurrentTab(1);
                    break;
                // 动态
                case R.id.tv_tabnew_stu_dynamic:
                    tabHost.setCurrentTab(2);
                    break;

                default:
                    break;
            }

            if (goLeft)
                tabHost.getCurrentView().startAnimation(leftInAnim);
            else
                tabHost.getCurrentView().startAnimation(rightInAnim);

            selectedTabId = id;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_new_main);

        Intent intent = getIntent();
        // Only the presence of the extra matters, not its value.
        if (intent.hasExtra("isFromLogin"))
            fromLogin = true;
        else
            fromLogin = false;

        // 登陆后，更新标志
        SharedPreferences sp = this.getSharedPreferences("passwordFile",
                Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before setup continues.
        sp.edit().putBoolean("isUserLogined", true).commit();

        // 初始化动画资源
        leftInAnim = AnimationUtils.loadAnimation(this, R.anim.left_in);
        leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.left_out);
        rightInAnim = AnimationUtils.loadAnimation(this, R.anim.right_in);
        rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.right_out);

        dynamicLayout = (RelativeLayout) this
                .findViewById(R.id.llay_tabnew_stu_dynamic);
        tabHost = this.getTabHost();
        tabWidget = tabHost.getTabWidget();
        int len = tabTags.length;

        sp = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
        // Visitor mode applies only when the key exists and is true. It builds two tabs and hides
        // the dynamic layout; a missing key gives all three tabs.
        if (sp.contains("isVisitor") && sp.getBoolean("isVisitor", true))
        {
            len = 2;
            dynamicLayout.setVisibility(View.GONE);

        }
        else
        {
            dynamicLayout.setVisibility(View.VISIBLE);

        }

        for (int index = 0; index < len; ++index)
        {
            Intent tabIntent = new Intent(this, tabActivities[index]);
            // Only the first tab's activity receives the from-login flag.
            if (index == 0 && fromLogin)
            {
                tabIntent.putExtra("isFromLogin", true);
            }

            tabHost.addTab(tabHost.newTabSpec(tabTags[index])
                    .setIndicator(tabTags[index]).setContent(tabIntent));
        }

        // 默认选择第一个tab
        tabHost.setCurrentTab(0);
        // The listener is set after tab 0 is selected, so that first selection does not call
        // onTabChanged; homeTab.setSelected below sets the initial state by hand.
        tabHost.setOnTabChangedListener(this);

        // Init the bottom tabs
        homeTab = (TextView) this.findViewById(R.id.tv_tabnew_stu_home);
        homeTab.setOnClickListener(this);
        homeTab.setSelected(true);

        communityTab = (TextView) this
                .findViewById(R.id.tv_tabnew_stu_community);
        communityTab.setOnClickListener(this);

        dynamicTab = (TextView) this.findViewById(R.id.tv_tabnew_stu_dynamic);
        dynamicTab.setOnClickListener(this);

        homeBottomLine = (ImageView) this
                .findViewById(R.id.img_tabnew_stu_home_bottomline);
        communityBottomLine = (ImageView) this
                .findViewById(R.id.img_tabnew_stu_community_bottomline);
        dynamicBottomLine = (ImageView) this
                .findViewById(R.id.img_tabnew_stu_dynamic_bottomline);

        // 未读数目
        friendUnreadCount = (TextView) this
                .findViewById(R.id.tv_main_stu_myfrient_unreadcount);

        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galretix.dscp.ui.im.newmain_stu");
        filter.addAction("com.galretix.dscp.etclient_disconnection");
        filter.addAction("com.galretix.dscp.ui.toorder");
        // Registration here is paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy()
    {
        SharedPreferences sp = this.getSharedPreferences("passwordFile",
                Context.MODE_PRIVATE);
        // Clears the logged-in flag set in onCreate.
        sp.edit().putBoolean("isUserLogined", false).commit();

        // Closes the IM message DAO obtained from the application.
        DSCPApplication.getInstance().getImMessageDao(this).close();

        if (receiver != null)
        {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume starts a fresh thread for the unread count; no handle to it is kept.
        new Thread(new UnreadCountTask(this)).start();
    }

    @Override
    public void onTabChanged(String tabId)
    {
        // Switches on the current tab index rather than the tabId string; any index other than 0
        // to 2 leaves the indicators unchanged.
        switch (tabHost.getCurrentTab())
        {
            case 0:
                updateTabIndicators(true, false, false, View.VISIBLE,
                        View.INVISIBLE, View.INVISIBLE);
                break;
            case 1:
                updateTabIndicators(false, true, false, View.INVISIBLE,
                        View.VISIBLE, View.INVISIBLE);
                break;
            case 2:
                updateTabIndicators(false, false, true, View.INVISIBLE,
                        View.INVISIBLE, View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
