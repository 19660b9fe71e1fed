/*
 * Shows a student's chat contacts in three areas: customer service, their coach or selectable
 * coaches, and classmates under the same coach. refreshFriendList, called from onRefresh, uses the
 * student's status and assignment type to decide which areas to fill. It either builds one coach
 * entry locally and fetches that coach's classmates, or fetches the selectable coaches from the
 * server. The unreadCounts map is shared with both list adapters. Every chat is opened with
 * request code 1002, and onActivityResult uses the result to clear or reorder unread entries.
 * onResume and onPause pair the broadcast receiver registration and the service binding.
 */
package com.galretix.dscp.ui.student;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.db.PersonDao;
import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.model.IconImgFileInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.model.StudentOPtionalInfo;
import com.galretix.dscp.model.StudentPersonalInfo;
import com.galretix.dscp.model.StudentStatusEnum;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.im.ChatActivity;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.ui.im.service.ServiceUtils;
import com.galretix.dscp.ui.student.adapter.OptionalCoachAdapter;
import com.galretix.dscp.ui.student.adapter.StudentImAdapter;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.AppConfig;
import com.galretix.dscp.util.ClickDebounce;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

/**
 * 会话列表
 */
public class StudentImFriendListActivity extends ProgressActivity implements
		OnClickListener, OnItemClickListener, OnRefreshListener {
	/**
	 * Also used as the tag on every network request sent here, so onPause can cancel them all with
	 * one call.
	 */
	private static final String logTag = StudentImFriendListActivity.class
			.getSimpleName();// 打印Log的标签
	// 客服区域
	private LinearLayout customServiceLayout = null;

	// 可选教练信息
	LinearLayout coachProgressLayout;
	TextView coachNoDataText;

	private ListView optionalCoachList;

	// 教练区域
	private LinearLayout coachFriendLayout = null;
	/**
	 * Backs optionalCoachAdapter. In assigned mode it holds one entry built from the personal
	 * info; in self-selected mode it is cleared and refilled by the server query.
	 */
	List<StudentOPtionalInfo> optionalCoaches = new ArrayList<StudentOPtionalInfo>();

	OptionalCoachAdapter optionalCoachAdapter;
	TextView customServiceUnreadText;
	IMNewService imService;
	// 同学区域
	List<CoachStudentInfo> studentFriends = new ArrayList<CoachStudentInfo>();
	StudentImAdapter studentFriendAdapter = null;

	private ListView studentFriendList = null;
	private LinearLayout studentFriendLayout = null;
	/**
	 * Keyed by IM user id and kept in insertion order. The same instance is handed to both
	 * adapters, so changes show after notifyDataSetChanged. The customer-service badge reads the
	 * key AppConfig.appId.
	 */
	LinkedHashMap<Long /* imUserId */, Integer /* unread count */> unreadCounts = new LinkedHashMap<Long, Integer>();

	TextView studentFriendsNoDataText = null;

	private String coachName = null;
	/**
	 * Stays -1 until refreshFriendList reads a coach for UI status 3 or 4 in assigned mode.
	 */
	private long coachId = -1;
	private String coachImUserId = null;
	private String coachSexType = null;
	/**
	 * Starts empty, so the head-image save in refreshFriendList is skipped until a photo has been
	 * read.
	 */
	private String coachPhoto = "";

	private String myImUserId = null;
	long studentId = -1;

	PersonDao personDao;

	MySwipeRefreshLayout swipeRefreshLayout = null;
	private Dialog dialog = null;

	LinearLayout studentProgressLayout = null;
	Handler handler = new FriendListHandler(this);
	private BroadcastReceiver receiver = new FriendListReceiver(this);
	/**
	 * onPause unbinds only while this is true and then resets it, so a second pause does not
	 * unbind again.
	 */
	boolean serviceBound = false;
	private ServiceConnection serviceConnection = new FriendListServiceConnection(
			this);

	/**
	 * 按教练ID查询同学列表
	 */
	private void loadCoachStudentList(Long coachId) {
		// 调用getBaseUrl方法获取服务器地址
		if (coachId == null) {
			// Without a coach id the classmate URL cannot be built, so no request is sent.
			Toast.makeText(this, "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuffer sb = new StringBuffer();
		Integer type = 0;
		Integer iDisplayStart = 0;
		Integer iDisplayLength = 10000;// 不分页, 取大一些的值
		// With the fixed values, coach 42 gives the URL baseUrl +
		// "coach/findStudentList/42?type=0&iDisplayStart=0&iDisplayLength=10000".
		sb.append("?type=" + type);
		sb.append("&iDisplayStart=" + iDisplayStart);
		sb.append("&iDisplayLength=" + iDisplayLength);
		// 查询学员
		String findStudentListUrl = DSCPApplication.getInstance().getBaseUrl()
				+ "coach/findStudentList" + "/" + coachId;
		findStudentListUrl = findStudentListUrl + sb.toString();

		// 请求之前, 清空原有数据
		if (studentFriends.size() > 0) {
			// Clearing before the request stops classmates from an earlier load showing while the
			// new one is pending or if it fails.
			studentFriends.clear();
			studentFriendAdapter.notifyDataSetChanged();
		}
		// 发送请求,加Listener
		JsonObjectRequest queryRequest = new JsonObjectRequest(
				Request.Method.GET, findStudentListUrl, null,
				new CoachStudentListListener(this), new CoachStudentErrorListener( this));
		studentProgressLayout.setVisibility(View.VISIBLE);
		// The tag lets onPause drop this request through cancelAll(logTag).
		queryRequest.setTag(logTag);// 设置标识
		DSCPApplication.getInstance().getRequestQueue().add(queryRequest);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// A second tap in quick succession is ignored, so only one chat screen opens.
		if (ClickDebounce.isDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.llay_stu_im_friend_customservice:
			intent = new Intent(this, ChatActivity.class);
			// Customer service is addressed by the configured app id; its unread count is the
			// unreadCounts entry under the same id.
			intent.putExtra("friendImid", AppConfig.appId);
			intent.putExtra("friendName", AppConfig.appName);
			intent.putExtra("myName", this.getPersonalInfo().getName());
			intent.putExtra("myImgPath", this.getPersonalInfo().getPhotoPath());
			// Code 1002 routes the chat's result to the unread handling in onActivityResult.
			startActivityForResult(intent, 1002);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_im_friend_list);
		// Without personal info none of the IM ids or names below can be read, so the activity
		// sends the user to login and returns before any view setup.
		if (this.getPersonalInfo() == null) {
			Toast.makeText(this, "加载个人信息失败，请重新登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			return;
		}
		myImUserId = getPersonalInfo().getImUserId();

		TitleViewFragment titleFragment = (TitleViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_coach_friend);
		titleFragment.setBackButtonVisible(true);
		titleFragment.setTitle("在线交流");
		studentProgressLayout = (LinearLayout) findViewById(R.id.lay_newstu_im_progressbar_stu);
		coachProgressLayout = (LinearLayout) findViewById(R.id.lay_newstu_im_progressbar_coach);

		customServiceLayout = (LinearLayout) findViewById(R.id.llay_stu_im_friend_customservice);
		customServiceLayout.setOnClickListener(this);

		// 可选教练
		optionalCoachList = (ListView) this.findViewById(R.id.listview_optional_coach);
		coachNoDataText = (TextView) this.findViewById(R.id.tv_im_stu_coach_no_data);

		coachFriendLayout = (LinearLayout) findViewById(R.id.lly_friend_coach);
		studentFriendList = (ListView) this.findViewById(R.id.listview_stu_friend);
		studentFriendsNoDataText = (TextView) this.findViewById(R.id.tv_im_stu_friends_no_data);

		studentFriendLayout = (LinearLayout) findViewById(R.id.lly_friend_stu);

		customServiceUnreadText = (TextView) this.findViewById(R.id.tv_im_stu_customservice_unreadcount);
		swipeRefreshLayout = (MySwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_stu_im_friend);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setMode(MySwipeRefreshLayout.Mode.PULL_FROM_START);

		studentFriendAdapter = new StudentImAdapter(this, studentFriends,
				studentFriendList);
		// Shares the same unreadCounts instance, so clearing an entry shows in this list after a
		// redraw.
		studentFriendAdapter.setUnreadCounts(unreadCounts);
		studentFriendList.setAdapter(studentFriendAdapter);
		studentFriendList.setOnItemClickListener(this);
		studentFriendList.setOnScrollListener(new FriendListScrollListener(this));

		optionalCoachAdapter = new OptionalCoachAdapter(this, optionalCoaches);
		optionalCoachAdapter.setUnreadCounts(unreadCounts);
		// 设置列表内容
		optionalCoachList.setAdapter(optionalCoachAdapter);
		// 设置列表项点击事件
		optionalCoachList.setOnItemClickListener(new FriendListItemClickListener(this));
		optionalCoachList.setOnScrollListener(new FriendListScrollTopListener(this));

		// 人员信息
		DSCPApplication dsapp = DSCPApplication.getInstance();
		// Used in refreshFriendList to store the assigned coach's head image.
		this.personDao = dsapp.getImMessageDao(this).getPersonDao();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 打开同学会话界面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is looked up through the adapter, so it matches the row order the adapter
		// currently shows, including any reordering.
		CoachStudentInfo info = studentFriendAdapter.getStudent(position);
		String studentName = info.getStudentName();
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("friendImid", info.getImUserId());
		intent.putExtra("friendName", studentName);
		intent.putExtra("friendSex", info.getSexType());
		intent.putExtra("mySex", this.getPersonalInfo().getSexType());
		intent.putExtra("myName", this.getPersonalInfo().getName());

		intent.putExtra("friendImgPath", info.getPhotoPath());
		intent.putExtra("myImgPath", this.getPersonalInfo().getPhotoPath());
		// Marks the peer as a student, unlike the customer-service chat, which sends no role.
		intent.putExtra("friendRoleType",  RoleEnum.STUDENT.getEnumCode());
		startActivityForResult(intent, 1002);
	}

	@Override
	protected void onPause() {
		if (this.receiver != null) {
			// Pairs with the registerReceiver in onResume; each pause undoes the registration made
			// by the matching resume.
			this.unregisterReceiver(this.receiver);
		}
		if (this.serviceBound) {
			// 取消绑定 Service
			getApplicationContext().unbindService(this.serviceConnection);
			this.serviceBound = false;
		}
		MobclickAgent.onPageEnd(logTag + "学员驾友");// 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
		DSCPApplication dscp = DSCPApplication.getInstance();
		// Cancels pending classmate and optional-coach queries, both tagged with logTag.
		dscp.getRequestQueue().cancelAll(logTag);
		super.onPause();
	}

	@Override
	public void onRefresh() {
		this.refreshFriendList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binds only when the IM service is already running.
		if (ServiceUtils.isServiceRunning(this, "com.galretix.dscp.ui.im.service.IMNewService")) {
			Intent i = new Intent(this, IMNewService.class);
			boolean isBindSuc = getApplicationContext().bindService(i,
					 this.serviceConnection, BIND_AUTO_CREATE);
		}
		// Registered on every resume and unregistered on every pause, so broadcasts on these two
		// actions arrive only while the screen is in front.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.ui.im.friend_stu");
		filter.addAction("com.galretix.dscp.ui.showsettingcenter_friend");
		StudentImFriendListActivity.this.registerReceiver(this.receiver,
				filter);
		MobclickAgent.onPageStart(logTag + "学员驾友");
		MobclickAgent.onResume(this);
	}

	// 刷新列表
	public final void refreshFriendList() {
		// getPersonalInfo finishes the activity when the info is missing, so refreshing stops
		// here.
		StudentPersonalInfo si = this.getPersonalInfo();
		if (si == null) {
			return;
		}
		studentId = si.getId();
		// studentId is set before the background refresh thread starts.
		new Thread(new FriendListRefreshRunnable(this)).start();

		// For example, if unreadCounts maps the app id to 3, the badge shows "3". Otherwise it is
		// blanked and made INVISIBLE, which keeps its layout space.
		if (unreadCounts.containsKey(Long.valueOf(AppConfig.appId))) {
			customServiceUnreadText.setText(String.valueOf(unreadCounts.get(Long.valueOf(AppConfig.appId))));
			customServiceUnreadText.setVisibility(View.VISIBLE);
		}else {
			customServiceUnreadText.setText("");
			customServiceUnreadText.setVisibility(View.INVISIBLE);
		}
		// A UI status of 1, 2, 5 or higher shows the "no coach" and "no classmates" texts and
		// stops here. Only statuses 3 and 4 go on to load contacts.
		if ((StudentStatusEnum.getUIStatus(this.getPersonalInfo().getStatus()) <= 2)
				|| (StudentStatusEnum.getUIStatus(this.getPersonalInfo().getStatus()) >= 5)) {
			this.optionalCoachList.setVisibility(View.GONE);
			coachNoDataText.setText("您当前所学科目还没分配教练");
			coachNoDataText.setVisibility(View.VISIBLE);
			this.studentFriendList.setVisibility(View.GONE);
			studentFriendsNoDataText.setText("您当前所学科目还未分配同学");
			studentFriendsNoDataText.setVisibility(View.VISIBLE);
			return;
		}
		if (si != null) {
			// Assigned students get their coach from the personal info. Any other assignment type
			// goes to the self-selected branch, which asks the server for selectable coaches.
			if ("分配".equals(si.getAssignmentType())) {
				coachNoDataText.setVisibility(View.GONE);
				// 已选择教练
				StudentPersonalInfo personalInfo = this.getPersonalInfo();
				// Status 3 uses the subject-2 coach fields and status 4 uses the subject-3 coach
				// fields. Both then load that coach's classmates.
				switch (StudentStatusEnum.getUIStatus(this.getPersonalInfo().getStatus())) {
				case 3:
					coachId = personalInfo.getSubject2CoachId();
					this.coachImUserId = personalInfo.getSub2CoachImUserId();
					coachName = personalInfo.getSubject2CoachName();
					coachSexType = personalInfo.getSubject2CoachSexType();
					coachPhoto = personalInfo.getSub2Photo();

					// The entry is added only when the list is empty, so repeated refreshes do not
					// add duplicates.
					if (optionalCoaches.size() == 0) {// 分配,可选教练只有一位
						StudentOPtionalInfo optionalCoach = new StudentOPtionalInfo();
						optionalCoach.setCoachId(coachId);
						optionalCoach.setCoachName(coachName);
						optionalCoach.setSexType(coachSexType);
						optionalCoach.setImUserId(this.coachImUserId);
						optionalCoach.setPhotoPath(coachPhoto);
						optionalCoaches.add(optionalCoach);
					}
					optionalCoachAdapter.notifyDataSetChanged();

					// 根据教练信息获取同学列表
					loadCoachStudentList(coachId);
					break;
				case 4:
					coachId = personalInfo.getSubject3CoachId();
					this.coachImUserId = personalInfo.getSub3CoachImUserId();
					coachPhoto = personalInfo.getSub3Photo();
					coachName = personalInfo.getSubject3CoachName();
					coachSexType = personalInfo.getSubject3CoachSexType();

					if (optionalCoaches.size() == 0) {// 分配,可选教练只有一位
						StudentOPtionalInfo optionalCoach = new StudentOPtionalInfo();
						optionalCoach.setCoachId(coachId);
						optionalCoach.setCoachName(coachName);
						optionalCoach.setSexType(coachSexType);
						optionalCoach.setImUserId(this.coachImUserId);
						optionalCoach.setPhotoPath(coachPhoto);
						optionalCoaches.add(optionalCoach);
					}
					optionalCoachAdapter.notifyDataSetChanged();

					// 根据教练信息获取同学列表
					loadCoachStudentList(coachId);
					break;
				default:
					break;
				}

				// 保存教练头像信息
				if (!"".equals(coachPhoto)
						&& !"".equals(this.coachImUserId)
						&& !"null".equals(this.coachImUserId)
						&& !"null".equals(this.coachPhoto)) {
					// The image is stored only when the photo path and IM id are neither empty nor
					// the literal text "null".
					this.personDao.saveHeadImage(this.coachImUserId,
							new IconImgFileInfo(this.coachImUserId, coachPhoto,
									coachSexType));
				}
			} else {// 自选教练
				// 隐藏同学列表,教练列表占满
				this.studentFriendLayout.setVisibility(View.GONE);
				// A height of 0 with weight 1 lets the coach area take the space freed by the
				// hidden classmate area.
				this.coachFriendLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 0, 1.0f));
				
				// 查询可选教练
				Long stuId = si.getId();

				// For student 7 this gives baseUrl + "student/findApponintmentCoachInfo/7".
				String findAppointmentInfoUrl = DSCPApplication
						.getInstance().getBaseUrl()
						+ "student/findApponintmentCoachInfo/" + stuId;

				// 请求之前, 清空原有数据
				if (optionalCoaches.size() > 0) {
					// Cleared before the request so old coaches are not shown if the query is slow
					// or fails.
					optionalCoaches.clear();
					optionalCoachAdapter.notifyDataSetChanged();
				}

				// 发送请求,加Listener
				final JsonObjectRequest queryRequest = new JsonObjectRequest(
						Request.Method.GET, findAppointmentInfoUrl,
						null,
						new OptionalCoachListListener(this),
						new OptionalCoachErrorListener(this));
				coachProgressLayout.setVisibility(View.VISIBLE);
				queryRequest.setTag(logTag);
				DSCPApplication.getInstance().getRequestQueue().add(queryRequest);
			}
		}
	}

	// 移动未读同学至最后
	public final void moveUnreadStudentsToEnd() {
		// Moves each contact that has unread messages to the end of the list, taking them in the
		// map's insertion order. For example, [A, B, C] with unread {A, C} becomes [B, C, A] and
		// then [B, A, C].
		for (Entry<Long, Integer> entry : this.unreadCounts.entrySet()) {
			for (CoachStudentInfo csi : this.studentFriends) {
				if (csi.getImUserId().equals(String.valueOf(entry.getKey()))) {
					// The break right after remove/add is needed; continuing the for-each over the
					// modified ArrayList would throw ConcurrentModificationException.
					this.studentFriends.remove(csi);
					this.studentFriends.add(csi);
					break;
				}
			}
		}
	}
	
	// 移动未读可选教练至最后
	public final void moveUnreadOptionalCoachesToEnd() {
		// Uses the same reordering as moveUnreadStudentsToEnd, applied to the selectable coaches.
		for (Entry<Long, Integer> entry : this.unreadCounts.entrySet()) {
			for (StudentOPtionalInfo soi : this.optionalCoaches) {
				if (soi.getImUserId().equals(String.valueOf(entry.getKey()))) {
					this.optionalCoaches.remove(soi);
					this.optionalCoaches.add(soi);
					break;
				}
			}
		}
	}

	public final void showRoleDialog() {
		StudentPersonalInfo spi = ((StudentPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo());
		if (spi != null) {
			// The dialog is kept in a field so that request code 6666 can dismiss it before
			// building a new one.
			this.dialog = HomeSettingDialog
					.createHomeSettingDialog(this, spi,
							RoleEnum.STUDENT.getEnumCode());
		} else {
			Toast.makeText(this, "获取个人信息失败，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Shows a toast and finishes the activity when the info is missing, but still returns null, so
	 * callers must check the result before using it.
	 */
	final StudentPersonalInfo getPersonalInfo() {
		StudentPersonalInfo pi = (StudentPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo();
		if (pi == null) {
			Toast.makeText(this, "获取不到个人信息,请重新登录小驾！",
					Toast.LENGTH_LONG).show();
			this.finish();
		}
		return pi;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {

		switch (requestCode) {
		case 1002:
			if (resultCode == RESULT_OK) {
				// The returned id is read as a long. Its unread entry is removed and both lists
				// are redrawn so their badges update.
				if (intent.hasExtra("friendImid")) {
					final long friendImUserId = intent.getLongExtra(
							"friendImid", -1L);
					if (this.unreadCounts.containsKey(friendImUserId)) {
						this.unreadCounts.remove(friendImUserId);
					}
					this.studentFriendAdapter.notifyDataSetChanged();
					this.optionalCoachAdapter.notifyDataSetChanged();
				} else if (intent.hasExtra("notify_friendImid")) {
					// 从IM通知跳转, 打开对应会话
					final String friendImid = intent
							.getStringExtra("notify_friendImid");
					// Classmates are searched first and then coaches, and a chat is started for
					// each list that holds the id.
					for (CoachStudentInfo csi : this.studentFriends) {
						if (csi.getImUserId().equals(friendImid)) {
							Intent chatIntent = new Intent(this, ChatActivity.class);
							chatIntent.putExtra("friendImid", friendImid);
							chatIntent.putExtra("friendName", csi.getStudentName());
							chatIntent.putExtra("friendSex", csi.getSexType());
							chatIntent.putExtra("mySex",
									this.getPersonalInfo().getSexType());
							chatIntent.putExtra("myName",
									this.getPersonalInfo().getName());
							this.startActivityForResult(chatIntent,
									1002);
							break;
						}
					}
					for (StudentOPtionalInfo soi : this.optionalCoaches) {
						if (soi.getImUserId().equals(friendImid)) {
							Intent chatIntent = new Intent(this, ChatActivity.class);
							chatIntent.putExtra("friendImid", friendImid);
							chatIntent.putExtra("friendName", soi.getCoachName());
							chatIntent.putExtra("friendSex", soi.getSexType());
							chatIntent.putExtra("mySex",
									this.getPersonalInfo().getSexType());
							chatIntent.putExtra("myName",
									this.getPersonalInfo().getName());
							this.startActivityForResult(chatIntent,
									1002);
							break;
						}
					}
					// Assigned students reorder classmates and self-selected students reorder
					// coaches. Any other type leaves both lists as they are.
					String assignType = this.getPersonalInfo().getAssignmentType();
					if("分配".equals(assignType)){// 分配到同学
						this.moveUnreadStudentsToEnd();
					}else if("自选".equals(assignType)){// 自选到教练
						this.moveUnreadOptionalCoachesToEnd();
					}
				}
			}
			break;

		case 6666:
			// The old dialog is dismissed first so that only one settings dialog is open at a
			// time.
			if (this.dialog != null) {
				this.dialog.dismiss();
				this.dialog = null;
			}
			this.showRoleDialog();
			break;
		default:
			break;
		}
	}

}
