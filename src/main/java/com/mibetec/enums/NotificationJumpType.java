package com.mibetec.enums;

/**
 * Where a tapped notification should lead.
 */
public enum NotificationJumpType {
    FriendRequestJump, //新朋友
    ChatJump, //聊天
    FriendHasPassedJump, //已通过好友
    FriendRecommandJump, //好友推荐
    SystemPushMsg,//系统推送消息
    CircleMsg //朋友圈
}
