/*
 * Full-screen picture viewer built on PreviewPictureActivity, with static launchers that turn
 * avatar or feed picture URLs into big-picture and thumbnail URLs and start the viewer with a
 * transition. handleIntent reads the "longclick" and "avatar" extras before the base class handles
 * the intent. When long-click is enabled, a picture action opens a menu whose items depend on
 * avatar mode and on whether a QR code is already known for that picture. Non-avatar pictures
 * without a known code are scanned when their menu opens, and the results are cached per index in
 * qrCodes. Menu choices forward the picture to a friend chooser, call loadPictures, or pass the
 * cached QR text to QRCodeUtils.
 */
package com.mibetec.welian.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.SparseArray;
import android.view.View;

import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import com.mibetec.welian.util.QRCodeUtils;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.acitivty.PreviewPictureActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.dialog.ItemsDialog;

public class BigPictureActivity extends PreviewPictureActivity {

    /**
     * Maps a picture index to its recognized QR text; only successes are stored, so a picture
     * whose scan failed is scanned again the next time its menu opens.
     */
    private SparseArray<String> qrCodes = new SparseArray<>();

    private ItemsDialog menuDialog;
    private boolean longClickEnabled;
    private boolean avatarMode;

    /**
     * Thumbnail size depends on the list length: one picture gets the single-nine size, several
     * get the three-column size, and each also gets a big-picture URL. Two URLs give two
     * three-column thumbnails and two big pictures, which go to the base overload that takes both
     * lists.
     */
    protected static <T extends PreviewPictureActivity> Intent createIntent(CommonBaseActivity parentActivity, Class<T> clazz, ArrayList<String> bigPictures, int currentIndex, boolean thumbNail) {
        ArrayList<String> icons = new ArrayList<>();
        ArrayList<String> pictures = new ArrayList<>();
        for (String bigPicture : bigPictures) {
            if (bigPictures.size() == 1) {
                icons.add(ALiYunPictureSizeUtil.getSingleNineImg(bigPicture));
            } else {
                icons.add(ALiYunPictureSizeUtil.get3ColumnImg(bigPicture));
            }
            pictures.add(ALiYunPictureSizeUtil.getBigPicture(bigPicture));
        }
        return createIntent(parentActivity, clazz, pictures, icons, currentIndex, thumbNail);
    }

