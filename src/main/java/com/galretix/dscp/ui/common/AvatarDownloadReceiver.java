/*
 * Listens for the download-finished broadcast and shows the downloaded avatar in the personal
 * screen's head photo view. Only the last path segment of the file id is used to locate the local
 * copy.
 */
package com.galretix.dscp.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galretix.dscp.ui.im.service.IMNewService;
import com.dxy.xiaojialaile.R;

final class AvatarDownloadReceiver extends BroadcastReceiver {

  final NewPersonnalActivity activity;

  AvatarDownloadReceiver(NewPersonnalActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String receiverAction = intent.getAction();
    if ("com.galretix.dscp.ui.imnewservice.downfilefinish"
        .equals(receiverAction)) {
      // For example, "a/b/head.jpg" splits into three parts and keeps "head.jpg", while an id with
      // no slash is used whole. The extra must be present, because split is called on it directly.
      String[] fileIdParts = intent.getStringExtra(
          "downloadFileId").split("/");
      String mFileName = fileIdParts[fileIdParts.length - 1];
      String photoPath = IMNewService.getLocalImagePath(
          mFileName, activity.getResources().getString(R.string.app_name));
      activity.headPhoto.setImageURI(Uri
          .parse(photoPath));
    }
  }

}
