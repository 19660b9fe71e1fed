package com.galretix.dscp.ui.coach;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.coach.adapter.CoachBookStudentAdapter;
import com.galretix.dscp.ui.common.HomeSettingDialog;
import com.galretix.dscp.ui.im.ChatActivity;
import com.galretix.dscp.ui.welcome.LoginActivity;
import com.galretix.dscp.util.AppConfig;
import com.galretix.dscp.util.ClickDebounce;
import com.galretix.dscp.widget.MySwipeRefreshLayout;
import com.galretix.dscp.widget.MySwipeRefreshLayout.Mode;
import com.galretix.dscp.widget.MySwipeRefreshLayout.OnRefreshListener;
import com.galretix.dscp.widget.TitleViewFragment;
import com.dxy.xiaojialaile.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Coach-side chat contact list: the customer-service entry plus the coach's students, with
 * per-student unread counts that the adapter reads from unreadCounts.
 */
public class CoachImFriendListActivity extends ProgressActivity implements OnClickListener,OnRefreshListener{

	private static final String TAG = CoachImFriendListActivity.class.getSimpleName();
	private ListView friendListView ;
	TextView unreadCountText;
	TextView noDataText;
	private TextView nameText;
	private TextView statusText;
	private ImageView photoView = null;
	private RelativeLayout infoLayout;
	private LinearLayout customServiceLayout = null;
	private Dialog dialog = null;
	CoachBookStudentAdapter friendAdapter;
	
	List<CoachStudentInfo> students = new ArrayList<CoachStudentInfo>();
	MySwipeRefreshLayout refreshLayout =null;
	/**
	 * Keyed by IM user id; LinkedHashMap keeps insertion order, which moveUnreadToEnd follows when
	 * reordering students.
	 */
	LinkedHashMap<Long,Integer> unreadCounts = new LinkedHashMap<Long,Integer>();
	private String imUserId = null;
	/**
	 * 0 requests type=0; 1 requests type=1 once and then falls back to 0 on the next load.
	 */
	int loadMode=0;
	Handler handler = new FriendListHandler(this);
	private BroadcastReceiver receiver = new FriendListReceiver(this);
	CoachPersonalInfo coachInfo;
	
	/**
	 * Example: buildQuery(1, 0, 10000) gives "?type=1&iDisplayStart=0&iDisplayLength=10000".
	 */
	private static String buildQuery(final Integer type,final Integer start,final Integer length) {
		StringBuffer sb=new StringBuffer("?");
		sb.append("type="+type).append("&iDisplayStart="+start).append("&iDisplayLength="+length);
		return sb.toString();
	}
	
	// 根据教练ID获取学生列表信息
	private void loadStudents(final String url,final int loadmode) {
		JsonObjectRequest jor = new JsonObjectRequest(Method.GET, url, null,
				new FriendListResponseListener(this, loadmode),
				new FriendListErrorListener(this));
		DSCPApplication.getInstance().getRequestQueue().add(jor);
		// The tag is what onPause passes to cancelAll, so a request added without it would not be
		// cancelled when the page is left.
		jor.setTag(TAG);
		showLoadingProgressDialog();
	}
	
	/**
	 * Keeps one entry per student id, the last one seen in the list. Input order is not kept,
	 * because HashMap.values() has no defined order.
	 */
	public static void deduplicate(List<CoachStudentInfo> list) {
        Map<Long, CoachStudentInfo> map = new HashMap<Long, CoachStudentInfo>();
        for (CoachStudentInfo info : list) {
            map.put(info.getStudentId(), info);
        }
        list.clear();
        list.addAll(map.values());    //去掉重复的数据
    }
	
