package com.garvavan.et.client.callback;

/**
 * Marker for every listener the ET client calls back (messages, files, user status).
 */
public interface IListener {

}
