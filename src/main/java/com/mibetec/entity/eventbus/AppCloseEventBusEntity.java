package com.mibetec.entity.eventbus;

/**
 * 描述：app关闭的数据信息
 */
public class AppCloseEventBusEntity {
	
}
