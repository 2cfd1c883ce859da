/*
 * Event pairing one chat message with a type code for its send state, both set by the constructor.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;

/**
 * 项目对接中消息的发送状态
 */
public class ConnectStatusEvent {
    public ChatMessage message;
    public int type;

    public ConnectStatusEvent(ChatMessage message, int type) {
        this.message = message;
        this.type = type;
    }
}
