/*
 * Carries what one network call needs: a type string, a parameter map, the expected result class
 * and answer shape, and options for caching, decoding, logging, session, timeout and priority,
 * plus an object handed back with the answer. The three typed constructors set priority to NORMAL
 * and timeout to 30 * 1000 (30000). The no-argument constructor leaves priority and backType null
 * and timeout at 0. The setters can change any of these after construction.
 */
package com.mibetec.welian.client;

import java.io.Serializable;
import java.util.Map;

public class Request<T> implements Serializable,
		Comparable<Request<T>> {
	/**
	 * A fixed id means Java serialization does not compute one from the shape of the class.
	 */
	private static final long serialVersionUID = -3884193219892207245L;

	/**
	 * These values name how the answer becomes a result; the ChatApi builders use BEAN, LIST and
	 * STRING.
	 */
	public enum BackType {
		BEAN, LIST, MAP, FILE_DOWN, STRING, JSONELEMENT,WEI_XIN_GET;
	}

	/** 请求接口 **/
	private String url;
	/** 请求类型 **/
	private String type;
	/** 请求参数 **/
	private Map<String, Object> data;
	/** 请求类 **/
	private Class<T> clazz;
	/** 请求回调类型 **/
	private BackType backType;
	/** 请求回调信息 **/
	private Object callBackInfo;
	/** 缓存地址 **/
	private String cachePath;
	/** 是否启用缓存 **/
	private boolean isCache;
	/**是否需要解密**/
	private boolean isDecode = true;

	private String sessionId;
	/**设置是否需要日志**/
	private boolean needLog;

	// 请求超时时长
	private int timeout;

	public enum Priority {
		LOW, NORMAL, HIGH, IMMEDIATE
	}

	/** 请求优先级 **/
	private Priority priority;

	public Request() {
	}

	/**
	 * 普通请求
	 * 
	 * @param type
	 * @param data
	 * @param clazz
	 * @param backType
	 */
	public Request(String type, Map<String, Object> data, Class<T> clazz,
			BackType backType) {
		this.type = type;
		// The map is kept as given, not copied, so changes the caller makes to it later show up in
		// the request.
		this.data = data;
		this.clazz = clazz;
		this.backType = backType;
		this.priority = Priority.NORMAL;
		this.timeout = 30 * 1000;
	}

	/**
	 * 带回调信息请求
	 * 
	 * @param type
	 * @param data
	 * @param clazz
	 * @param backType
	 * @param callBackInfo
	 */
	public Request(String type, Map<String, Object> data, Class<T> clazz,
			BackType backType, Object callBackInfo) {
		this.type = type;
		this.data = data;
		this.clazz = clazz;
		this.backType = backType;
		this.callBackInfo = callBackInfo;
		this.priority = Priority.NORMAL;
		this.timeout = 30 * 1000;
	}
	/**
	 * 可指定是否需要解密
	 * @param type
	 * @param data
	 * @param clazz
	 * @param backType
	 * @param isDecode
	 */
	public Request(String type, Map<String, Object> data, Class<T> clazz,
			BackType backType, boolean isDecode) {
		this.type = type;
		this.data = data;
		this.clazz = clazz;
		this.backType = backType;
		// Only this constructor can turn decoding off at creation; the others keep the field's
		// default of true.
		this.isDecode = isDecode;
		this.priority = Priority.NORMAL;
		this.timeout = 30 * 1000;
	}
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}

	public Class<T> getClazz() {
		return clazz;
	}

	public void setClazz(Class<T> clazz) {
		this.clazz = clazz;
	}

	public BackType getBackType() {
		return backType;
	}

	public void setBackType(BackType backType) {
		this.backType = backType;
	}

	public Object getCallBackInfo() {
		return callBackInfo;
	}

	public void setCallBackInfo(Object callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	/** The old screens' name of the call-back info: an object handed back with the answer. */
	public void setTag(Object tag) {
		this.callBackInfo = tag;
	}

	public Object getTag() {
		return callBackInfo;
	}

	/** The old screens' name of the request's parameters. */
	public Map<String, Object> getParams() {
		return data;
	}

	public String getCachePath() {
		return cachePath;
	}

	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	public boolean isCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public Priority getPriority() {
		return priority;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	/**
	 * setCache and setIsCache write the same flag, so either one may be used.
	 */
	public void setIsCache(boolean isCache) {
		this.isCache = isCache;
	}

	public boolean isDecode() {
		return isDecode;
	}

	public void setIsDecode(boolean isDecode) {
		this.isDecode = isDecode;
	}

	/** 强制刷新：不用缓存的结果 */
	private boolean forceRefresh;

	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isNeedLog() {
		return needLog;
	}

	public void setNeedLog(boolean needLog) {
		this.needLog = needLog;
	}

	@Override
	public String toString() {
		// The string leaves out url, isDecode, sessionId and needLog.
		return "Request [type=" + type + ", data=" + data + ", clazz=" + clazz
				+ ", backType=" + backType + ", callBackInfo=" + callBackInfo
				+ ", cachePath=" + cachePath + ", isCache=" + isCache
				+ ", timeout=" + timeout + ", priority=" + priority + "]";
	}

	@Override
	public int compareTo(Request<T> another) {
		this.getPriority();
		another.getPriority();
		return 0;
	}

}
