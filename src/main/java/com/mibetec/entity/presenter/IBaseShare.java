/*
 * Lists the places content can be shared to, and declares the single share call that every
 * share-dialog presenter implements.
 */
package com.mibetec.entity.presenter;

/**
 * 所有分享dialog的presenter接口
 */
public interface IBaseShare {

    //分享的类型：分享给好友、分享到圈子、分享到微信、分享到微信朋友圈、其他
    public static enum ShareType {
        ShareToWelianFriend, ShareToWelianCircle,
        ShareToWechatFriend, ShareToWechatCircle,Other
    }

    /**
     * 分享到制定的地方
     *  @param shareType 制定的类型
     */
    void share(ShareType shareType);
}
