package com.galretix.dscp.ui.student.adapter;

import android.widget.TextView;

/**
 * 首页宫格各格的View的Holder<br>
 * 将首页宫格中的View的包含的元素包装起来，将界面元素View与数据区分开。
 */
final class CoachHomeGridHolder {
	/** 徽章 */
	TextView badge;
	/** 宫格中各格的标签 */
	public TextView label;

	/** 当前的适配器 */
	final CoachHomeGridAdapter owner;
	
	/** 
	 * 构造方法，创建一个新的CoachHomeGridHolder实例。
	 * @param owner 当前的适配器
	 */
	CoachHomeGridHolder(CoachHomeGridAdapter owner) {
		// The badge and label are filled in by the adapter after construction.
		this.owner = owner;
	}
}
