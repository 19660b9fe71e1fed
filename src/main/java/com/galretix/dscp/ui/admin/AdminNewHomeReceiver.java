/*
 * Applies the four broadcast actions registered by AdminNewHomeActivity to that activity's fields.
 * Each action is tested in its own if, so one intent is checked against all four. On load success
 * it reloads personal info, updates the title, requests the summary and runs the one-time red-bag
 * share. Two other actions show or hide the red-bag icon, and a download-finished action loads a
 * new head photo into the open setting dialog.
 */
package com.galretix.dscp.ui.admin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.AdminPersonalInfo;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.util.ToastUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

final class AdminNewHomeReceiver extends BroadcastReceiver {
    final AdminNewHomeActivity activity;

    AdminNewHomeReceiver(AdminNewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.galretix.dscp.ui.newadminhome.loadadminsuc".equals(action)) {
            activity.personalInfo = (AdminPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
            String schoolName = activity.personalInfo.getSchoolName();
            // Skips the empty string and the literal text "null", so the title keeps its previous
            // text in those cases.
            if (!"".equals(schoolName) && !"null".equals(schoolName)) {
                activity.friendTitleText.setText(activity.personalInfo.getSchoolName());
            }
            activity.loadOrgSummary();
            if (activity.firstLoad) {
                activity.firstLoad = false;
                activity.shareRedBag(true);
            }
        }
        if ("com.galretix.dscp.ui.hashongbao".equals(action)) {
            activity.redBagImage.setVisibility(View.VISIBLE);
        }
        // The visibility check means the toast appears only while the icon is still showing, so
        // repeated broadcasts do not toast again after it is hidden.
        if ("com.galretix.dscp.regbag.no".equals(action) && activity.redBagImage.getVisibility() == View.VISIBLE) {
            ToastUtils.show(activity, activity.getString(R.string.regbag_no));
            // 隐藏红包图标
            activity.redBagImage.setVisibility(View.GONE);
        }
        // Acts only while the setting dialog is showing, because the head photo view it updates
        // belongs to that dialog.
        if ("com.galretix.dscp.ui.imnewservice.downfilefinish".equals(action) && activity.loadingDialog != null
                && activity.loadingDialog.isShowing()) {
            RoundImageView headPhotoView = HomeSettingDialog.getHeadPhotoView();
            String downloadFileId = intent.getStringExtra("downloadFileId");
            // Example: an id of "a/b/photo.jpg" yields "photo.jpg". An id with no slash is used
            // whole.
            String[] idArray = downloadFileId.split("/");
            String downloadFileName = idArray[idArray.length - 1]; // 头像名字
            String path = IMNewService.getLocalImagePath(downloadFileName, activity.getResources().getString(R.string.app_name));
            headPhotoView.setImageURI(Uri.parse(path));// 加载图片
        }
    }
}
