/*
 * Looks up IM and WS server addresses through a parameter provider and stores them in the shared
 * EtConfig singleton. Both configure methods ask DefaultParamProvider for the "_server_address_"
 * entry under a server type, split it into host and port, then write the parts into EtConfig.
 * Nothing is stored unless the address passes both checks in parseAddress.
 */
package com.garvavan.et.download;

import com.garvavan.et.client.api.IContext;
import com.garvavan.et.common.enums.ServerType;
import com.garvavan.et.download.util.StringUtil;
import com.garvavan.et.exception.EtRuntimeException;
import com.garvavan.et.internal.EtConfig;
import com.garvavan.et.param.ParamProvider;
import com.garvavan.et.param.impl.DefaultParamProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerConfig {

    /**
     * Validates a host:port string in two steps and returns its two parts in order, host first.
     */
    private static List<String> parseAddress(String address, ServerType type){
        // An address with no colon fails here with a plain RuntimeException naming the server type
        // and the address.
        if (!address.contains(":")){
            StringBuilder message = new StringBuilder(100);
            message.append("【").append(type.getCode()).append(" Server info】 access failed. because 【").append(address).append("】. Please contact your administrator.");
            throw new RuntimeException(message.toString());
        }

        List<String> arr = StringUtil.split(address,":");
        // A split result that is null or does not have exactly two entries is rejected with error
        // code 204.
        if (arr == null || arr.size() != 2){
            String message = "get " + type.getCode() + " Server info Incorrect number format【" + address + "】! Please contact your administrator.";
            throw new EtRuntimeException(204, message);
        }
        return arr;
    }

    /*
        配置IM的服务信息
     */
    public static void configureImServer(IContext ctx){
        final ParamProvider provider = new DefaultParamProvider();
        Map<String, Object> para = new HashMap<>();
        para.put("_server_type_", ServerType.IM);
        // The request map carries only the server type, so the provider must know how to resolve
        // the address from the context and that type alone.
        String address = (String) provider.getParams(ctx, para).get("_server_address_");
        List<String> arr = parseAddress(address, ServerType.IM);
        // The setters chain on the singleton, so the IM host and port are set together on the same
        // shared instance.
        EtConfig.getInstance().setImIp(arr.get(0)).setImPort(arr.get(1));
    }

    /*
        配置WS的服务信息
     */
    public static void configureWsServer(IContext ctx){
        final ParamProvider provider = new DefaultParamProvider();
        Map<String, Object> para = new HashMap<>();
        para.put("_server_type_", ServerType.WS);
        String address = (String) provider.getParams(ctx, para).get("_server_address_");
        List<String> arr = parseAddress(address, ServerType.WS);
        EtConfig.getInstance().setWebUrl("http://"+arr.get(0) + ":"+arr.get(1));
    }

}
