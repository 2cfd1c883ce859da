/*
 * Maps integer banner type codes to enum constants through a lookup map filled once in the static
 * block. For example, getBannerSupportedType(3) yields ProjectCollection, while an unknown code
 * such as 7 falls back to NotSupportType.
 */
package com.mibetec.welian.entity;

import java.util.concurrent.ConcurrentHashMap;

public enum BannerSupportedType {

	Web(0),//网页
	
	Project(1),//项目 
	
	Active(2),//活动
	
	ProjectCollection(3),//项目集
	
	NotSupportType(100000);//不支持的类型

	private int type;

	private BannerSupportedType(int type){
		this.type = type;
	}

	public static BannerSupportedType getBannerSupportedType(int type) {
		BannerSupportedType supportedType = mCacheMap.get(type);
		if (supportedType == null)
			supportedType = NotSupportType;
		return supportedType;
	}

	private static final ConcurrentHashMap<Integer, BannerSupportedType> mCacheMap = new ConcurrentHashMap<Integer, BannerSupportedType>();

	static {
		for (BannerSupportedType product : values())
			mCacheMap.put(product.type, product);
	}
}
