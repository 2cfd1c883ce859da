/*
 * Groups eleven no-argument callbacks, one for each option the host dialog offers, so that a
 * single implementer handles every choice; none of them passes data.
 */
package com.mibetec.itf;

public interface OnShareDialogClickListener3 {
    void onClickWelianFriend();

    void onClickWelianCyq();

    void onClickShareToCircle();

    void onClickShareToWechatFriend();

    void onClickChatRoomSetting();

    void onClickCancel();

    void onClickTeamers();

    void onClickEditProject();

    void onClickReport();

    void onClickDeleteDynamic();

    /**
     * 去编辑项目认证信息
     */
    void onClickSettingsRzInfo();
}
