/*
 * Receives broadcasts for the coach home screen and updates the CoachNewHomeActivity fields and
 * views they concern. Each action is tested in its own if rather than an else-if chain, but an
 * intent has one action, so at most one branch runs. The branches raise the unread badge, apply
 * freshly loaded coach info, show or hide the two red-bag icons by login app type, and set the
 * head photo in the role dialog once a download finishes.
 */
package com.galretix.dscp.ui.coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

final class CoachHomeBroadcastReceiver extends BroadcastReceiver {
    final CoachNewHomeActivity activity;

    CoachHomeBroadcastReceiver(CoachNewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.galretix.dscp.ui.im.newmain_stu".equals(action)) {
            // Each such broadcast adds exactly one to the grid's unread badge, so a count of 3
            // becomes 4. CoachHomeHandler can later overwrite it with a full total.
            int messageCount = this.activity.gridAdapter.getMessageCount() + 1;
            this.activity.gridAdapter.setMessageCount(messageCount);
            this.activity.gridAdapter.notifyDataSetChanged();
        }
        if ("com.galretix.dscp.ui.newcoachhome.loadcoachsuc".equals(action)) {
            // The info is read from the application singleton, not from the intent extra. Whatever
            // the application holds at this point is what gets used, and CoachInfoListener stores
            // it there only when exitOnLogout is set.
            this.activity.coachInfo = ((CoachPersonalInfo) DSCPApplication.getInstance().getPersonalInfo());
            // firstLoad limits the view update, the IM start and the school share to the first
            // successful load. Later loads skip them because the flag is cleared below.
            if (this.activity.firstLoad) {
                this.activity.updateViews();
                // The IM service starts only when the saved login app type is 0. A missing key
                // reads as -1 and starts nothing.
                switch (this.activity.getSharedPreferences("passwordFile", Context.MODE_PRIVATE).getInt("loginAppType", -1)) {
                    case 0:
                        ServiceUtils.startImService(this.activity);
                        break;
                    default:
                        break;
                }
                this.activity.firstLoad = false;
                this.activity.shareSchool(true);
            }
            // pendingRequestId holds the id of a view that asked for coach info before it was
            // ready. Resetting it to -1 first means a later load broadcast, including the one from
            // the retry below, does not open the dialog again.
            switch (CoachNewHomeActivity.pendingRequestId) {
                case R.id.iv_topuser_nomsg: {
                    CoachNewHomeActivity.pendingRequestId = -1;
                    if (this.activity.coachInfo != null) {
                        this.activity.showRoleDialog();
                        break;
                    }
                    Toast.makeText(this.activity, "加载个人信息失败，请稍后重新点击", Toast.LENGTH_SHORT).show();
                    this.activity.loadCoachInfo();
                    break;
                }
                default:
                    break;
            }
        }
        if ("com.galretix.dscp.ui.im.restartIMserviceFailed".equals(action)) {
            Toast.makeText(this.activity, "开启小驾IM消息服务失败，您可以尝试重新登陆小驾APP", Toast.LENGTH_SHORT).show();
        }
        if ("com.galretix.dscp.ui.showpersonaldialog".equals(action)) {
            this.activity.loadCoachInfo();
        }
        if ("com.galretix.dscp.ui.hashongbao".equals(action)) {
            // Login app type 0 shows redBagIcon and type 1 shows cepingRedBagIcon. Any other
            // value, including a missing key read as -1, changes neither icon.
            switch (this.activity.prefs.getInt("loginAppType", -1)) {
                case 0:
                    this.activity.redBagIcon.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    this.activity.cepingRedBagIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        if ("com.galretix.dscp.regbag.no".equals(action)) {
            // The icon that does not belong to the current app type is hidden silently. The
            // matching icon is hidden with a toast, and only if it was visible, so the toast
            // appears once for each icon that was shown.
            switch (this.activity.prefs.getInt("loginAppType", -1)) {
                case 0:
                    this.activity.cepingRedBagIcon.setVisibility(View.GONE);
                    if (this.activity.redBagIcon.getVisibility() == View.VISIBLE) {
                        ToastUtils.show(this.activity, this.activity.getString(R.string.regbag_no));
                        this.activity.redBagIcon.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    this.activity.redBagIcon.setVisibility(View.GONE);
                    if (this.activity.cepingRedBagIcon.getVisibility() == View.VISIBLE) {
                        ToastUtils.show(this.activity, this.activity.getString(R.string.regbag_no));
                        this.activity.cepingRedBagIcon.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
        // Acts only while the role dialog is showing, because the head photo view is taken from
        // HomeSettingDialog.
        if ("com.galretix.dscp.ui.imnewservice.downfilefinish".equals(action)
                && (this.activity.roleDialog != null) && (this.activity.roleDialog.isShowing())) {
            RoundImageView headView = HomeSettingDialog.getHeadPhotoView();
            // The last slash-separated part of downloadFileId is used as the file name, so
            // "a/b/c.jpg" gives "c.jpg" and an id with no slash is used whole. The extra has to be
            // present, since split is called on it directly.
            String[] pathParts = intent.getStringExtra("downloadFileId").split("/");
            headView.setImageURI(Uri.parse(IMNewService.getLocalImagePath(pathParts[(pathParts.length - 1)], this.activity.getResources()
                    .getString(R.string.app_name))));
        }
    }
}
