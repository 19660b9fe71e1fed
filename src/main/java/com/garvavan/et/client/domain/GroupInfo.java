package com.garvavan.et.client.domain;

/**
 * A chat group as the web module returns it.
 */
public class GroupInfo {
}
