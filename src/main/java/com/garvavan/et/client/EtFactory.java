/*
 * getEtContext hands out an empty context to fill in. create checks it, stores it in the EtConfig
 * singleton, and builds an EtManagerImpl around an ImClient for that context. Each requested
 * module then adds its entry to EtConfig and to the manager: FILE adds a FileClient, and WEB adds
 * a proxy that fails on every call.
 */
package com.garvavan.et.client;

import com.garvavan.et.client.api.IContext;
import com.garvavan.et.client.api.IWeb;
import com.garvavan.et.download.FileClient;
import com.garvavan.et.exception.EtRuntimeException;
import com.garvavan.et.im.mqtt.ImClient;
import com.garvavan.et.internal.EtConfig;
import com.garvavan.et.internal.EtContext;
import com.garvavan.et.internal.EtManagerImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Makes the ET context and, from a filled context, the manager with the IM connection and the
 * modules asked for.
 */
public class EtFactory {

	/**
	 * 创建一个新的配置对象
	 */
	public IContext getEtContext() {
		return new EtContext();
	}

	/**
	 * 创建EtManager; nothing is connected until EtManager.connect.
	 *
	 * @param context filled context (app key, client id, load balancer)
	 * @param modules WEB and/or FILE; AV is not supported and throws 10902, as does every WEB call
	 */
	public EtManager create(IContext context, ModuleType... modules) {
		// Only the client id is checked here; the other settings are not looked at.
		if (context == null || context.getClientId() == null) {
			throw new EtRuntimeException(10001, "context and its client id must be set before create");
		}
		EtConfig config = EtConfig.getInstance();
		config.put("context", context);

		EtManagerImpl manager = new EtManagerImpl(new ImClient(context));
		// Null or empty modules give a manager with the IM connection only, and null entries are
		// skipped.
		if (modules != null) {
			for (ModuleType module : modules) {
				if (module == ModuleType.WEB) {
					// The app only takes the web module (ImConnectCallback) and calls none of its
					// buddy and group methods: each of them fails with 10902.
					IWeb web = (IWeb) Proxy.newProxyInstance(IWeb.class.getClassLoader(), new Class<?>[] { IWeb.class },
							new InvocationHandler() {
								@Override
								public Object invoke(Object proxy, Method method, Object[] args) {
									// Proxy sends toString, equals and hashCode through this
									// handler as well, so even those throw.
									throw new EtRuntimeException(10902, "web " + method.getName() + " is not supported");
								}
							});
					config.put(ModuleType.WEB.getCode(), web).put("isExistsHttp", true);
					manager.configWeb(web);
				} else if (module == ModuleType.FILE) {
					config.put("isExistsFile", true);
					manager.configFile(new FileClient());
				} else if (module != null) {
					// Modules listed before this one are already set in EtConfig when it throws.
					throw new EtRuntimeException(10902, "module " + module.getCode() + " is not supported");
				}
			}
		}
		return manager;
	}

}
