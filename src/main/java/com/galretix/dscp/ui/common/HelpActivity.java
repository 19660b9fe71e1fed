/*
 * Help screen with a titled header and an online service entry that opens OnlineServiceActivity;
 * onClick handles only that view id.
 */
package com.galretix.dscp.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;

/**
 * 帮助
 */
public class HelpActivity extends ProgressActivity implements View.OnClickListener {

    /**
     * 在线客服按钮
     */
    private LinearLayout onlineServiceButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_online_service:
                // 在线客服
                this.startActivity(new Intent(this,
                        OnlineServiceActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_help);
        // Looked up after setContentView, so the layout and any fragment it declares already
        // exist.
        TitleViewFragment main_title_back = (TitleViewFragment) this
                .getSupportFragmentManager().findFragmentById(
                        R.id.fragment_title_back_view);
        main_title_back.setTitle(R.string.category_book_confirm);
        this.onlineServiceButton = (LinearLayout) this
                .findViewById(R.id.btn_online_service);
        // The activity itself is the listener, so clicks land in onClick's switch.
        onlineServiceButton.setOnClickListener(this);
    }
}
