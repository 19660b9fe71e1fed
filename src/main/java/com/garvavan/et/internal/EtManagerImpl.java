/*
 * Implements EtManager by forwarding connect, destroy and every listener setter to the IM object
 * given at construction. The file and web modules are optional and attached later through
 * configFile and configWeb. getFile and getWeb throw EtRuntimeException, with codes 10802 and
 * 10702, until the matching config call has stored a non-null module. The config calls must
 * therefore come before either getter is used.
 */
package com.garvavan.et.internal;

import com.garvavan.et.client.EtManager;
import com.garvavan.et.client.api.IFile;
import com.garvavan.et.client.api.IM;
import com.garvavan.et.client.api.IWeb;
import com.garvavan.et.client.callback.ICallback;
import com.garvavan.et.client.callback.IFileReceiveListener;
import com.garvavan.et.client.callback.IReceiveListener;
import com.garvavan.et.client.callback.IUserStatusListener;
import com.garvavan.et.exception.EtRuntimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EtManager具体处理类
 *
 */
public class EtManagerImpl implements EtManager{
	
	/**
	 * 日志处理
	 */
	public static final Logger logger = LoggerFactory.getLogger(EtManagerImpl.class);

	/**
	 * IM处理类
	 */
	private IM im;

	/**
	 * file模块处理类
	 */
	private IFile fileModule;

	/**
	 * web模块处理类
	 */
	private IWeb webModule;

	/**
	 * 构造
	 *
	 * @param im
	 */
	public EtManagerImpl(IM im) {
		// Each IM-facing method dereferences this field directly, so callers must supply a
		// non-null IM.
		this.im = im;
	}

	/**
	 * 连接IM
	 */
	@Override
	public void connect() {
		logger.debug("im connect.");
		im.connect();
	}

	/**
	 * 断开IM连接
	 */
	@Override
	public void destroy() {
		logger.debug("im destroy.");
		im.destroy();
	}

	/**
	 * 得到文件发送的相关接口
	 *
	 * @return 文件发送接口定义
	 */
	@Override
	public IFile getFile() {
		
		if (fileModule == null) {
			logger.error("file module not configured.");
			throw new EtRuntimeException(10802, "file module not configured, please first file config");
		}

		return fileModule;
	}

	/**
	 * 得到IM操作类的接口定义
	 *
	 * @return IM操作类的接口定义
	 */
	@Override
	public IM getIm() {
		return im;
	}

	/**
	 * 得到sdk版本号
	 *
	 * @return 版本号
	 */
	@Override
	public String getSdkVersion() {
		// Fixed string, not read from EtConfig or any other configuration.
		return "2.0.0.0";
	}

	/**
	 * 得到http,web相关的处理接口定义
	 *
	 * @return http,web处理接口定义
	 */
	@Override
	public IWeb getWeb() {
		
		if (webModule == null) {
			logger.error("web module not configured.");
			throw new EtRuntimeException(10702, "web module not configured, please first web config");
		}
		
		return webModule;
	}

	/**
	 * 设置服务器连接回调函数
	 *
	 * @param connectCallback 连接回调函数
	 */
	@Override
	public void setConnectCallback(ICallback<Void> connectCallback) {
		im.setConnectCallBack(connectCallback);
	}

	/**
	 * 设置文件接收时用户对完成接收文件的监听
	 *
	 * @param fileReceiveListener 文件接收的监听
	 */
	@Override
	public void setFileListener(IFileReceiveListener fileReceiveListener) {
		im.setFileReceiveListener(fileReceiveListener);
	}

	/**
	 * 设置用户对消息接收的监听
	 *
	 * @param messageReceiveListener 消息接收的监听
	 */
	@Override
	public void setListener(IReceiveListener messageReceiveListener) {
		im.setReceiveListener(messageReceiveListener);
	}

	/**
	 * 设置用户连接状态监听
	 *
	 * @param userStatusListener 连接状态监听
	 */
	@Override
	public void setUserStatusListener(IUserStatusListener userStatusListener) {
		im.setUserStatusListener(userStatusListener);
	}

	/**
	 * 设置文件接口类
	 *
	 * @param file 文件接口类
	 * @return 本对象
	 */
	public EtManager configFile(IFile file) {
		// config file module
		fileModule = file;
		// Returns this so configWeb can be chained. Passing null puts the module back in the state
		// where getFile throws.
		return this;
	}

	/**
	 * 设置web接口类
	 *
	 * @param web web接口类
	 * @return 本对象
	 */
	public EtManager configWeb(IWeb web) {
		webModule = web;
		return this;
	}
}
