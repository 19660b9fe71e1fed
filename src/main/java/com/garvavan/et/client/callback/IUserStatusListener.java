package com.garvavan.et.client.callback;

/**
 * Told when a user comes online (topic online@id) or goes offline (offline@id).
 */
public interface IUserStatusListener extends IListener {

	void onStatusChanged(String userId, boolean online);

}
