/*
 * Lifecycle contract with two calls: connect and destroy.
 */
package com.garvavan.et.client.api;

public interface ILifeCycle {

	void connect();

	void destroy();
	
}
