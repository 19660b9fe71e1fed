/*
 * Carries the user id and a flag, true for online, for each change in a user's presence.
 */
package com.garvavan.et.client.callback;

/**
 * Told when a user comes online or goes offline; ImClient handles no such pushes and never tells it.
 */
public interface IUserStatusListener extends IListener {

	void onStatusChanged(String userId, boolean online);

}
