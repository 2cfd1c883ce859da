/*
 * Tags each row in list-style screens with what it shows or does. The values are grouped by
 * screen: private-info fields, settings entries, discovery entries, contact details, avatar
 * clicks, invest fields and stages, friend-matching sources, and start and end times. Default is
 * the untagged case.
 */
package com.mibetec.enums;

public enum RowType {
    Default,
    //私信列表
    PriRightAvatar,

    PriName,
    PriCompany,
    PriPosition,
    PriPhone,
    PriEmail,
    PriArea,
    PriAddress,
    PriEducationInfo,
    PriWorkingInfo,
    PriRecordInfo,
    PriPwd,

    //设置
    SettingEditPeople,
    SettingToFriend,
    SettingAbout,
    SettingVersion,
    SettingPraise,
    SettingLogOut,
    SettingQQCircle,
    SettingRemind,
    SettingWechatServiceNumber,
    SettingWechatSubscribeNumber,
    FAQ,

    //发现
    DiscoveryEntrepreneurTopicView,
    DiscoveryActivity,
    DiscoveryProject,
    DiscoveryProjectCollection,
    DiscoveryInvestor,
    DiscoveryInvestOrg,

    //通讯录详情
    DetailsCommonFriends,

    //头像
    ClickAvatar,

    //投资领域
    InvestField,
    InvestStage,

    //通讯录匹配好友
    MobileContacts,//同步手机联系人
    WechatFriends,//同步微信好友
    RadarSearch,//雷达搜索附近朋友
    FriendSearch,//搜索人脉

    //开始和结束时间
    StartTime,
    EndTime

}
