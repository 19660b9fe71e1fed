/*
 * Handles a tap on a booking's contact button. It reads the coach's IM id, phone number, name and
 * sex type from the order given at construction, adds the signed-in student's own sex type, and
 * passes them all to the adapter's static contact dialog.
 */
package com.galretix.dscp.ui.student.adapter;

import android.view.View;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.StudentBookOrder;
import com.galretix.dscp.model.StudentPersonalInfo;

/**
 * 我的约单中联系按钮的点击监听器<br>
 * 点击联系按钮后联系该约单的教练。
 */
final class BookOrderContactListener implements View.OnClickListener {
	/** 当前的约单对象 */
	private final StudentBookOrder order;
	
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;
	
	/** 
	 * 构造方法，创建一个新的BookOrderContactListener实例。
	 * @param owner 当前的适配器
	 * @param order 当前的约单对象
	 */
	BookOrderContactListener(StudentBookOrderAdapter owner,
			StudentBookOrder order) {
		this.owner = owner;
		this.order = order;
	}

	/**
	 * 点击联系按钮后，用约单中教练的信息和学员自己的性别发起联系。
	 */
	@Override
	public final void onClick(View v) {
		String targetId = order.getImUserId();
		String targetNumber = order.getMobileNo();
		String targetName = order.getEmpIdCoachName();
		String targetSexType = order.getCoachSexType();
		
		StudentPersonalInfo info = (StudentPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo();
		// The sex type defaults to an empty string, so the dialog still opens when no personal
		// info is loaded.
		String selfSexType = "";
		if (null != info) {
			selfSexType = info.getSexType();
		}
		
		StudentBookOrderAdapter.showContactDialog(owner, targetNumber, targetId, targetName, targetSexType, selfSexType);
	}
}
