package com.galretix.dscp.ui.coach;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.ui.coach.adapter.StudentListAdapter;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练端我的学员页：the all-students list of CoachAllStudentFragment with a name search on top.
 * The search (keyboard search key) asks the server for matching students and shows them in a
 * second list in place of the paged one; an empty search, or the back key in
 * CoachNewMyStudentActivity.onKeyDown, brings the paged list back. Loads its first page itself.
 */
public class CoachAllStudentSearchFragment extends CoachAllStudentFragment implements TextView.OnEditorActionListener {

	private EditText searchEdit = null;

	private ListView searchListView = null;

	private TextView emptySearchText = null;

	/** "全部学员" label over the paged list; also shows its count. */
	private TextView allTab = null;

	/** Label over the search results; also shows their count. */
	private TextView searchTab = null;

	private List<CoachStudentInfo> searchStudents = new ArrayList<CoachStudentInfo>();

	private StudentListAdapter searchAdapter = null;

	public CoachAllStudentSearchFragment() {
		layoutId = R.layout.fragment_coach_mystu_allstu_search;
		logTag = CoachAllStudentSearchFragment.class.getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		allTab = countView;
		searchTab = (TextView) contentView.findViewById(R.id.coach_new_mystu_seachstu);
		emptySearchText = (TextView) contentView.findViewById(R.id.tv_coach_new_search_nullallstu);
		searchListView = (ListView) contentView.findViewById(R.id.listView_coach_newstu_byallstudent_search);
		searchAdapter = new StudentListAdapter(getActivity(), searchStudents);
		searchListView.setAdapter(searchAdapter);
		searchEdit = (EditText) contentView.findViewById(R.id.edit_coach_allstu_search);
		searchEdit.setOnEditorActionListener(this);
		// The view is created again when the pager brings the page back; the list kept in
		// students is shown then without a new request.
		if (students.isEmpty()) {
			pageIndex = 0;
			loadStudents(0, 0, pageSize);
		}
		return contentView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The search key of the soft keyboard, or Enter on a hardware keyboard.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			searchStudents(searchEdit.getText().toString().trim());
			return true;
		}
		return false;
	}

	private void searchStudents(String name) {
		if (name.equals("")) {
			showAllStudents();
			return;
		}
		String coachId = String.valueOf(DSCPApplication.getInstance().getLoginUserId());
		if (coachId == null) {
			Toast.makeText(getActivity(), "获取教练ID失败，请重新登陆", Toast.LENGTH_SHORT).show();
			return;
		}
		searchStudents.clear();
		searchAdapter.notifyDataSetChanged();
		searchListView.setVisibility(View.VISIBLE);
		emptySearchText.setVisibility(View.GONE);
		swipeLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		listLayout.setVisibility(View.GONE);
		allTab.setVisibility(View.GONE);
		searchTab.setVisibility(View.VISIBLE);
		// Up to 100 matches of all the coach's students (type=0) in one request, with no paging.
		String url = DSCPApplication.getInstance().getBaseUrl() + "coach/findStudentList/" + coachId
				+ CoachStudentListLoader.buildFilteredQueryParams(0, 0, 100, name);
		new CoachStudentListLoader(getActivity()).loadStudents(url, searchStudents, searchAdapter, emptySearchText, searchTab);
	}

	/**
	 * Leaves search mode; the same steps as the back key in CoachNewMyStudentActivity.
	 */
	private void showAllStudents() {
		searchListView.setVisibility(View.GONE);
		emptySearchText.setVisibility(View.GONE);
		swipeLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		searchEdit.setText("");
		allTab.setVisibility(View.VISIBLE);
		searchTab.setVisibility(View.GONE);
	}
}
