package com.garvavan.et.client.domain;

/**
 * Outcome of a web call that returns no record.
 */
public class ResultEntity {
}
