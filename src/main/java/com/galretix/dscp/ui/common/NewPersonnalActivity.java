/*
 * Shows the signed-in user's profile for one of three roles (coach, student, admin), chosen by the
 * "roleEnumCode" intent extra, and lets the user change the avatar, nickname or password or log
 * out. onCreate reads the role and takes the matching personal-info object from the application
 * singleton through getPersonalInfo. It then fills the text views and the avatar, and registers a
 * receiver for finished avatar downloads. onClick routes each tap to a logout dialog, the nickname
 * or password screen, a config check, or the gallery picker. A picked image goes through
 * onActivityResult, which resolves a file path from the returned URI, sends it to the system crop
 * activity, then resizes the cropped bitmap, writes it as a JPEG and hands it to AvatarUploader.
 */
package com.galretix.dscp.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.AdminPersonalInfo;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.IPersonalInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.task.LoadAppConfigTask;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.ui.network.SessionManager;
import com.galretix.dscp.ui.welcome.ExitToLoginActivity;
import com.galretix.dscp.util.PackageUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewPersonnalActivity extends ProgressActivity implements
		View.OnClickListener {
	/**
	 * Prefix of the analytics page name; onResume and onPause build the same string so page start
	 * and end pair up.
	 */
	private static final String pageName = NewPersonnalActivity.class
			.getSimpleName();

	/**
	 * Request codes tell onActivityResult which result arrived; the nickname screen uses 1024, so
	 * new codes must not reuse that value.
	 */
	private static final int REQUEST_CHOOSE_IMG_FROM_CAMERA = 1;
	private static final int REQUEST_CHOOSE_IMG_FROM_ALBUM = 2;
	private static final int REQUEST_CROP_IMG = 3;
	/**
	 * Crop output size and thumbnail target; with the 1:1 aspect in startCrop the avatar is a 210
	 * by 210 square.
	 */
	private static int cropWidth = 210;
	private static int cropHeight = 210;
	private TextView nicknameText;
	private TextView nameText;
	private TextView mobileText;
	private TextView mailText;
	private TextView apkVersionText;
	private TextView logoutText;
	RoundImageView headPhoto = null;
	private ImageView avatarView = null;
	private TextView nicknameArrow = null;
	private RelativeLayout apkVersionLayout = null;
	private RelativeLayout phoneLayout;
	private RelativeLayout mailLayout;
	/**
	 * Set from the intent in onCreate; if it matches no RoleEnum code, no info object is loaded
	 * and all three info fields stay null.
	 */
	private String roleCode = null;
	/**
	 * Only the field for the current role is filled in onCreate; onClick and the nickname result
	 * read it without a null check.
	 */
	private StudentPersonalInfo studentInfo = null;
	private CoachPersonalInfo coachInfo = null;
	private AdminPersonalInfo adminInfo = null;

	private LinearLayout changePwdLayout = null;

	/**
	 * Dismissed in onPause when non-null.
	 */
	private Dialog loadingDialog = null;

	/**
	 * Image file that the camera request branch passes to the crop activity; the album branch
	 * overwrites it with the resolved gallery path.
	 */
	private File imageFile = null;
	/**
	 * Identifier handed to AvatarUploader; for admins it holds the login name rather than the
	 * mobile number.
	 */
	private String mobileNo = "";
	Dialog logoutDialog = null;

	/**
	 * Created with the activity, registered in onCreate and unregistered once in onDestroy.
	 */
	private BroadcastReceiver receiver = new AvatarDownloadReceiver(this);

	/**
	 * Reads the "_data" column of the first row the content resolver returns; null when the query
	 * yields no cursor or no rows. The finally block closes the cursor on every path, and
	 * getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the column.
	 */
	private static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {

		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Launches the implicit crop action with a square aspect and 210 by 210 output; "return-data"
	 * asks for the bitmap inline, which the REQUEST_CROP_IMG branch reads from the "data" extra.
	 */
	private void startCrop(Uri fromFile) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(fromFile, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", cropWidth);
		intent.putExtra("outputY", cropHeight);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, REQUEST_CROP_IMG);
	}

	/**
	 * Casts the application's shared info object to the class for roleCode, so a stored object of
	 * another role throws ClassCastException. On null it shows a long toast and calls finish, but
	 * finish does not stop this method, so null is still returned and callers must check it. An
	 * unknown role returns null with no toast.
	 */
	private IPersonalInfo getPersonalInfo() {

		IPersonalInfo personalInfo = null;

		if (RoleEnum.COACH.getEnumCode().equals(roleCode)) {
			personalInfo = (CoachPersonalInfo) DSCPApplication.getInstance()
					.getPersonalInfo();
			if (personalInfo == null) {
				Toast.makeText(this, "教练个人信息为空，请重新登录",
						Toast.LENGTH_LONG).show();
				finish();
			}
		} else if (RoleEnum.STUDENT.getEnumCode().equals(roleCode)) {
			personalInfo = (StudentPersonalInfo) DSCPApplication.getInstance()
					.getPersonalInfo();
			if (personalInfo == null) {
				Toast.makeText(this, "学员个人信息为空，请重新登录",
						Toast.LENGTH_LONG).show();
				finish();
			}
		} else if (RoleEnum.ADMIN.getEnumCode().equals(roleCode)) {
			personalInfo = (AdminPersonalInfo) DSCPApplication.getInstance()
					.getPersonalInfo();
			if (personalInfo == null) {
				Toast.makeText(this, "管理员个人信息为空，请重新登录",
						Toast.LENGTH_LONG).show();
				finish();
			}
		}

		return personalInfo;
	}

	/**
	 * Clears the saved credentials for the login type recorded in "passwordFile", ends the session
	 * and the IM service, opens the exit screen and kills the process.
	 */
	public final void logout() {
		final String rolecodeKey = "rolecode";
		final String passwordKey = "password";
		final String rolecodeKeyCeping = "rolecodeCeping";
		final String passwordKeyCeping = "passwordCeping";

		SharedPreferences sharedPreferences = getSharedPreferences(
				"passwordFile", Context.MODE_PRIVATE);
		// Type 0 removes the plain role and password keys, type 1 removes the "Ceping" pair; -1
		// (key absent) or any other value keeps both.
		switch (sharedPreferences.getInt("loginAppType", -1)) {
		case 0:
			sharedPreferences.edit().remove(rolecodeKey)
					.remove(passwordKey).remove("sexType").commit();
			break;
		case 1:
			sharedPreferences.edit().remove(rolecodeKeyCeping)
					.remove(passwordKeyCeping).remove("sexType").commit();
			break;
		case -1:
		default:
			break;
		}
		// A separate edit after the switch, so the logged-out flag is written whatever the login
		// type; commit writes synchronously, before System.exit runs.
		sharedPreferences.edit().putBoolean("isUserLogined", false).commit();

		SessionManager.clearLoginData();
		SessionManager.clearUserData();

		Intent intent = new Intent(this, IMNewService.class);
		// The class name string must match IMNewService's full name, or the running service is not
		// found and keeps running.
		boolean isServiceRunning = ServiceUtils.isServiceRunning(this,
				"com.galretix.dscp.ui.im.service.IMNewService");
		if (isServiceRunning) {
			stopService(intent);
		}
		// Lets the analytics library save its data before the process is killed below.
		MobclickAgent.onKillProcess(this);
		Intent exitToLoginIntent = new Intent(NewPersonnalActivity.this,
				ExitToLoginActivity.class);
		startActivity(exitToLoginIntent);

		// Ends the process right after the exit activity is requested, so no code after logout's
		// caller runs.
		System.exit(0);
	}

	/**
	 * Any back key event sets RESULT_OK and finishes; returning false keeps the key from reaching
	 * the default handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			setResult(Activity.RESULT_OK);
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Camera branch: crops whatever file imageFile currently names.
		case REQUEST_CHOOSE_IMG_FROM_CAMERA:

			String imagePathLog = "Uri.fromFile(imagePath) : "
					+ Uri.fromFile(imageFile);
			startCrop(Uri.fromFile(imageFile));
			break;
		case REQUEST_CHOOSE_IMG_FROM_ALBUM:
			// Data is null when the picker returns nothing, and then no crop starts.
			if (null != data) {
				Uri originalUri = data.getData();
				String imagePath2 = null;
				String uriLog;
				// On KitKat and later, document URIs are mapped to a file path according to the
				// providing authority.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
						&& DocumentsContract.isDocumentUri(this,
								originalUri)) {
					if ("com.android.externalstorage.documents"
							.equals(originalUri.getAuthority())) {
						String docId = DocumentsContract
								.getDocumentId(originalUri);
						// A document id such as "primary:Pictures/a.jpg" splits into "primary" and
						// "Pictures/a.jpg", giving the external storage dir plus
						// "/Pictures/a.jpg"; other volumes leave the path null.
						String[] split = docId.split(":");
						String type2 = split[0];

						if ("primary".equalsIgnoreCase(type2)) {
							imagePath2 = Environment.getExternalStorageDirectory()
									+ "/" + split[1];
						}
					} else if ("com.android.providers.downloads.documents"
							.equals(originalUri.getAuthority())) {
						// The download document id is parsed as a long and appended to the public
						// downloads URI; a non-numeric id throws NumberFormatException.
						String id = DocumentsContract.getDocumentId(originalUri);
						Uri uri = ContentUris.withAppendedId(Uri
								.parse("content://downloads/public_downloads"),
								Long.valueOf(id));

						imagePath2 = getDataColumn(this, uri,
								null, null);
					} else if ("com.android.providers.media.documents"
							.equals(originalUri.getAuthority())) {
						String docId = DocumentsContract
								.getDocumentId(originalUri);
						// An id such as "image:42" gives type "image" and row id "42", which is
						// looked up with "_id=?" in the matching MediaStore table; other types
						// leave contentUri null.
						String[] split = docId.split(":");
						String type2 = split[0];

						Uri contentUri = null;
						if ("image".equals(type2)) {
							contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						} else if ("video".equals(type2)) {
							contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
						}

						else if ("audio".equals(type2)) {
							contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
						}

						String selection = "_id=?";
						String[] selectionArgs = new String[] { split[1] };

						imagePath2 = getDataColumn(this, contentUri, selection,
								selectionArgs);
					}
				} else {

					// Non-document URIs: Google Photos content URIs use the last path segment as
					// the path, other content URIs query "_data", and file URIs use their path
					// directly.
					if ("content".equalsIgnoreCase(originalUri.getScheme())) {
						imagePath2 = "com.google.android.apps.photos.content"
								.equals(originalUri.getAuthority()) ? originalUri
								.getLastPathSegment() : getDataColumn(this,
								originalUri, null, null);
					}

					else if ("file".equalsIgnoreCase(originalUri.getScheme())) {
						imagePath2 = originalUri.getPath();
					}
				}
				// No path could be resolved, so no crop starts.
				if (imagePath2 == null) {
					break;
				}
				imageFile = new File(imagePath2);
				imagePathLog = "imagePath : " + imageFile;
				uriLog = "data.getData() : " + data.getData();

				startCrop(Uri.fromFile(imageFile));

			}
			break;
		case REQUEST_CROP_IMG:
			// Runs only when cropping succeeded and returned an intent.
			if (null != data && Activity.RESULT_OK == resultCode) {

				Bitmap bitmap = data.getParcelableExtra("data");
				if (bitmap == null) {
					break;
				}
				// Scales and center-crops to 210 by 210; OPTIONS_RECYCLE_INPUT recycles the source
				// bitmap when a new one is made, so bitmap must not be used after this.
				Bitmap resizeBitmap = ThumbnailUtils.extractThumbnail(bitmap, cropWidth,
						cropHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

				saveHead_By_Byte(resizeBitmap);
			}
			break;

		// Result of the nickname screen opened with code 1024; on success the nickname is read
		// again from the cached coach or student info, and the admin branch leaves the text
		// unchanged.
		case 1024:
			if (Activity.RESULT_OK == resultCode) {

				if (RoleEnum.COACH.getEnumCode().equals(roleCode)) {

					nicknameText.setText(coachInfo.getNickName());

				} else if (RoleEnum.STUDENT.getEnumCode().equals(roleCode)) {
					nicknameText.setText(studentInfo.getNickName());
				} else if (RoleEnum.ADMIN.getEnumCode().equals(roleCode)) {
				}
			}
			break;
		}
	}

	// Saves the cropped head photo as a JPEG in the public pictures folder and uploads it
	private void saveHead_By_Byte(Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			String imgFileName = getResources().getString(R.string.img_file_name);
			// Saves under a folder named by the img_file_name string inside public Pictures; mkdir
			// creates only that last folder.
			File appDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), imgFileName);

			String appPath2 = "mediaStorageDir.getPath() : " + appDir.getPath();
			if (!appDir.exists()) {
				appDir.mkdir();
			}

			// Names the file "IMG_" plus a yyyyMMddHHmmss timestamp plus ".jpg", at one-second
			// resolution.
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());

			String imgPath = new StringBuilder(appDir.getPath())
					.append(File.separator).append("IMG_").append(timeStamp)
					.append(".jpg").toString();
			File imageFile = new File(imgPath);
			out = new FileOutputStream(imageFile);
			// JPEG quality 80; the file, mobileNo and the head photo view then go to
			// AvatarUploader.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			new AvatarUploader(this).uploadAvatar(imageFile, mobileNo,
					headPhoto);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream in finally whether or not writing or uploading succeeded.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Builds a new confirmation dialog on each tap; the confirm and cancel buttons get
		// listener classes that take this activity.
		case R.id.tv_newstu_personal_logout:
			final Dialog dialog = new Dialog(NewPersonnalActivity.this,
					R.style.dialog_new_stu_home_setting);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(R.layout.dialog_personal_loginout);
			TextView submit = (TextView) dialog
					.findViewById(R.id.tv_personal_loginout_submit);
			submit.setOnClickListener(new DialogConfirmClickListener(this));
			TextView cancel = (TextView) dialog
					.findViewById(R.id.tv_personal_loginout_cancel);
			cancel.setOnClickListener(new DialogDismissClickListener(this));
			logoutDialog = dialog;
			if (!logoutDialog.isShowing()) {
				logoutDialog.show();
			}
			break;
		// The nickname text and its arrow both open the nickname screen with the role, the user id
		// (admin id for admins) and the current nickname; the 1024 code ties its result to
		// onActivityResult.
		case R.id.iv_newstu_personal_nickname:
		case R.id.tv_newstu_personal_nickname_arrow:

			Intent intent = new Intent(this, NickNameChangActivity.class);
			if (RoleEnum.COACH.getEnumCode().equals(roleCode)) {
				intent.putExtra("roleEnumCode", RoleEnum.COACH.getEnumCode());
				intent.putExtra("id", coachInfo.getId());
				intent.putExtra("myNickName", coachInfo.getNickName());
			} else if (RoleEnum.STUDENT.getEnumCode().equals(roleCode)) {
				intent.putExtra("roleEnumCode", RoleEnum.STUDENT.getEnumCode());
				intent.putExtra("id", studentInfo.getId());
				intent.putExtra("myNickName", studentInfo.getNickName());
			} else if (RoleEnum.ADMIN.getEnumCode().equals(roleCode)) {
				intent.putExtra("roleEnumCode", RoleEnum.ADMIN.getEnumCode());
				intent.putExtra("id", adminInfo.getAdminId());
				intent.putExtra("myNickName", adminInfo.getNickName());
			}

			startActivityForResult(intent, 1024);
			break;
		// Tapping the version row runs LoadAppConfigTask, whose result goes to SysConfigCallback.
		case R.id.rlay_newstu_personal_apkversion:
			SysConfigCallback taskCallback = new SysConfigCallback(
					NewPersonnalActivity.this);
			LoadAppConfigTask loadAppConfigTask = new LoadAppConfigTask(
					NewPersonnalActivity.this, taskCallback);
			loadAppConfigTask.execute("");
			break;
		// Passes the mobile number as login name for coaches and students and the admin login name
		// for admins; the row has a listener only for non-visitors.
		case R.id.llay_newstu_personal_changepwd:

			Intent pwdIntent = new Intent(this, PasswordModifyActivity.class);
			if (RoleEnum.COACH.getEnumCode().equals(roleCode)) {
				CoachPersonalInfo personalInfo = (CoachPersonalInfo) getPersonalInfo();
				pwdIntent.putExtra("loginName", personalInfo.getMobileNo());
			} else if (RoleEnum.STUDENT.getEnumCode().equals(roleCode)) {
				StudentPersonalInfo studentPersonalInfo = (StudentPersonalInfo) getPersonalInfo();
				pwdIntent.putExtra("loginName", studentPersonalInfo.getMobileNo());
			} else if (RoleEnum.ADMIN.getEnumCode().equals(roleCode)) {
				AdminPersonalInfo adminPersonalInfo = (AdminPersonalInfo) getPersonalInfo();
				pwdIntent.putExtra("loginName", adminPersonalInfo.getLoginName());
			}

			startActivity(pwdIntent);
			break;
		// Opens the gallery picker on external images; its result runs the album branch of
		// onActivityResult.
		case R.id.iv_newstu_personal_headphoto:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHOOSE_IMG_FROM_ALBUM);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before setContentView, or Android throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_new_personnal);

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("com.galretix.dscp.ui.imnewservice.downfilefinish");

		// Receives the download-finished broadcast action; registration is paired with onDestroy.
		registerReceiver(receiver, intentFilter);

		TitleViewFragment titleViewFragment = (TitleViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_coach_personal);
		titleViewFragment.setBackButtonVisible(true);
		titleViewFragment.setTitle(R.string.newstu_personal_title);
		titleViewFragment
				.setBackButtonListener(new PersonalCloseClickListener(this));
		nicknameText = (TextView) findViewById(R.id.iv_newstu_personal_nickname);
		nicknameText.setOnClickListener(this);

		nicknameArrow = (TextView) findViewById(R.id.tv_newstu_personal_nickname_arrow);
		nicknameArrow.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.iv_newstu_personal_name);
		mobileText = (TextView) findViewById(R.id.iv_newstu_personal_mobilenum);
		mailText = (TextView) findViewById(R.id.iv_newstu_personal_mail);
		apkVersionText = (TextView) findViewById(R.id.iv_newstu_personal_apkversion);
		logoutText = (TextView) findViewById(R.id.tv_newstu_personal_logout);
		logoutText.setOnClickListener(this);

		headPhoto = (RoundImageView) findViewById(R.id.iv_newstu_personal_headphoto);
		headPhoto.setOnClickListener(this);
		apkVersionLayout = (RelativeLayout) findViewById(R.id.rlay_newstu_personal_apkversion);
		apkVersionLayout.setOnClickListener(this);

		phoneLayout = (RelativeLayout) findViewById(R.id.rlay_newstu_personal_phone);
		mailLayout = (RelativeLayout) findViewById(R.id.rlay_newstu_personal_mail);

		changePwdLayout = (LinearLayout) findViewById(R.id.llay_newstu_personal_changepwd);

		SharedPreferences sp1 = getSharedPreferences(
				"passwordFile", Context.MODE_PRIVATE);
		// Visitors, where "isVisitor" exists and is true, lose the password, phone and mail rows,
		// and the password row gets no click listener.
		if (sp1.contains("isVisitor") == true
				&& sp1.getBoolean("isVisitor", true) == true) {
			changePwdLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			mailLayout.setVisibility(View.GONE);
		} else {
			changePwdLayout.setVisibility(View.VISIBLE);
			changePwdLayout.setOnClickListener(this);
			phoneLayout.setVisibility(View.VISIBLE);
			mailLayout.setVisibility(View.VISIBLE);
		}

		roleCode = getIntent().getStringExtra("roleEnumCode");
		String nickName = "";
		String name = "";
		String mobile = "";
		String mail = "";
		String sexType = "";
		String photoPath = "";
		// Each role copies its fields into locals; if getPersonalInfo returned null the activity
		// is already finishing, so onCreate returns before filling any view.
		if (RoleEnum.COACH.getEnumCode().equals(roleCode)) {
			coachInfo = (CoachPersonalInfo) getPersonalInfo();
			if (coachInfo == null) {
				return;
			}
			nickName = coachInfo.getNickName();
			mobileNo = coachInfo.getMobileNo();
			name = coachInfo.getName();
			mobile = coachInfo.getMobileNo();
			mail = coachInfo.getEmail();
			sexType = coachInfo.getSexType();
			photoPath = coachInfo.getPhotoPath();
		} else if (RoleEnum.STUDENT.getEnumCode().equals(roleCode)) {
			studentInfo = (StudentPersonalInfo) getPersonalInfo();
			if (studentInfo == null) {
				return;
			}
			mobileNo = studentInfo.getMobileNo();
			nickName = studentInfo.getNickName();
			name = studentInfo.getName();
			mobile = studentInfo.getMobileNo();
			mail = studentInfo.getEmail();
			sexType = studentInfo.getSexType();
			photoPath = studentInfo.getPhotoPath();
		} else if (RoleEnum.ADMIN.getEnumCode().equals(roleCode)) {
			adminInfo = (AdminPersonalInfo) getPersonalInfo();
			if (adminInfo == null) {
				return;
			}
			// For admins the nickname view stays empty, the name view shows the admin nickname,
			// and a literal "null" mail string is shown blank.
			photoPath = adminInfo.getPhotoPath();
			name = adminInfo.getNickName();
			mobile = adminInfo.getMobileNo();
			mobileNo = adminInfo.getLoginName();
			mail = adminInfo.getEmail();
			if (null != mail && "null".equals(mail)) {
				mail = "";
			}
			sexType = adminInfo.getSexType();
		}
		nicknameText.setText(nickName);
		nameText.setText(name);
		mobileText.setText(mobile);
		mailText.setText(mail);
		apkVersionText.setText(PackageUtils.getVersionName(this));
		// A null, empty or literal "null" photo path falls back to a bundled icon: students get
		// the student icons, coaches and admins the coach icons.
		if (photoPath == null || "".equals(photoPath)
				|| "null".equals(photoPath)) {
			// "000001-0003" is the female sex type code
			if ("000001-0003".equals(sexType)) {
				if (RoleEnum.STUDENT.getEnumCode().equals(roleCode)) {
					headPhoto.setImageResource(R.drawable.icon_personal_female);
				} else {
					headPhoto
							.setImageResource(R.drawable.icon_personal_female_coach);
				}
			} else {
				if (RoleEnum.STUDENT.getEnumCode().equals(roleCode)) {
					headPhoto.setImageResource(R.drawable.icon_personal_male);
				} else {
					headPhoto
							.setImageResource(R.drawable.icon_personal_male_coach);
				}
			}
		} else {
			// Otherwise ImageDisplayer gets the remote path and a local path that IMNewService
			// derives from it and the app name.
			ImageDisplayer imageDisplayer = new ImageDisplayer(this);
			String localImagePath = IMNewService.getLocalImagePath(
					photoPath,
					getResources().getString(R.string.app_name));

			imageDisplayer.displayImage(photoPath,
					headPhoto, localImagePath, false);
		}

	}

	@Override
	protected void onDestroy() {
		// Nulling the receiver after unregistering keeps it from being unregistered twice, which
		// would throw IllegalArgumentException.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}

		// Uses the same page name as onResume so each page start has a matching end.
		MobclickAgent.onPageEnd(pageName + "个人中心里的个人基本资料");
		MobclickAgent.onPause(this);

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName + "个人中心里的个人基本资料");
		MobclickAgent.onResume(this);
	}

}
