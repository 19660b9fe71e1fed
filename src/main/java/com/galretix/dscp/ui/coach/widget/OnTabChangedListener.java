package com.galretix.dscp.ui.coach.widget;

/**
 * 用户操作滚动Tab时的事件监听接口
 *
 */
public interface OnTabChangedListener {
	/**
	 * Tab切换时的事件处理
	 *
	 * @param index
	 *            被选中的Tab索引
	 */
	public void onTabChanged(int index);
}
