/*
 * Event carrying a batch of received chat messages; the only constructor always sets type to 1.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;
import java.util.ArrayList;

/**
 * 项目对接中收到的消息
 */
public class ConnectEvent {
    public int type;
    public ArrayList<ChatMessage> messages;

    public ConnectEvent(ArrayList<ChatMessage> messages) {
        this.type = 1;
        this.messages = messages;
    }
}
