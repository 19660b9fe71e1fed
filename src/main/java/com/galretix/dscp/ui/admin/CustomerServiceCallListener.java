package com.galretix.dscp.ui.admin;

import com.galretix.dscp.ui.common.PhoneCallClickListener;
import com.galretix.dscp.util.AppConfig;

/**
 * 客服电话对话框中点击号码：直接拨打小驾客服电话 AppConfig.servicePhone。
 */
final class CustomerServiceCallListener extends PhoneCallClickListener {

	CustomerServiceCallListener(AdminNewHomeActivity activity) {
		super(AppConfig.servicePhone, activity);
	}
}
