/*
 * T is the result type; with Void, as for the connect callback, the result is always null.
 */
package com.garvavan.et.client.callback;

/**
 * Result of an asynchronous ET call; on failure the result (may be null) comes with the cause.
 */
public interface ICallback<T> {

	void onSuccess(T result);

	void onFailure(T result, Throwable throwable);

}
