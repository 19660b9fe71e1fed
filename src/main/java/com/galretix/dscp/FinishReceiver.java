/*
 * Broadcast receiver that finishes the activity delivering the broadcast. ProgressActivity
 * registers it for the ExitApp action. The context passed to onReceive must be an Activity, or the
 * cast throws.
 */
package com.galretix.dscp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver
{

  final ProgressActivity activity;

  FinishReceiver(ProgressActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    ((Activity) context).finish();
  }

}
