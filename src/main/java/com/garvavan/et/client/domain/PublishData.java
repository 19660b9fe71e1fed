package com.garvavan.et.client.domain;

/**
 * One entry of a batch publish: the content for one receiving user.
 */
public class PublishData {
}
