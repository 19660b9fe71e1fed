package com.garvavan.et.param.impl;

import com.galretix.dscp.util.StreamUtils;
import com.garvavan.et.client.api.IContext;
import com.garvavan.et.common.enums.ServerType;
import com.garvavan.et.exception.EtRuntimeException;
import com.garvavan.et.internal.EtConfig;
import com.garvavan.et.param.ParamProvider;
import com.garvavan.et.util.EncryptUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks the load balancer for the address of a server.
 * <p>
 * The load balancer is the context's server domain and port when the app set them, else EtConfig's
 * lbIp/lbPort and then lbBackupIp/lbBackupPort. Request: HTTP GET
 * {@code http://lb/lb/server?type=IM|WS|FS&appKey=..&clientId=..&sign=..} (sign =
 * HMAC-SHA256 of appKey+clientId+type with the secret key); answer: the text "host:port".
 * When no load balancer answers, the IM server is taken on the load balancer's host (or
 * EtConfig's imBackupIp when the app named none) at EtConfig's imBackupPort; other types fail
 * with 202.
 */
public class DefaultParamProvider implements ParamProvider {

	private static final Logger log = LoggerFactory.getLogger(DefaultParamProvider.class);

	public static final String SERVER_TYPE = "_server_type_";

	public static final String SERVER_ADDRESS = "_server_address_";

	/**
	 * Connect and read timeout of a load-balancer request, in milliseconds.
	 */
	private static final int TIMEOUT = 5000;

	@Override
	public Map<String, Object> getParams(IContext ctx, Map<String, Object> params) {
		Object type = params == null ? null : params.get(SERVER_TYPE);
		if (!(type instanceof ServerType)) {
			throw new EtRuntimeException(202, "no server type asked for: " + type);
		}
		ServerType serverType = (ServerType) type;

		String address = askLoadBalancers(ctx, serverType);
		if (address == null && serverType == ServerType.IM) {
			address = imFallback(ctx);
			log.warn("no load balancer answered, using IM server {}", address);
		}
		if (address == null) {
			throw new EtRuntimeException(202, "【" + serverType.getCode() + " Server info】 not given by any load balancer");
		}

		Map<String, Object> result = new HashMap<String, Object>(params);
		result.put(SERVER_ADDRESS, address);
		return result;
	}

	/**
	 * The load balancers to ask, in order, as {host, port}.
	 */
	private static List<String[]> loadBalancers(IContext ctx) {
		EtConfig config = EtConfig.getInstance();
		List<String[]> list = new ArrayList<String[]>();
		if (ctx != null && ctx.getServerDomain() != null) {
			String port = ctx.getServerPort() != null ? ctx.getServerPort() : config.<String>get("lbPort");
			list.add(new String[] { ctx.getServerDomain(), port });
		} else {
			list.add(new String[] { config.<String>get("lbIp"), config.<String>get("lbPort") });
			list.add(new String[] { config.<String>get("lbBackupIp"), config.<String>get("lbBackupPort") });
		}
		return list;
	}

	private static String askLoadBalancers(IContext ctx, ServerType type) {
		for (String[] lb : loadBalancers(ctx)) {
			if (lb[0] == null || lb[1] == null) {
				continue;
			}
			try {
				String address = request(lb[0], lb[1], ctx, type);
				if (address != null) {
					return address;
				}
			} catch (IOException e) {
				log.warn("load balancer {}:{} failed: {}", lb[0], lb[1], e.toString());
			}
		}
		return null;
	}

	/**
	 * One load-balancer request; null when it answers other than 200 or with an empty body.
	 */
	private static String request(String host, String port, IContext ctx, ServerType type) throws IOException {
		String appKey = ctx == null ? null : ctx.getAppKey();
		String clientId = ctx == null ? null : ctx.getClientId();
		StringBuilder url = new StringBuilder("http://").append(host).append(':').append(port)
				.append("/lb/server?type=").append(type.getCode());
		if (appKey != null) {
			url.append("&appKey=").append(URLEncoder.encode(appKey, "UTF-8"));
		}
		if (clientId != null) {
			url.append("&clientId=").append(URLEncoder.encode(clientId, "UTF-8"));
		}
		String sign = EncryptUtil.sign(ctx == null ? null : ctx.getSecretKey(),
				(appKey == null ? "" : appKey) + (clientId == null ? "" : clientId) + type.getCode());
		if (sign != null) {
			url.append("&sign=").append(sign);
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				log.warn("load balancer {}:{} answered {}", host, port, connection.getResponseCode());
				return null;
			}
			String body = StreamUtils.readStream(connection.getInputStream());
			return body == null || body.trim().length() == 0 ? null : body.trim();
		} finally {
			connection.disconnect();
		}
	}

	private static String imFallback(IContext ctx) {
		EtConfig config = EtConfig.getInstance();
		String host = ctx != null && ctx.getServerDomain() != null ? ctx.getServerDomain() : config.<String>get("imBackupIp");
		String port = config.get("imBackupPort");
		return host == null || port == null ? null : host + ":" + port;
	}

}
