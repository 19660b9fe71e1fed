/*
 * Fetches update information from the URL in the updateUrl string resource through the
 * application's shared Volley queue. When the reported version differs from the installed version
 * name, it shows a dialog built by AlertDialogBuilder. The request's success and error callbacks
 * go to UpdateResponseListener and UpdateErrorListener. The success listener sets forceUpdate and
 * then calls showUpdateDialog. The dialog buttons go to UpdateConfirmListener and
 * UpdateDownloadListener, which read forceUpdate and context back from this object, so checkUpdate
 * must run before either has meaning.
 */
package com.galretix.dscp.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ui.network.SessionManager;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.util.AlertDialogBuilder;
import com.galretix.dscp.util.CustomDialog;
import com.galretix.dscp.util.PackageUtils;
import com.dxy.xiaojialaile.R;

public class AppUpdateChecker {

	private CustomDialog dialog;
	/**
	 * Serves as the Volley tag for both checkUpdate and cancelRequests, and also gates the
	 * up-to-date toast in showUpdateDialog, which appears only while the tag is left at the
	 * class's simple name.
	 */
	private String tag =  AppUpdateChecker.class.getSimpleName() ;
	boolean forceUpdate = false;

	Context context = null;

	public AppUpdateChecker( Context context ){
		this.context = context ;
	}

	public AppUpdateChecker( Context context, String tag ){
		this.context = context ;
		this.tag = tag;
	}

	public final void checkUpdate(){
		String updateUrl = context.getResources().getString( R.string.updateUrl ) ;
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, updateUrl, null ,
				new UpdateResponseListener( this ),
				new UpdateErrorListener( this ));
		// Tagging lets cancelRequests drop this exact request by the same tag.
		request.setTag( tag ) ;
		DSCPApplication.getInstance().getRequestQueue().add(request);
	}

	protected final void showUpdateDialog( String version , String comment ) {
		SharedPreferences prefs = context.getSharedPreferences("passwordFile",
				Context.MODE_PRIVATE);

		String currentVersion = PackageUtils.getVersionName(context);
		// Plain string equality decides the branch, so any difference shows the dialog; e.g.
		// installed 1.2.0 and reported 1.2.0 show nothing, while reported 1.1.0 still shows it.
		if (currentVersion.equals(version)) {
			// Needs both the logged-in flag in passwordFile and the default tag, so a checker
			// built with a custom tag stays silent when already current.
			if (prefs.getBoolean("isUserLogined", false)
					&& AppUpdateChecker.class.getSimpleName().equals(tag)) {
				Toast.makeText(context, "已经是最新版本！", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			StringBuffer buffer = new StringBuffer();
			buffer.append("当前版本：").append(currentVersion).append("\n")
					.append("新版本：").append(version).append("\n")
					.append("更新说明：\n").append(comment);
			AlertDialogBuilder builder = new AlertDialogBuilder(context,forceUpdate);
			builder.setTitle("软件更新")
					.setMessage( buffer.toString() )
					.setNegativeButton("确定", new UpdateConfirmListener( this ))
					.setPositiveButton("暂不更新", new UpdateDownloadListener( this ));
			dialog = builder.create();
			dialog.show();
		}
	}

	public final void cancelRequests(){
		DSCPApplication.getInstance().cancelRequests(tag) ;
	}


	public final void logoutAndExit() {

		SharedPreferences prefs;
		prefs = context
				.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		// Only rolecode and password are removed; commit writes synchronously, which matters
		// because System.exit follows and would cut off a pending write.
		prefs.edit().remove("rolecode").remove("password").commit();

		SessionManager.clear();
		SessionManager.release();
		Intent stopServiceIntent = new Intent(context,
				IMNewService.class);
		boolean serviceRunning = ServiceUtils
				.isServiceRunning(
						context,
						"com.galretix.dscp.ui.im.service.IMNewService");
		if (serviceRunning) {
			context.stopService(stopServiceIntent);
		}
		// Ends the whole process, so nothing after this call runs.
		System.exit(0);
	}

}
