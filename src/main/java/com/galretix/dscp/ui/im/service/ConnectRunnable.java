/*
 * Builds an EtManager with the web and file modules, installs the service's connect callback and
 * receive listener, and starts connecting, all on the thread the service starts for it. The
 * connecting flag stops a second attempt while one is under way and is cleared if setup throws.
 */
package com.galretix.dscp.ui.im.service;

import com.garvavan.et.client.ModuleType;

final class ConnectRunnable implements Runnable {
	final IMNewService service;

	ConnectRunnable(final IMNewService service) {
		super();
		this.service = service;
	}

	public final void run() {
		if (!service.connecting) {
			service.connecting = true;
			try {
				service.etManager = service.etFactory.create(service.etContext, ModuleType.WEB, ModuleType.FILE);
				service.etManager.setConnectCallback(service.connectCallback = new ImConnectCallback(service));
				service.etManager.setListener(service.receiveListener = new ReceiveMessageListener(service));
				service.etManager.connect();
			} catch (Exception e) {
				e.printStackTrace();
				// Cleared so a later onStartCommand can try to connect again.
				service.connecting = false;
			}
		}	
	}
	
}