    public static void jumpToCurrentPageFromAvatar(CommonBaseActivity parent, String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            ArrayList<String> pictureList = new ArrayList<>();
            pictureList.add(ALiYunPictureSizeUtil.getBigPicture(avatar));
            ArrayList<String> thumbList = new ArrayList<>();
            thumbList.add(ALiYunPictureSizeUtil.getIcon(avatar));
            Intent intent = BigPictureActivity.createIntent(parent, BigPictureActivity.class, pictureList, thumbList, 0, false);
            // Read back in handleIntent to turn on avatar mode.
            intent.putExtra("avatar", true);
            ActivityCompat.startActivity(parent, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(parent).toBundle());
        }
    }

    public static void jumpToCurrentPageFrom9Img(CommonBaseActivity activity, View v, ArrayList<FeedPicture> feedPictrues, int position) {
        if (!TextUtils.isEmpty(feedPictrues)) {
            ArrayList<String> pictures = new ArrayList<>();
            for (FeedPicture feedPictrue : feedPictrues) {
                pictures.add(feedPictrue.getUrl());
            }
            // Raw URLs are passed so the createIntent above derives the thumbnail and big-picture
            // URLs, with thumbNail set to true.
            Intent intent = BigPictureActivity.createIntent(activity, BigPictureActivity.class,
                    pictures, position, true);
            // Scales up from the tapped view, with zero start offset and zero start size.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, 0, 0);
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        }
    }

    /**
     * Single-picture variant: it derives the big and single-nine URLs itself, always opens at
     * index 0 and passes thumbNail false.
     */
    public static void jumpToCurrentPageFrom9Img(CommonBaseActivity activity, View v, FeedPicture feedPictrue) {
        if (feedPictrue != null) {
            ArrayList<String> pictureList = new ArrayList<>();
            pictureList.add(ALiYunPictureSizeUtil.getBigPicture(feedPictrue.getUrl()));
            ArrayList<String> thumbList = new ArrayList<>();
            thumbList.add(ALiYunPictureSizeUtil.getSingleNineImg(feedPictrue.getUrl()));
            Intent intent = BigPictureActivity.createIntent(activity, BigPictureActivity.class,
                    pictureList, thumbList, 0, false);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, 0, 0);
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        }
    }

    /**
     * Same steps as the list variant of jumpToCurrentPageFrom9Img.
     */
    public static void jumpToCurrentPageFromImgs(CommonBaseActivity activity, View v, ArrayList<FeedPicture> feedPictrues, int position) {
        if (!TextUtils.isEmpty(feedPictrues)) {
            ArrayList<String> pictures = new ArrayList<>();
            for (FeedPicture feedPictrue : feedPictrues) {
                pictures.add(feedPictrue.getUrl());
            }
            Intent intent = BigPictureActivity.createIntent(activity, BigPictureActivity.class,
                    pictures, position, true);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, 0, 0);
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        }
    }

    @Override
    protected boolean handleIntent(Intent intent) {
        // longclick defaults to true and avatar defaults to false; both are set before delegating
        // to the base class.
        longClickEnabled = intent.getBooleanExtra("longclick", true);
        avatarMode = intent.getBooleanExtra("avatar", false);
        return super.handleIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
    }

    @Override
    protected PictureActionListener createPictureActionListener() {
        return !longClickEnabled ? null : new PictureActionListener() {
            @Override
            public void onPictureAction(View v, final int index, String bigPic, final String thumb) {
                // Avatar mode gets the avatar menu and is never scanned; a picture with a cached
                // code gets the QR menu without rescanning. Otherwise the plain menu opens first
                // and recognition starts on the big-picture URL.
                if (avatarMode) {
                    showItemsDialog(R.array.items_bigpic_avatar);
                } else if (!TextUtils.isEmpty(qrCodes.get(index))) {
                    showItemsDialog(R.array.items_bigpic_img_qr);
                } else {
                    showItemsDialog(R.array.items_bigpic_img);
                    recognizeQRCode(bigPic, index);
                }
            }

            @Override
            public void onPictureScrolled(View v, int position, float positionOffset, float positionOffsetPixels) {

            }
        };
    }


    private void recognizeQRCode(String bigPic, final int index) {
        QRCodeUtils.identifyQRCode(bigPic, new QRCodeUtils.QRScanCallback() {
            @Override
            public void onSuccess(String qrCode) {
                qrCodes.put(index, qrCode);
                // refresh the menu if the recognized picture is still shown
                if (currentIndex == index) {
                    showItemsDialog(R.array.items_bigpic_img_qr);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }


    private void showItemsDialog(int itemsRes) {
        menuDialog = ItemsDialog.newInstance(itemsRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In avatar mode item 0 calls loadPictures, as item 1 does; otherwise item 0
                // forwards the current picture as an image card. Item 2 opens the cached code for
                // the current picture.
                switch (which) {
                    case 0:
                        if (avatarMode) {
                            loadPictures();
                        } else {
                            CardEntity entity = new CardEntity();
                            entity.isImage = true;
                            String pic = pictureBean.getPictures().get(currentIndex);
                            entity.url = !TextUtils.isEmpty(pic) && pic.startsWith("/") ? "file://" + pic : pic;
                            entity.thumbUrl = pictureBean.getThumbnails().get(currentIndex);
                            // the chat's picture message reads the thumbnail as the card's path
                            entity.path = entity.thumbUrl;
                            FriendChooseActivity.jumpToCurrentPage(parentActivity, 2, 0, false, entity, 0);
                        }
                        break;
                    case 1:
                        loadPictures();
                        break;
                    case 2:
                        QRCodeUtils.parserQRCode(parentActivity, qrCodes.get(currentIndex));
                        break;
                }
            }
        });
        showDialogFragment(menuDialog);
    }
}
