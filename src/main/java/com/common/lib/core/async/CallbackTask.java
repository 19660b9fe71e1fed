/*
 * Base for async tasks that turn inputs of type T2 into a result of type T in the background and
 * then hand that result to a Callback2. Subclasses supply the background work.
 */
package com.common.lib.core.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 异步任务，完成后给UI线程的回调函数
 */
//T2是访问接口的传输类型，T是访问接口返回值类型
public abstract class CallbackTask<T2,T> extends AsyncTask<T2, Void, T>{
	//调用返回值的
	private Callback2<T> callback;
	private Context context=null;
	private Activity activity;

	public CallbackTask(Activity activity, Callback2<T> cb)
	{

		this.callback = cb;
		this.activity = activity;

	}

	@Override
	protected   void onPostExecute (T result){
		// Runs on the UI thread after the background work returns, so the callback may touch
		// views. The callback passed to the constructor must be non-null or this throws.
		callback.onResult(result);
	}

}
