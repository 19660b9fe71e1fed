/*
 * Fetches a ranking list from the server and shows it. onCreateView inflates the layout once, and
 * initView collects three name views, three score views and the list view, then loadData sends a
 * Volley GET. When the response flag is true, parseJson turns "results" into RankingListVO entries
 * and setData2View fills the top three slots and hands the rest to RankingListAdapter.
 * getQueryParam and getRankingListType are protected so that subclasses can override them.
 */
package com.galretix.dscp.exam.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.exam.model.RankingListVO;
import com.galretix.dscp.exam.ui.adapter.RankingListAdapter;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class RankingListFragment extends Fragment {
	protected View mMainView;
	private ListView m_listView ;

	/**
	 * Parallel lists: index i holds the name and score views for rank i+1, and setData2View relies
	 * on both having three entries.
	 */
	private List<TextView> m_textViewNames = new ArrayList<TextView>();
	private List<TextView> m_textViewScores = new ArrayList<TextView>();
	
	private void initView(){
		m_textViewNames.add((TextView) mMainView.findViewById(R.id.textview_number1));
		m_textViewNames.add((TextView) mMainView.findViewById(R.id.textview_number2));
		m_textViewNames.add((TextView) mMainView.findViewById(R.id.textview_number3));
		
		m_textViewScores.add((TextView) mMainView.findViewById(R.id.textview_score1));
		m_textViewScores.add((TextView) mMainView.findViewById(R.id.textview_score2));
		m_textViewScores.add((TextView) mMainView.findViewById(R.id.textview_score3));
		
		m_listView = (ListView) mMainView.findViewById(R.id.listview);
		loadData();
	}
	
	private void loadData(){
		try {
			// The URL is the application's base URL, a fixed endpoint path, and the query string
			// from getQueryParam.
			final String url = DSCPApplication.getInstance().getBaseUrl()+"student/statistical/findOrgStudentOnlineExam"+getQueryParam();
			JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET,
			        url, null,
			        new Response.Listener<JSONObject>() {
			            @Override
			            public void onResponse(JSONObject response) {
			            	// The response can arrive after the fragment is detached; getActivity
			            	// is then null, so the method returns before touching views or showing
			            	// a toast.
			            	if (getActivity() == null) {
			            		return;
			            	}
			            	try {
								// Only a true flag fills the views; a false flag leaves them as
								// they are, and a missing flag ends in the printed JSONException.
								if (response.getBoolean("flag") == Boolean.TRUE) {
									Toast.makeText(getActivity(),
											"昵称修改成功！" + response.getBoolean("flag"),
											Toast.LENGTH_SHORT).show();
									List<RankingListVO> rankingLists = parseJson(response);
									setData2View(rankingLists);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
			            }
			        }, new Response.ErrorListener() {
			            @Override
			            public void onErrorResponse(VolleyError error) {
			            	error.getMessage();
			                
			            }
			        });
			// Tagging with the class's simple name lets the queued request be found again by tag,
			// as RequestQueue.cancelAll does.
			getRequest.setTag(RankingListFragment.class.getSimpleName());
			DSCPApplication.getInstance().getRequestQueue().add(getRequest);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Asks for up to 100 entries starting at 1, with the month query method, for fixed org and
	 * subject codes.
	 */
	protected String getQueryParam(){
		StringBuilder param = new StringBuilder().append("?orgCode=").append("1")
		.append("&subjectType=").append("111").append("&queryMethod=").append("month")
		.append("&iDisplayStart=1").append("&iDisplayLength=100");
		return param.toString();
	}
	
	protected String getRankingListType(){
		return "current";
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Same one-time inflate as PracticeFragment: later calls reuse the view and the data is
		// loaded only once.
		if (mMainView == null) {
			mMainView = inflater.inflate(R.layout.exam_fragment_ranking_list, container, false);
	        
			initView();
			
		}
		
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeView(mMainView);
		}
		
		return mMainView;
	}
	
	protected List<RankingListVO> parseJson(JSONObject response)
	{
		// Each object in "results" becomes a VO with a 1-based rank, so the first entry gets rank
		// 1. A JSONException from a missing array or field stops the parse and returns the entries
		// read so far, which may be none.
		List<RankingListVO> rankingList = new ArrayList<RankingListVO>();
		try {
			JSONArray rankingLists =  response.getJSONArray("results");
			if(rankingLists.length() > 0)
			{
				int index = 0;
				for(int i  = 0; i < rankingLists.length(); i++,index++)
				{
					JSONObject jsonObj = rankingLists.getJSONObject(i);
					RankingListVO vo = new RankingListVO();
					vo.setIndex(index+1);
					vo.setName(jsonObj.getString("name"));
					vo.setSex(jsonObj.getString("sex"));
					vo.setScore(jsonObj.getString("score"));
					vo.setTimeLeng(jsonObj.getString("timeLeng"));
					
					rankingList.add(vo);
				}
			}
		} catch (JSONException e) {
		}
		
		return rankingList;
	}
	
	protected void setData2View(List<RankingListVO> rankingLists)
	{
		// The first three results fill the top-three slots; entries from the fourth on go to the
		// list.
		if(!rankingLists.isEmpty()){
			// Math.min covers short lists: with two entries only the first two slots are filled,
			// and the third keeps the layout's text.
			for(int i = 0;i < Math.min(3, rankingLists.size()); i ++){
				RankingListVO vo = rankingLists.get(i);
				m_textViewNames.get(i).setText(vo.getName());
				// Joins score, "分" and timeLeng with no spaces, so score "90" and timeLeng "30"
				// give "90分30".
				m_textViewScores.get(i).setText(new StringBuilder().append(vo.getScore()).append("分").append(vo.getTimeLeng()).toString());
			}
			if(rankingLists.size() > 3){
				// With five entries, subList(3, 5) gives the list its fourth and fifth entries;
				// the sublist is a view backed by rankingLists.
				List<RankingListVO> rankingList2 = rankingLists.subList(3, rankingLists.size());
				RankingListAdapter rankingListAdapter = new RankingListAdapter(getActivity(), rankingList2);
				m_listView.setAdapter(rankingListAdapter);
			}
		}
	}
}
