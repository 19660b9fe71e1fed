/*
 * Caches one complaint choice row's name label and checkbox for ComplainChoiceAdapter. Both start
 * null and must be looked up from the row view before use.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 投诉选项的ViewHolder<br>
 * 用于配合ComplainChoiceAdapter中的getView方法缓存ListView单条数据中的组件引用，从而简化适配器
 * 的逻辑。
 */
final class ComplainViewHolder2 {
	/** 当前的适配器 */
	final ComplainChoiceAdapter owner;

	/** 列表项的投诉项目名称 */
	public TextView label;

	/** 列表项的投诉复选框 */
	public CheckBox checkBox;
	
	/** 
	 * 构造方法，创建一个新的ComplainViewHolder2实例。
	 * @param owner 当前的适配器
	 */
	ComplainViewHolder2(ComplainChoiceAdapter owner) {
		this.owner = owner;
		label = null;
		checkBox = null;
	}
}
