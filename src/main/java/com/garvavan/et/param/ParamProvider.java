package com.garvavan.et.param;

import com.garvavan.et.client.api.IContext;

import java.util.Map;

/**
 * Supplies run-time parameters of the client, such as the address of a server of a given type.
 * The request map names what is wanted ("_server_type_"); the answer carries it
 * ("_server_address_" as "host:port").
 */
public interface ParamProvider {

	Map<String, Object> getParams(IContext ctx, Map<String, Object> params);

}
