/*
 * Single-method callback that receives a value of type T, such as the result an async task
 * produces.
 */
package com.common.lib.core.async;

/**
 * 描述回调方法待T类型 T就是访问接口的返回值的类型
 */
public interface  Callback2<T> {
	void onResult(T data);
}
