package com.mibetec.entity.presenter.ui.circle.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mibetec.entity.CardEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.iview.ui.circle.ICircleQRCodeView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.IBaseShare;
import com.mibetec.entity.presenter.ui.circle.ICircleQRCodePresenter;
import com.mibetec.utility.BitmapUtil;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.ImageUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 二维码
 *
 */

public class CircleQRCodePresenter extends BasePresenter<ICircleQRCodeView> implements ICircleQRCodePresenter {
    /**
     * Set only when the bundle holds a circle entity; the generator thread and createCardEntity
     * read it without a null check.
     */
    CircleManageDetailEntity entity;
    Bitmap bitmap;
    String mSaveMessage;
    String savePath;

    public CircleQRCodePresenter(ICircleQRCodeView view) {
        super(view);
    }

    @Override
    public void initModel() {
    }

    @Override
    public void initDataFromIntent(Bundle bundle) {
        if (bundle != null) {
            entity = (CircleManageDetailEntity) bundle.getSerializable("EXTRA_CIRCLEENTITY");
            if (entity != null) {
                mView.showCircleName(entity.getName());
                // Built on a worker thread, and the view receives the QR image only later, through
                // ShowQrCodeImgHandler.
                GenerateQrCodeImgByCode generate = new GenerateQrCodeImgByCode();
                new Thread(generate).start();
            }
        }
    }

    @Override
    public void clickShare() {
        mView.showShareDialog();
    }

    @Override
    public void share(IBaseShare.ShareType shareType) {
        switch (shareType) {
            case ShareToWechatFriend:
                mView.saveQRCodeToBitmap(IBaseShare.ShareType.ShareToWechatFriend);
                break;
            case ShareToWechatCircle:
                mView.saveQRCodeToBitmap(IBaseShare.ShareType.ShareToWechatCircle);
                break;
        }
    }

    /**
     * Bound to the looper of the thread that builds the presenter, so showQRCode runs there and
     * not on the generator thread. Every message triggers a redraw with the current bitmap,
     * whatever its what value.
     */
    Handler ShowQrCodeImgHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            mView.showQRCode(bitmap);
        }
    };

    /**
     * Used here only as a Runnable handed to a new Thread. All three outcomes of the icon load
     * (failed, cancelled, complete) produce a QR bitmap, so the view always gets one; without an
     * icon the QR code has no centre image.
     */
    class GenerateQrCodeImgByCode extends Thread {
        public void run() {
            // The icon is requested at 60x60 as the QR centre image.
            ImageLoader.getInstance().loadImage(entity.getIcon_url(), new ImageSize(60, 60), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    bitmap = BitmapUtil.createQRCodeBitmap(entity.getQrcode(), null);
                    ShowQrCodeImgHandler.sendEmptyMessage(0);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The qualified name is needed because the callback parameter bitmap hides the
                    // presenter field.
                    CircleQRCodePresenter.this.bitmap = BitmapUtil.createQRCodeBitmap(entity.getQrcode(), bitmap);
                    ShowQrCodeImgHandler.sendEmptyMessage(0);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    bitmap = BitmapUtil.createQRCodeBitmap(entity.getQrcode(), null);
                    ShowQrCodeImgHandler.sendEmptyMessage(0);
                }
            });
        }
    }

    /**
     * After this runs, bitmap is null until a load callback fires again. A callback that arrives
     * later still posts a redraw with whatever bitmap holds then.
     */
    @Override
    public void recyleRes() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Saves the shared image off the main thread, then reports back through messageHandler. Each
     * field must be set before start; a null shareType would throw in the switch.
     */
    class SaveFileRunnable implements Runnable {
        IBaseShare.ShareType shareType;
        Context context;
        Bitmap saveBitmap;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public Bitmap getSaveBitmap() {
            return saveBitmap;
        }

        public void setSaveBitmap(Bitmap saveBitmap) {
            this.saveBitmap = saveBitmap;
        }

        public IBaseShare.ShareType getShareType() {
            return shareType;
        }

        public void setShareType(IBaseShare.ShareType shareType) {
            this.shareType = shareType;
        }

        @Override
        public void run() {
            // The file is reused for as long as it still exists, so later shares skip the write.
            // mSaveMessage is updated only when a new write happens.
            if (StringUtils.isEmpty(savePath) || !FileUtils.isFileExist(savePath)) {
                savePath = ImageUtils.saveBitmapToFile(context, saveBitmap);
                if (!TextUtils.isEmpty(savePath))
                    mSaveMessage = "图片保存到:" + savePath;
                else
                    mSaveMessage = "图片保存失败！";
            }

            Message message = messageHandler.obtainMessage();
            // Message codes: 0 shows the save message as a toast, 1 shares to a WeChat friend, 2
            // shares to WeChat Moments.
            switch (shareType) {
                case ShareToWechatFriend:
                    message.what = 1;
                    break;
                case ShareToWechatCircle:
                    message.what = 2;
                    break;
                default:
                    message.what = 0;
                    break;
            }
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void saveBitmap(Context context, Bitmap saveBitmap, IBaseShare.ShareType shareType) {
        SaveFileRunnable runnable = new SaveFileRunnable();
        runnable.setContext(context);
        runnable.setSaveBitmap(saveBitmap);
        runnable.setShareType(shareType);
        new Thread(runnable).start();
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mView.showToast(mSaveMessage);
                    break;
                case 1:
                    // The file is checked again here. A failed save ends silently for sharing,
                    // with no toast on codes 1 and 2.
                    if (!StringUtils.isEmpty(savePath) && FileUtils.isFileExist(savePath))
                        mView.share(IBaseShare.ShareType.ShareToWechatFriend, savePath);
                    break;
                case 2:
                    if (!StringUtils.isEmpty(savePath) && FileUtils.isFileExist(savePath))
                        mView.share(IBaseShare.ShareType.ShareToWechatCircle, savePath);
                    break;
                default:
                    mView.showToast(mSaveMessage);
                    break;
            }
        }
    };

    /**
     * The card intro is the member count, for example "成员:12".
     */
    protected CardEntity createCardEntity(CircleManageDetailEntity entity) {
        CardEntity cardEntity = new CardEntity();
        cardEntity.setCid(entity.getCircleid());
        cardEntity.setType(FriendChooseActivity.ShareFriendSupportedType.CIRCLE.getValue());
        cardEntity.setTitle(entity.getName());
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("成员:" + entity.getMember_count());
        cardEntity.setIntro(sbBuffer.toString());
        cardEntity.setLogo(entity.getIcon_url());
        return cardEntity;
    }
}
