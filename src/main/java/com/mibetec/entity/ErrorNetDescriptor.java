package com.mibetec.entity;

/**
 * 这个类是表示 网络错误通知页面的描述项。
 */
public class ErrorNetDescriptor {
	/**
	 * With no constructor, resId starts at 0 and label at null until assigned.
	 */
	public int resId; // 这个项的错误提示图片
	public String label; // 这个项在uitextview中显示的错误提示文字
}
