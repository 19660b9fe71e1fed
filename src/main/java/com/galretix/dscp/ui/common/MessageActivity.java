/*
 * Message screen that sets a title-less window, inflates its layout and sets the title fragment to
 * show a back button and the message title; tabHost is dropped in onDestroy.
 */
package com.galretix.dscp.ui.common;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.Window;

import com.galretix.dscp.ui.network.NetworkCheckActivity;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;

/**
 * 消息 MessageActivity.
 */
public class MessageActivity extends NetworkCheckActivity {

    /**
     * <code>TabHost</code>
     */
    private FragmentTabHost tabHost = null;

    private View placeholderView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because window features must be
        // requested before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message);
        // 初始化标题
        TitleViewFragment title_main = (TitleViewFragment) this
                .getSupportFragmentManager().findFragmentById(
                        R.id.fragment_coach_message);
        title_main.setBackButtonVisible(true);
        title_main.setTitle(R.string.admin_message_title);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.tabHost = null;
    }

}
