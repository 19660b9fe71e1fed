/*
 * Process-wide key-value store of connection settings. Every value lives in one static
 * ConcurrentHashMap, and the single eager instance offers typed setters and getters that wrap the
 * generic put and get. Setters return this so calls can chain, as the constructor does when it
 * seeds load-balancer, backup load-balancer and backup IM settings plus two false flags. Getters
 * cast without checking, so reading a key as the wrong type throws ClassCastException in the
 * caller.
 */
package com.garvavan.et.internal;

import com.garvavan.et.exception.EtRuntimeException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 查询Et配置
 *
 */
public class EtConfig{
	/**
	 * 配置内容
	 */
	private static Map<String, Object> values = new ConcurrentHashMap<String, Object>();
	
	/**
	 * This line must stay below values. Static fields initialize in text order, and the
	 * constructor writes into values, which would still be null if it were declared after this
	 * line.
	 */
	private static EtConfig instance = new EtConfig();
	
	/**
	 * 禁止外部实例化
	 */
	private EtConfig(){
		super();
		
		setLbIp("203.0.113.10").setLbPort("8085");
		setLbBackupIp("203.0.113.10").setLbBackupPort("8085");
		
		setImBackupIp("203.0.113.10").setImBackupPort("1883");
		
		put("isExistsHttp", false).put("isExistsFile", false);
	}
	
	/**
	 * 获取实例对象
	 * @return 获取配置类实例对象
	 */
	public static EtConfig getInstance(){
		return instance;
	}
	
	/**
	 * 获取Web访问URL
	 *
	 * @return url
	 */
	public String getWebUrl(){
		// Returns null until setWebUrl, or put with the same key, has stored a value.
		return get("webUrl");
	}
	
	/**
	 * 设置Web访问URL
	 *
	 * @param url
	 */
	public EtConfig setWebUrl(String url){
		put("webUrl", url);
		return this;
	}
	
	/**
	 * 获取文件服务器IP地址
	 *
	 * @return ip
	 */
	public String getFileIp(){
		return get("fileIp");
	}
	
	/**
	 * 设置文件服务器IP地址
	 *
	 * @param ip
	 */
	public EtConfig setFileIp(String ip){
		put("fileIp", ip);
		return this;
	}
	
	/**
	 * 获取文件服务器端口
	 *
	 * @return port
	 */
	public String getFilePort(){
		return get("filePort");
	}
	
	/**
	 * 设置文件服务器端口
	 *
	 * @param port
	 */
	public EtConfig setFilePort(String port){
		put("filePort", port);
		return this;
	}
	
	/**
	 * 设置负载均衡IP地址
	 *
	 * @param ip
	 */
	public EtConfig setLbIp(String ip){
		put("lbIp", ip);
		return this;
	}
	
	/**
	 * 设置负载均衡端口
	 *
	 * @param port
	 */
	public EtConfig setLbPort(String port){
		put("lbPort", port);
		return this;
	}

	public EtConfig setLbBackupIp(String lbBackupIp) {
		put("lbBackupIp", lbBackupIp);
		return this;
	}

	public EtConfig setLbBackupPort(String lbBackupPort) {
		put("lbBackupPort", lbBackupPort);
		return this;
	}

	public EtConfig setImIp(String imIp) {
		put("imIp", imIp);
		return this;
	}

	public EtConfig setImPort(String imPort) {
		put("imPort", imPort);
		return this;
	}

	public EtConfig setImBackupIp(String imBackupIp) {
		put("imBackupIp", imBackupIp);
		return this;
	}

	public EtConfig setImBackupPort(String imBackupPort) {
		put("imBackupPort", imBackupPort);
		return this;
	}
	
	/**
	 * 获取SIP服务器地址
	 * 
	 * @return url
	 */
	public String getSipUrl(){
		// The sip, stun and turn keys have getters only here; they get a value only through the
		// generic put with the same key strings.
		return get("sipUrl");
	}
	
	/**
	 * 获取STUN服务器地址
	 * 
	 * @return url
	 */
	public String getStunUrl(){
		return get("stunUrl");
	}
	
	/**
	 * 获取TURN服务器地址
	 * 
	 * @return url
	 */
	public String getTurnUrl(){
		return get("turnUrl");
	}
	
	/**
	 * 缓存当前配置
	 * 
	 * @param key
	 * @param value
	 */
	public <T> EtConfig put(String key, T value){
		
		// A null key is rejected with code 212. A null value is not checked, and ConcurrentHashMap
		// throws NullPointerException for it, so any setter called with null throws.
		if(key == null){
			throw new EtRuntimeException(212);
		}
		
		values.put(key, value);
		return this;
	}
	
	/**
	 * 删除缓存
	 * 
	 * @param key
	 */
	@SuppressWarnings("unchecked")
	public <X> X remove(String key){
		// Returns the removed value cast to the caller's type, or null when the key was absent.
		return (X) values.remove(key);
	}
	
	/**
	 * 缓存中是否存在key对应的配置信息
	 * 
	 * @param key 关键字
	 * @return 是否存在关键字
	 */
	public boolean hasKey(String key){
		return values.containsKey(key);
	}
	
	/**
	 * 根据关键字，返回缓存的配置
	 * 
	 * @param key 关键字
	 * @return 对象
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String key){
		
		if(key == null){
			throw new EtRuntimeException(210);
		}
		
		// The map cannot hold nulls, so a null result always means the key is absent; a null key
		// is rejected with code 210 first.
		return values.containsKey(key) ? (T)values.get(key) : null;
	}
}
