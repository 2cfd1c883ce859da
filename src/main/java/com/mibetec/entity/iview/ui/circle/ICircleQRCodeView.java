/*
 * View contract for a circle QR-code screen that shows the name and a Bitmap code and offers a
 * share dialog. Saving takes a share type, and share receives that type plus a path string.
 */
package com.mibetec.entity.iview.ui.circle;

import android.graphics.Bitmap;

import com.mibetec.entity.iview.IBaseView;
import com.mibetec.entity.presenter.IBaseShare;

public interface ICircleQRCodeView extends IBaseView{
    /**
     * 显示圈子名字
     * @param entity
     */
    void showCircleName(String entity);
    /**
     * 显示圈子二维码
     * @param entity
     */
    void showQRCode(Bitmap entity);

    /**
     * 显示分享底部弹窗
     */
    void showShareDialog();
    /**
     * 保存二维码为bitmap
     */
    void saveQRCodeToBitmap(IBaseShare.ShareType shareType);
    /**
     * 分享圈子
     */
    void share(IBaseShare.ShareType shareType , String path);
}
