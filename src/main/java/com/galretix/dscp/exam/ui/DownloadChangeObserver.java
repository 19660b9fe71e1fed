/*
 * Calls the activity's updateView whenever the observed download content changes, and delivers the
 * callbacks on the activity's handler.
 */
package com.galretix.dscp.exam.ui;

import android.database.ContentObserver;

class DownloadChangeObserver extends ContentObserver {
		
	final DatabaseDownloadActivity activity;
	
	public DownloadChangeObserver(DatabaseDownloadActivity activity) {
		super(activity.handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		activity.updateView();
	}

}
