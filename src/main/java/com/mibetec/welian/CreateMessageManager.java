/*
 * Builds local MessageEntity records for friend-verification events and passes each to
 * MessageManager.handleMsg for the logged-in user. Each record is marked Successed, stamped with
 * the current time, and given an id derived from the clock and a random number. Two of the three
 * builders also return the record they created.
 */
package com.mibetec.welian;

import android.content.Context;

import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.MessageEntity;
import com.mibetec.watcher.MessageManager;

import java.util.Date;
import java.util.Random;

public class CreateMessageManager {

	public static MessageEntity addOneChatOfNotFriendToCheck(Context context,int receiverId,String userName,String avatarUrl,int loginUid){  
    	
		MessageEntity msg=new MessageEntity();
    	msg.type=MessageEntity.MessageType.FriendToRequest;
    	// The content is a fixed string that embeds an HTML anchor with href '1'. Sender and login
    	// user are both loginUid, while receiverId is the other user.
    	msg.content="\u5bf9\u65b9\u5f00\u542f\u4e86\u597d\u53cb\u9a8c\u8bc1\uff0c\u4f60\u8fd8\u4e0d\u662f\u4ed6\u7684\u597d\u53cb\uff0c\u8bf7\u5148\u53d1\u9001\u597d\u53cb\u9a8c\u8bc1\u8bf7\u6c42\uff0c\u5bf9\u65b9\u9a8c\u8bc1\u901a\u8fc7\u540e\uff0c\u624d\u80fd\u804a\u5929\u3002<a href='1'><u>\u53d1\u9001\u597d\u53cb\u9a8c\u8bc1</u></a>";
    	msg.status=MessageEntity.MessageStatus.Successed;
    	// The id is the current milliseconds truncated to int plus a random 0 to 9999. Nothing
    	// here checks it for uniqueness.
    	msg.msgId=(int)System.currentTimeMillis()+new Random().nextInt(10000);
    	msg.time=new Date();
    	msg.userName=userName;
    	msg.avatarUrl=avatarUrl;
    	msg.receiverId=receiverId;
    	msg.loginUid=loginUid;
    	msg.senderId=loginUid;
    	
    	MessageManager.getInstance(context).handleMsg(msg, loginUid);
    	return msg;
    }
	
	//对我通过它的好友验证请求 --》创建一条成功好友的消息
	public static void addOneChatOfAgreeFriendRequest(Context context,FriendEntity friend,int loginUid)
	{		
		// Here the friend is the sender and loginUid the receiver. The text comes from the
		// can_chat string.
		MessageEntity message=new MessageEntity();
		message.type=MessageEntity.MessageType.SubmitFriendRequestSuccessed;
		message.content=context.getString(R.string.can_chat);
		message.status=MessageEntity.MessageStatus.Successed;
		message.msgId=(int)System.currentTimeMillis()+new Random().nextInt(10000);
		message.time=new Date();
		message.userName=friend.getName();
		message.avatarUrl=friend.getAvatar();
		message.receiverId=loginUid;
		message.loginUid=loginUid;
		message.senderId=friend.getUid();
		
		MessageManager.getInstance(context).handleMsg(message, loginUid);
	}

	//对方通过了我的好友验证请求
	public static MessageEntity addOneChatOfFriendAgreeToAdd(Context context,FriendEntity friend,int loginUid)
	{		
		// Same direction as the method above, but typed as a plain Txt message with the
		// has_submit_request text, and the record is returned.
		MessageEntity message=new MessageEntity();
		message.content=context.getResources().getString(R.string.has_submit_request);
		message.type=MessageEntity.MessageType.Txt;
		message.status=MessageEntity.MessageStatus.Successed;
		message.msgId=(int)System.currentTimeMillis()+new Random().nextInt(10000);
		message.time=new Date();
		message.userName=friend.getName();
		message.avatarUrl=friend.getAvatar();
		message.receiverId=loginUid;
		message.loginUid=loginUid;
		message.senderId=friend.getUid();
		
		MessageManager.getInstance(context).handleMsg(message, loginUid);
		return message;
	}
	
}
