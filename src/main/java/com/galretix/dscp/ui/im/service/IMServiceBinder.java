/*
 * Binder that holds the IMNewService it was built with and hands that same instance back to
 * whoever binds.
 */
package com.galretix.dscp.ui.im.service;

import android.os.Binder;

/**
 * imService的binder对象，用于外部与服务之间通信，获取service onBind 后返回binder
 * 
 */
public final  class IMServiceBinder extends Binder{
	
	final IMNewService service;
	
	public IMServiceBinder(IMNewService service){
		this.service = service;
	}
	
    /**
     * 功能说明：获取service服务对象，通过返回的service对象可以掉用服务里面的各种方法
     * 
     * @return IMNewService对象
     */
	public final IMNewService getService(){
		return this.service;
	}

}
