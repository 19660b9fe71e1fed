/*
 * Callback for incoming EtMsg messages and for a lost connection's cause.
 */
package com.garvavan.et.client.callback;

import com.garvavan.et.client.domain.EtMsg;

public interface IReceiveListener extends IListener {

	void onMessage(EtMsg etMsg);
	
	void connectionLost(Throwable throwable);

}
