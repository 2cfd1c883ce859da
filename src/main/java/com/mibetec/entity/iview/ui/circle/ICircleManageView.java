package com.mibetec.entity.iview.ui.circle;

import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.IBaseView;
import com.mibetec.entity.presenter.IBaseShare;

import java.util.List;

/**
 * Circle management page. The type passed to the edit pages is -1 for the name and -2 for the
 * notice, and the member page type is 1 to search, 2 to add and 3 to remove. Any caller or
 * receiver must keep these values in step. The isCharge flags decide whether owner-only layouts
 * such as transfer and apply verification are shown.
 */
public interface ICircleManageView extends IBaseView {

    /**
     * 初始化标题
     *
     * @param title 标题
     */
    void initTopTitle(String title);

    /**
     * 显示圈子头像
     *
     * @param icon 圈子头像
     */
    void showCircleAvatar(String icon);

    /**
     * 显示圈子名字
     *
     * @param name 圈子名字
     */
    void showCircleName(String name);

    /**
     * 显示圈子公告
     *
     * @param notice 圈子公告
     */
    void showCircleNotice(String notice);

    /**
     * 显示圈子成员
     *
     * @param count   数量
     * @param members 圈子成员
     */
    void showCircleMembers(int count, List<UserInfo> members);

    /**
     * 显示列编辑圈子页面
     *
     * @param entity   entity
     * @param type     -1 编辑名字 -2 编辑公告
     * @param isCharge 是否是圈主
     */
    void jumpToEditNamePage(CircleManageDetailEntity entity, int type,boolean isCharge);

    /**
     * 显示列编辑圈子页面
     *
     * @param entity   entity
     * @param type     -1 编辑名字 -2 编辑公告
     * @param isCharge 是否是圈主
     */
    void jumpToEditNoticePage(CircleManageDetailEntity entity, int type,boolean isCharge);

    /**
     * 显示圈子二维码
     *
     * @param qrCode 二维码
     */
    void showCode(String qrCode);

    /**
     * 显示分享小菜单
     */
    void showShareDialog();

    /**
     * 跳转分享页面根据展示类型判断
     *
     * @param shareType 分享类型
     * @param object    object
     */
    void share(IBaseShare.ShareType shareType, Object object);

    /**
     * 显示转让圈子布局
     *
     * @param isCharge 是否显示
     */
    void showTransferLayout(boolean isCharge);

    /**
     * 显示申请加入圈子验证布局
     *
     * @param isCharge 是否显示
     */
    void showApplyRequireLayout(boolean isCharge);

    /**
     * 设置圈子申请需要验证开关状态
     *
     * @param isOpen 是否开启申请需要验证
     */
    void setApplyRequireSwitchBtn(boolean isOpen);

    /**
     * 跳转大头像页面
     * @param avatar
     */
    void jumpToBigHeadPage(String avatar);

    /**
     * 显示更改头像的对话框
     */
    void showChoosePictureDialog();

    /**
     * 跳转圈子成员页面
     *
     * @param circleId
     * @param type     1进入成员页面搜索，2添加成员 3踢人
     */
    void jumpToMemberPage(int circleId, int type,int userId);

    /**
     * 显示注销圈子按钮
     */
    void showLogoutLayout(boolean showable);

    /**
     * 显示退出圈子dialog
     */
    void showQuitDialog();

    /**
     * 跳转到二维码页面
     * @param entity
     */
    void jumpToQRCodePage(CircleManageDetailEntity entity);
}
