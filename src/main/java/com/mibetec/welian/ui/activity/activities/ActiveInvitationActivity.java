/*
 * Displays an activity's invitation card, filled from the ActivityDetailResp passed in the intent
 * and the current user from MyApplication. After parseIntent accepts the intent, initContent fills
 * the text and images. It then draws the QR code on a worker thread and posts the result back to
 * the UI thread. The QR bitmap is kept in a field so that onDestroy can recycle it. The share
 * title and card come from the same detail.
 */
package com.mibetec.welian.ui.activity.activities;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.common.threads.WorkThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.ui.activity.BaseQRCodeImageActivity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.qrcode.QRCodeUtil;

/**
 * The invitation card of an activity with its QR code, to save or share.
 */
public class ActiveInvitationActivity extends BaseQRCodeImageActivity {

    /**
     * Set in parseIntent. When parseIntent returns true, this field is non-null in every later
     * override.
     */
    private ActivityDetailResp detail;

    /**
     * The logged-in user, which may be null. It supplies the inviter's name and avatar on the
     * card.
     */
    private UserEntity dao;

    /**
     * Set only after the worker thread finishes. It stays null if no URL was available.
     */
    private Bitmap qrBitmap;

    private TextView titleText,dateText,locationText,descriptionText;
    private ImageView posterImage,avatarImage,qrCodeImage;

    static {
        // The native methods of this class are supplied through the hotfix helper.
        fixHelper.fixfunchotfix(new int[]{1432, 1433, 1434, 1435, 1436, 1437, 1438, 1439, 1440, 1441});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The extra key must match the key that parseIntent reads.
     */
    public static void jumpToCurrentPage(Context mContext,ActivityDetailResp detail){
        Intent intent = new Intent(mContext,ActiveInvitationActivity.class);
        intent.putExtra("EXTRA_ACTIVEDETAIL",detail);
        mContext.startActivity(intent);
    }

    private void showQRCode(Bitmap bitmap) {
        qrBitmap = bitmap;
        qrCodeImage.setImageBitmap(bitmap);
    }

    private void loadPoster(String path) {
        ImagesUtils.load(path, posterImage, R.drawable.ic_activity_logo_default);
    }

    /** Saves the invitation card as an image, then shares it when share is true (the tool bar's two buttons). */
    private void saveOrShare(boolean share) {
        // Looks up the button by its id and passes it to onClick, so this depends on the layout
        // containing both R.id.tv_share and R.id.tv_save.
        onClick(findViewById(share ? R.id.tv_share : R.id.tv_save));
    }

    /** The invitation's QR code is drawn off the main thread. */
    private void createQRCode() {
        // Uses inviteUrl when it is set and falls back to shareUrl otherwise. When both are empty,
        // no QR code is generated and the image view stays blank.
        final String url = TextUtils.isEmpty(detail.inviteUrl) ? detail.shareUrl : detail.inviteUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WorkThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = QRCodeUtil.generateQRCode(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the activity is already finishing, so the image view
                        // of a closing screen is never touched.
                        if (!isFinishing()) {
                            showQRCode(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected View createContentView(LinearLayout content) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_active_invitation, content, false);
        posterImage = (ImageView) view.findViewById(R.id.invitation_poster);
        avatarImage = (ImageView) view.findViewById(R.id.invitation_avatar);
        qrCodeImage = (ImageView) view.findViewById(R.id.invitation_qrcode);
        titleText = (TextView) view.findViewById(R.id.invitation_title);
        dateText = (TextView) view.findViewById(R.id.invitation_date);
        locationText = (TextView) view.findViewById(R.id.invitation_location);
        descriptionText = (TextView) view.findViewById(R.id.invitation_description);
        return view;
    }

    @Override
    protected String getShareTitle(int type) {
        // The share title is a fixed prefix followed by the activity title. StringUtils.getText is
        // applied to detail.title before it is appended.
        return "邀请你参加：" + StringUtils.getText(detail.title);
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        detail = (ActivityDetailResp) intent.getSerializableExtra("EXTRA_ACTIVEDETAIL");
        dao = MyApplication.getInstance().getUserDetail();
        // Returning false tells the base class that the intent has no usable detail.
        return detail != null;
    }

    @Override
    protected void initContent() {
        setTitleText("活动邀请函");
        titleText.setText(StringUtils.getText(detail.title));
        dateText.setText(StringUtils.getActiveTime(detail.startTime, detail.endTime));
        locationText.setText(StringUtils.getAddressWithCityName(detail.cityName, detail.address));
        // With no user, the description is left empty and the avatar is not loaded.
        descriptionText.setText(dao != null ? StringUtils.getText(dao.name) + " 邀请你参加" : "");
        if (dao != null) {
            ImagesUtils.load(dao.avatar, avatarImage, ImagesUtils.defaultAvatar);
        }
        loadPoster(detail.cover);
        createQRCode();
    }

    @Override
    protected CardEntity getShareExtra() {
        return ActivityDetailResp.createCardEntity(3, detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check stops the bitmap from being recycled twice.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }
}
