/*
 * Base activity that shows one reusable loading dialog and closes itself when an ExitApp broadcast
 * arrives. The receiver is registered in onResume and unregistered in onDestroy. myExit sends that
 * broadcast so that every ProgressActivity holding a registered receiver finishes. The destroyed
 * flag stops dismissProgressDialog from touching the dialog once the activity is gone.
 */
package com.galretix.dscp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowManager;

import com.galretix.dscp.ui.network.NetworkCheckActivity;
import com.galretix.dscp.util.ScreenSize;
import com.dxy.xiaojialaile.R;

public abstract class ProgressActivity extends NetworkCheckActivity
{
  public static final String TAG = ProgressActivity.class.getSimpleName();

  private Dialog myProgressDialog = null;
  /**
   * Set in onDestroy and checked before dismissing, so the dialog of a destroyed activity is not
   * dismissed.
   */
  private boolean destroyed = false;

  protected BroadcastReceiver broadcastReceiver = new FinishReceiver(this);

  /**
   * 消除对话框
   */
  public void dismissProgressDialog()
  {
    if (this.myProgressDialog != null && !this.destroyed)
    {
      this.myProgressDialog.dismiss();
    }
  }

  /**
   * 进度条对话框 加载圈
   */
  public Dialog getMyProgressDialog(String message)
  {
    Dialog dialog = new Dialog(this, R.style.dialog_new_stu_home_setting);
    dialog.setCanceledOnTouchOutside(false);// 触摸对话框之外不关闭
    dialog.setContentView(R.layout.progress_loading);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    int phoneWidth = ScreenSize.getScreenWidth(this);
    int phoneHeight = ScreenSize.getScreenHeight(this);
    // Sizes the dialog to half the screen in each direction. For example, a 1080x1920 screen gives
    // 540x960.
    lp.width = (int) (phoneWidth * 0.5);
    lp.height = (int) (phoneHeight * 0.5);
    return dialog;
  }

  protected void myExit()
  {
    Intent intent = new Intent();
    intent.setAction("ExitApp");
    sendBroadcast(intent);
    // Also finishes this activity directly, so it closes even though the broadcast is delivered
    // asynchronously.
    super.finish();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.destroyed = true;
    try
    {
      if (this.broadcastReceiver != null)
        unregisterReceiver(this.broadcastReceiver);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    IntentFilter filter = new IntentFilter();
    filter.addAction("ExitApp");
    // The receiver is registered here rather than in onCreate, so the activity listens for ExitApp
    // from its first resume until onDestroy.
    registerReceiver(this.broadcastReceiver, filter);
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  public void showLoadingProgressDialog()
  {
    showProgressDialog("数据加载中。。。");
  }

  /**
   * 显示加载圈
   */
  public void showProgressDialog(String message)
  {

    // Builds the dialog once and reuses it. If it is already showing, the method returns, so
    // repeated calls never stack dialogs. The message reaches only the first build.
    if (this.myProgressDialog == null)
    {
      this.myProgressDialog = getMyProgressDialog(message);
    }
    else if (this.myProgressDialog.isShowing())
    {
      return;
    }
    this.myProgressDialog.show();
  }

}
