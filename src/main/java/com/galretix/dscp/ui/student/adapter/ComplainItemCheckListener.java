/*
 * Keeps one complaint item's selected flag in step with its checkbox. Each checked-state change,
 * whether from a tap or from a setChecked call, is written straight to the item given at
 * construction.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.CompoundButton;

import com.galretix.dscp.model.StudentComplainItem;

/**
 * 投诉项目检查框状态改变监听器<br>
 * 投诉项目检查框状态改变监听器根据复选框的状态改变投诉项目的选中状态，从而使列表中项目的选中
 * 状态与复选框的状态保持一致。
 */
final class ComplainItemCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	/** 当前的适配器 */
	final ComplainChoiceAdapter adapter;

	/**  当前的投诉项目*/
	private final StudentComplainItem item;

	/**
	 * 构造方法，创建一个新的ComplainItemCheckListener实例。
	 * @param adapter 当前的适配器
	 * @param item 当前的投诉项目
	 */
	ComplainItemCheckListener(
			ComplainChoiceAdapter adapter, StudentComplainItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	/** 重写方法，当投诉项目的选中状态改变时调用。 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// 更新投诉项目实例的选中属性
		item.setSelect(isChecked);
	}
	
}
