/*
 * Receives ShareEditProjectDialog's choices: two WeChat targets, cancel, and three row buttons.
 * Each is called after the dialog has dismissed itself.
 */
package com.mibetec.itf;

public interface ShareEditProjectListener {

    /**
     * 分享到微信好友
     */
    void clickWechatFriend();

    /**
     * 分享到微信朋友圈
     */
    void clickWechatCircle();

    /**
     * 取消
     */
    void clickCancel();

    void clickRowOne();

    void clickRowTwo();

    void clickRowThree();

}
