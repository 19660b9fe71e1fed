/*
 * Shows an exam ranking. It requests up to 100 entries from the server through the app's shared
 * Volley queue, puts the first three into fixed name and score views, and gives the rest to a list
 * adapter. onCreateView inflates the layout only once and keeps it, so initView and the request
 * run only on first creation. Subclasses supply the ranking type sent as queryMethod. The response
 * listener parses the results into RankingListVO objects and binds them only while the fragment
 * still has an activity.
 */
package com.galretix.dscp.exam.widget;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.core.util.StringUtil;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.exam.model.RankingListVO;
import com.galretix.dscp.exam.ui.RankingListActivity;
import com.galretix.dscp.exam.ui.adapter.RankingListAdapter;
import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractRankingListFragment extends Fragment {
	private List<TextView> m_textViewNames = new ArrayList<TextView>();
	private List<TextView> m_textViewScores = new ArrayList<TextView>();

	private ListView m_listView;
	private Map<String, Integer>  sexMap =new HashMap<String, Integer>();
	protected View mMainView;

	/**
	 * Expects minutes and seconds separated by a colon and strips leading zeros from each part.
	 * For example, "05:07" becomes 5'7" and "00:30" becomes 0'30". Blank input gives an empty
	 * string.
	 */
	private String formatTimeLeng(String timeLeng){
		if(StringUtil.isBlank(timeLeng))
			return "";
		String[] split = timeLeng.split(":");
		String minute = split[0].replaceAll("^(0+)", "");
		if("".equals(minute))
			minute = "0";
		String second = split[1].replaceAll("^(0+)", "");
		if("".equals(second))
			second ="0";
		return  minute+"'"+second+"\"";
	}
	private void initView() {
		// Views are stored in podium order because setData2View reaches them by position 0 to 2.
		m_textViewNames.add((TextView) mMainView.findViewById(R.id.textview_number1));
		m_textViewNames.add((TextView) mMainView.findViewById(R.id.textview_number2));
		m_textViewNames.add((TextView) mMainView.findViewById(R.id.textview_number3));
		
		m_textViewScores.add((TextView) mMainView.findViewById(R.id.textview_score1));
		m_textViewScores.add((TextView) mMainView.findViewById(R.id.textview_score2));
		m_textViewScores.add((TextView) mMainView.findViewById(R.id.textview_score3));
		
		m_listView = (ListView) mMainView.findViewById(R.id.listview);
		loadData();
	}
	
	private void loadData() {
		try{
			String url = DSCPApplication.getInstance().getBaseUrl()+"student/statistical/findOrgStudentOnlineExam"+getQueryParam();
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
					url, null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject result) {
							// The response can arrive after the fragment has been detached, and
							// then there is no activity to bind views or load drawables with.
							if (getActivity() == null) {
								return;
							}
							try {
								// A false flag leaves the views as they are.
								if (result.getBoolean("flag") == true) {
									List<RankingListVO> data = parseJson(result);
									setData2View(data);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			// The tag is the same for every subclass, so cancelling by this tag affects all
			// ranking requests.
			request.setTag(AbstractRankingListFragment.class.getSimpleName());
			DSCPApplication.getInstance().getRequestQueue().add(request);
		}catch (Exception e){
			e.getMessage();
		}
	}

	protected String getQueryParam() {
		// The host must be a RankingListActivity. The paper code must contain a hyphen, and the
		// part after the first one becomes subjectType, so "A-3-x" gives "3".
		String paperCode = ((RankingListActivity) getActivity()).getPaperCode();
		String subjectType = paperCode.split("-")[1];
		return "?orgCode="+ DatabaseFileUtil.getOrgIdSchool()+"&subjectType="+subjectType+"&queryMethod="+getRankingListType()+"&iDisplayStart=0&iDisplayLength=100";
	}
	
	protected abstract String getRankingListType();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier call is reused, so the data is not requested again.
		if (mMainView == null) {
			mMainView = inflater.inflate(R.layout.exam_fragment_ranking_list, container, false);
			initView();
		}
		// A kept view may still be attached to its old container and must be removed before it is
		// returned again.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeView(mMainView);
		}
		// The map is read when the response is bound. A sex value other than these two keys gets
		// no icon.
		sexMap.put("男", R.drawable.exam_ranking_list_pic_man);
		sexMap.put("女", R.drawable.exam_ranking_list_pic_woman);
		return mMainView;
	}
	
	protected List<RankingListVO> parseJson(JSONObject result) {
		List<RankingListVO> rankingList = new ArrayList<RankingListVO>();
		// If a field is missing, a JSONException ends the loop and the entries parsed so far are
		// returned.
		try {
			JSONArray results = result.getJSONArray("results");
			if (results.length() > 0) {
				for (int i = 0,index=0; i < results.length(); i++) {
					JSONObject rankingJson = results.getJSONObject(i);
					RankingListVO vo = new RankingListVO();
					// Rank starts at 1 and always equals i + 1.
					vo.setIndex(++index);
					vo.setName(rankingJson.getString("name"));
					vo.setSex(rankingJson.getString("sex"));
					vo.setScore(rankingJson.getString("score"));
					vo.setTimeLeng(formatTimeLeng(rankingJson.getString("timeLeng")));
					rankingList.add(vo);
				}
			}
		} catch (JSONException e) {
		}
		return rankingList;
	}
	
	protected void setData2View(List<RankingListVO> data) {
		if (data.isEmpty()) {
			return;
		}
		// With fewer than three entries, only that many slots are filled. For example, two entries
		// leave the third name and score views unchanged.
		int min = data.size() >= 3 ? 3 : data.size();
		for ( int i = 0 ; i< min;i++) {
			RankingListVO rankingListDTO = data.get(i);
			TextView textView = m_textViewNames.get(i);
			textView.setText(StringUtil.nullToEmpty( rankingListDTO.getName()));
			m_textViewScores.get(i).setText(rankingListDTO.getScore() + "分 "+StringUtil.nullToEmpty(rankingListDTO.getTimeLeng()));
			Integer sexIcon = sexMap.get(rankingListDTO.getSex());
			if(sexIcon!=null){
				Drawable sexDrawable = getActivity().getResources().getDrawable(sexIcon);
				// setCompoundDrawables needs bounds to be set first, otherwise the icon is not
				// drawn.
				sexDrawable.setBounds(0, 0, sexDrawable.getMinimumWidth(), sexDrawable.getMinimumHeight());
				textView.setCompoundDrawables(null, null, sexDrawable, null);
			}
		}
		// Entries from index 3 onward go to the list, so ten entries give seven rows. With three
		// or fewer entries no adapter is set.
		if(data.size()>3){
			List<RankingListVO> datas = data.subList(3, data.size());
			RankingListAdapter adapter = new RankingListAdapter(getActivity(), datas);
			m_listView.setAdapter(adapter);
		}
	}
}
