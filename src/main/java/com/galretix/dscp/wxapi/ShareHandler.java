/*
 * Handler built with the no-argument super(), so it uses the Looper of the thread that creates
 * RedBagShareHelper. ShareRunnable's worker thread and the download callback use it to hand UI
 * work back. what=0 shares with the bundled image, using the url and texts from the message
 * bundle; 1 shows the progress dialog and 2 hides it; other codes are ignored.
 */
package com.galretix.dscp.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dxy.xiaojialaile.R;

final class ShareHandler extends Handler {
    final RedBagShareHelper owner;

    ShareHandler(RedBagShareHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 0: // 使用默认红包图片分享
                Bitmap bitmap = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.img_redbag);
                bitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                Bundle bundle = msg.getData();
                String url = bundle.getString("url");
                String redbag_title = bundle.getString("redbag_title");
                String redbag_desc = bundle.getString("redbag_desc");
                owner.shareWebpage(url, bitmap, redbag_title, redbag_desc);

                break;

            case 1: // 显示提示框
                owner.showProgress();
                break;
            case 2: // 隐藏提示框
                owner.dismissProgress();
                break;

            default:
                break;
        }
    }
}
