/*
 * Declares database reads of a user's system push messages, with an overload that adds content and
 * an index. It also declares updateReadStatusById, which takes no callback and returns nothing.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface ISystemPushMsgModel {
    public void getSystemPushMsgFromDB(int userId,OnNetResponseCallback responseCallback);
    //有userId，内容(content)下次继续
    public void getSystemPushMsgFromDB(int userId,String content,int index,OnNetResponseCallback responseCallback);
    //更新读取状态
    //@params id：之前保存在数据库里面主键
    public void updateReadStatusById(int id);
}
