/*
 * Click handler bound to one tab index. Clicking a tab other than the selected one calls
 * setSelection to restyle the row, then passes the index to the widget's listener if one is set;
 * clicking the selected tab does nothing.
 */
package com.galretix.dscp.ui.coach.widget;

import android.view.View;

/**
 * Tab点击事件监听
 */
final class  TabClickListener implements View.OnClickListener {
	/** tab的索引（非资源id）值 */
	private final int tabIndex;
	final ScrollableTabWidget tabWidget;

	TabClickListener(ScrollableTabWidget tabWidget, int tabIndex) {
		super();
		this.tabWidget = tabWidget;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void onClick(View v) {
		if (this.tabWidget.selection != this.tabIndex) {
			this.tabWidget.setSelection(this.tabIndex);
			if (this.tabWidget.tabChangedListener != null) {
				this.tabWidget.tabChangedListener.onTabChanged(this.tabIndex);
			}
		}

	}

}
