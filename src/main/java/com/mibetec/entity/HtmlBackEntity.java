/*
 * Public-field result object. The data field holds the payload as a single string.
 */
package com.mibetec.entity;

public class HtmlBackEntity {

	/**
	 * 状态码
	 */
	public int status;
	/**
	 * 错误描述
	 */
	public String msg;
	/**
	 * 结果
	 */
	public String data;
}
