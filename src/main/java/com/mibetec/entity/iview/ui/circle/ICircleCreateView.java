package com.mibetec.entity.iview.ui.circle;

import com.mibetec.entity.iview.IBaseView;

/**
 * 创建圈子页面
 */
public interface ICircleCreateView extends IBaseView {
    /**
     * 显示选择图片弹框
     */
    void showChoosePictureDialog();

    /**
     * 跳转到大头像页面
     *
     * @param icon 圈子头像
     */
    void jumpToBigHeadPage(String icon);

    /**
     * 设置圈子申请需要验证开关状态
     *
     * @param isOpen 是否开启申请需要验证
     */
    void setApplyRequireSwitchBtn(boolean isOpen);

    /**
     * 显示圈子头像
     *
     * @param icon 圈子头像
     */
    void showCircleAvatar(String icon);
}