	/**
	 * Reads both the coach record and the IM user id on every call; imUserId becomes "" when
	 * nothing is stored.
	 */
	final CoachPersonalInfo getCoachInfo() {
		coachInfo = (CoachPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo();
		if (coachInfo == null) {
			Toast.makeText(this, "教练个人信息为空返回上个页面", Toast.LENGTH_LONG).show();
			// finish() does not stop this method, so callers still get null back and must check
			// for it.
			this.finish();
		}
		SharedPreferences settings = getSharedPreferences("passwordFile", MODE_PRIVATE);
		imUserId = settings.getString("imUserId", "");
		return coachInfo;
	}
	
	private void clearStudents() {
		// Skips the adapter notify when the list is already empty; on the first call friendAdapter
		// must already be set by setupList.
		if (students.size() > 0) {
			students.clear();
			friendAdapter.notifyDataSetChanged();
		}
	}
	
	// 设置学生列表
	public final void setupList() {
			friendAdapter = new CoachBookStudentAdapter(this, students);
			friendAdapter.setUnreadCounts(unreadCounts);
			friendListView.setAdapter(friendAdapter);
			friendListView.setOnItemClickListener(new FriendItemClickListener(this));
			friendListView.setOnScrollListener(new FriendListScrollListener(this));
	}
	
	public final void loadFriendList(){
		
		// getCoachInfo() may return null here, which makes getId() throw; only coachId itself is
		// null-checked.
		Long coachId = getCoachInfo().getId();
		if(coachId == null){
			Toast.makeText(this, "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT).show();
		}else{
			Thread thread = new Thread(new FriendListSaveRunnable(this));
			thread.start();
			// The customer-service unread badge is keyed by AppConfig.appId; with no entry the
			// badge is hidden but keeps its space (INVISIBLE).
			if (unreadCounts.containsKey(Long.valueOf(AppConfig.appId))) {
				unreadCountText.setText(String.valueOf(unreadCounts.get(Long.valueOf(AppConfig.appId))));
				unreadCountText.setVisibility(View.VISIBLE);
			}else {
				unreadCountText.setText("");
				unreadCountText.setVisibility(View.INVISIBLE);
			}
			String url = "";
			String query = "";
			switch (loadMode) {
			case 0:
				// A length of 10000 fetches the whole list in one request, so there is no paging
				// here.
				query = buildQuery(0, 0, 10000);
				//coach/findStudentList/{id}
				url = DSCPApplication.getInstance().getBaseUrl()+ "coach/findStudentList/"+ coachId
						+ query;
				loadStudents(url, loadMode);
				break;
			case 1:
				query = buildQuery(1,0,10000);
				url = DSCPApplication.getInstance().getBaseUrl()+ "coach/findStudentList/"+ coachId
						+ query;
				loadStudents(url, loadMode);
				// Reset after the request is queued, so only this one load uses type=1.
				loadMode = 0;
				break;
			}
		}
	}
	
	/**
	 * Each student with an unread entry is moved to the end in unreadCounts order, so the last
	 * entry ends up last. The inner break stops the loop right after the remove/add, which avoids
	 * a ConcurrentModificationException.
	 */
	public final void moveUnreadToEnd() {
		for (Map.Entry<Long, Integer> unreadCount : unreadCounts.entrySet()) {
			for (CoachStudentInfo stu : students) {
				// getImUserId() must be non-null on every student, or this call throws.
				if (stu.getImUserId().equals(String.valueOf(unreadCount.getKey()))) {
					students.remove(stu);
					students.add(stu);
					break;
				}
			}
		}
	}

	public final void showInfoDialog() {
		if (coachInfo != null) {
			dialog = HomeSettingDialog.createHomeSettingDialog(
					CoachImFriendListActivity.this, coachInfo,
					RoleEnum.COACH.getEnumCode());
		} else {
			Toast.makeText(CoachImFriendListActivity.this, "获取个人信息失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 根据上面发送过去的请求吗来区别
			switch (requestCode) {
			// Request code 6666 means the coach info was edited; the dialog is rebuilt so it shows
			// the new data.
			case 6666:
				//更新教练信息
				 if (dialog != null) {
					 dialog.dismiss();
					 dialog = null;
				 }
				 showInfoDialog();
				 break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores a second tap in a short time so that ChatActivity is not opened twice.
		if (ClickDebounce.isDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.llay_coach_im_friend_customservice:
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("friendImid", AppConfig.appId);
				intent.putExtra("friendName", AppConfig.appName);
				intent.putExtra("myName", this.getCoachInfo().getName());
				intent.putExtra("myImgPath",this.getCoachInfo().getPhotoPath());
			    startActivity(intent);
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_my_students);
		// The first call loads coachInfo and imUserId; the check below calls it again.
		getCoachInfo();
		if(getCoachInfo()==null){
			Toast.makeText(this,"加载个人信息失败，请重新登录", Toast.LENGTH_LONG).show();
			Intent it=new Intent(CoachImFriendListActivity.this,LoginActivity.class);
			this.startActivity(it);
			this.finish();
			return;
		}
		TitleViewFragment titleBar = (TitleViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_coach_friend); // 获取头部布局
		titleBar.setBackButtonVisible(true);// 是否设置返回按钮
		titleBar.setTitle("在线交流"); // 设置主题
					
		customServiceLayout = (LinearLayout) findViewById(R.id.llay_coach_im_friend_customservice);
		customServiceLayout.setOnClickListener(this);
		friendListView = (ListView) findViewById(R.id.listview_coach_book_student);
		nameText = (TextView) findViewById(R.id.coach_textview_name);
		statusText = (TextView) findViewById(R.id.coach_textview_status);
		infoLayout = (RelativeLayout) findViewById(R.id.layout_coach_info);
		photoView = (ImageView) findViewById(R.id.coach_imageview_photo);
		unreadCountText = (TextView) findViewById(R.id.tv_im_stu_customservice_unreadcount);
		noDataText = (TextView)findViewById(R.id.tv_im_stu_friends_no_data);
		
		// 设置视图
		infoLayout.setOnClickListener(this);
		// coachInfo is known non-null here because of the early return above.
		nameText.setText(coachInfo.getName());
		statusText.setText("目前您正在教授" + coachInfo.getStatusName());// 赋自定义值
		if ("000001-0003".equals(coachInfo.getSexType())) {//头像
			// 女的
			photoView.setImageResource(R.drawable.icon_personal_female);
		}
		
		refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_coach_mystudent);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		refreshLayout.setMode(Mode.PULL_FROM_START);
		
		// Must run after friendListView is found; clearStudents and the load in onResume need
		// friendAdapter to exist.
		setupList();	
	}
	@Override
	protected void onPause() {
		if (receiver != null) {
			// Unregisters on every pause to match the registration made in every onResume.
			unregisterReceiver(receiver);
		}
		DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
		MobclickAgent.onPageEnd(TAG+"教练驾友");
		MobclickAgent.onPause(this);
		super.onPause();
	}
	@Override
	public void onRefresh() {
		clearStudents();
		loadMode = 0;
		loadFriendList();

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG+"教练驾友");
		MobclickAgent.onResume(this);	
		// Clears and reloads on each resume, so the list always comes fresh from the server
		// instead of being added to.
		clearStudents();
		loadFriendList();
		
		// 广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galretix.dscp.ui.newcoachhome.loadcoachsuc");
		filter.addAction("com.galretix.dscp.ui.im.friend_stu");
		filter.addAction("com.galretix.dscp.ui.showsettingcenter_friend");
		registerReceiver(receiver, filter);
	}
}
