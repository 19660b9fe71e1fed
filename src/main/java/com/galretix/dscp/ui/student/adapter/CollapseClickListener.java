/*
 * Collapses a booking's expanded item list. Each child of the layout from index MAX_VISIBLE_ITEMS
 * onward is set GONE, then the collapse button hides and the expand button shows again.
 * ExpandClickListener creates a new instance of this listener each time it expands the list.
 */
package com.galretix.dscp.ui.student.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * “隐藏部分”按钮点击监听器<br>
 * 在“隐藏部分”按钮点击后，隐藏约单中所有多余的子条目，同时显示“显示更多”按钮的监听器。
 */
final class CollapseClickListener implements View.OnClickListener {
	/** 包含约单所有子条目的布局 */
	private final LinearLayout layout;
	
	/** “隐藏部分”按钮 */
	private final TextView collapseButton;
	
	/** “显示更多”按钮 */
	private final TextView expandButton;
	
	/** 当前点击的“显示更多”点击的处理者 */
	final ExpandClickListener expander;

	/**
	 * 构造方法，创建一个新的CollapseClickListener实例。
	 * @param expander 当前点击的“显示更多”点击的处理者
	 * @param layout 包含约单所有子条目的布局
	 * @param collapseButton “隐藏部分”按钮
	 * @param expandButton “显示更多”按钮
	 */
	CollapseClickListener(ExpandClickListener expander, LinearLayout layout,
			TextView collapseButton, TextView expandButton) {
		this.expander = expander;
		this.layout = layout;
		this.collapseButton = collapseButton;
		this.expandButton = expandButton;
	}

	/**
	 * “隐藏部分”按钮点击时调用，隐藏约单中所有多余的子条目。
	 */
	@Override
	public final void onClick(View v) {
		final int childNum = layout.getChildCount();
		// Children below MAX_VISIBLE_ITEMS stay visible. If the layout has no more children than
		// that, nothing is hidden and only the two buttons swap.
		for (int i = StudentBookOrderAdapter.MAX_VISIBLE_ITEMS; i < childNum; i++) {
			View childView = layout.getChildAt(i);
			childView.setVisibility(View.GONE);
		}
		collapseButton.setVisibility(View.GONE);
		expandButton.setVisibility(View.VISIBLE);
	}

}
