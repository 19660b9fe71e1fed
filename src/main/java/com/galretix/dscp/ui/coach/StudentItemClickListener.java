/*
 * Toggles one student row between unselected (state 1) and selected (state 2). It keeps the
 * adapter's shared selectedCount and the fragment's count label in step, and it refuses a new
 * selection once the count equals remainingBooks.
 */
package com.galretix.dscp.ui.coach;

import android.view.View;

import com.galretix.dscp.util.ToastUtils;

final class StudentItemClickListener implements View.OnClickListener {
	private final StudentItemViewHolder holder;
	private final StudentItem item;
	// The enclosing adapter.
	final StudentListAdapter adapter;
	
	StudentItemClickListener(StudentListAdapter adapter, StudentItemViewHolder holder, StudentItem item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// 如果已选 ==>> 取消选择
		if (holder.nameView.isChecked()) {
			holder.nameView.setChecked(false);
			item.state = 1;
			adapter.selectedCount--;
		}
		// 如果未选 ==>> 选择
		else {
			// 如果已选的个数等于预约的学员的人数，则不能再选择了。
			if (adapter.fragment.remainingBooks == adapter.selectedCount) {
				// For example, with remainingBooks 3 and three students chosen, the toast reads
				// "已选择 3人,不能超过可预约余数3" and the row stays unchanged.
				ToastUtils.showToast(adapter.fragment.getActivity(),
						"已选择 " + adapter.selectedCount + "人," + "不能超过可预约余数" + adapter.fragment.remainingBooks);
				return;
			}
			holder.nameView.setChecked(true);
			item.state = 2;
			adapter.selectedCount++;
		}
		adapter.fragment.selectedCountView.setText(String.format("已选择 %d 人", adapter.selectedCount));
		// The row is redrawn from the new state so that the indicator matches the checked name.
		StudentListAdapter.updateRowState(holder, item);
	}
}
