package com.garvavan.et.client.domain;

/**
 * A user of the IM server as the web module sends and returns it.
 */
public class UserInfo {
}
