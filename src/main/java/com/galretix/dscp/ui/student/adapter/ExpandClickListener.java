/*
 * Expands a booking's item list. It makes each layout child from index MAX_VISIBLE_ITEMS onward
 * visible, then swaps the expand button for the collapse button.
 */
package com.galretix.dscp.ui.student.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * “显示更多”按钮点击监听器<br>
 * 在“显示更多”按钮点击后，显示约单中当前隐藏的子条目，同时显示“隐藏部分”按钮的监听器。
 */
final class ExpandClickListener implements View.OnClickListener {
	/** 包含约单所有子条目的布局 */
	private final LinearLayout layout;
	
	/** “显示更多”按钮 */
	private final TextView expandButton;
	
	/** “隐藏部分”按钮 */
	private final TextView collapseButton;
	
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;
	
	/**
	 * 构造方法，创建一个新的ExpandClickListener实例。
	 * @param owner 当前的适配器
	 * @param layout 包含约单所有子条目的布局
	 * @param expandButton “显示更多”按钮
	 * @param collapseButton “隐藏部分”按钮
	 */
	ExpandClickListener(StudentBookOrderAdapter owner, LinearLayout layout,
			TextView expandButton, TextView collapseButton) {
		this.owner = owner;
		this.layout = layout;
		this.expandButton = expandButton;
		this.collapseButton = collapseButton;
	}
	
	/**
	 * “显示更多”按钮点击时调用
	 */
	@Override
	public final void onClick(View v) {
		// 获取子条目个数
		final int childNum = layout.getChildCount();
		for (int i = StudentBookOrderAdapter.MAX_VISIBLE_ITEMS; i < childNum; i++) {
			View childView = layout.getChildAt(i);
			childView.setVisibility(View.VISIBLE);
		}

		expandButton.setVisibility(View.GONE);
		collapseButton.setVisibility(View.VISIBLE);
		// A new CollapseClickListener with the same layout and buttons is attached on every
		// expand. The collapse button therefore responds only after an expand, and collapsing puts
		// the list back in the state this listener can expand again.
		collapseButton.setOnClickListener(new CollapseClickListener(this,
				layout, collapseButton, expandButton));
	}
}
