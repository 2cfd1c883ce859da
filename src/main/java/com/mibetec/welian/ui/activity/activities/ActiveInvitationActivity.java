package com.mibetec.welian.ui.activity.activities;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.ui.activity.BaseQRCodeImageActivity;

/**
 * QR image screen for an activity; apart from the static helper call and the launcher, every
 * member is native.
 */
public class ActiveInvitationActivity extends BaseQRCodeImageActivity {

    private ActivityDetailResp detail;

    private UserEntity dao;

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
     * The extra key is "EXTRA_ACTIVEDETAIL", not the "Active_Detail" key read by
     * ActiveCollectionInfoActivity, so the two screens' intents cannot be swapped.
     */
    public static void jumpToCurrentPage(Context mContext,ActivityDetailResp detail){
        Intent intent = new Intent(mContext,ActiveInvitationActivity.class);
        intent.putExtra("EXTRA_ACTIVEDETAIL",detail);
        mContext.startActivity(intent);
    }

    /**
     * These are native declarations; changing a name, parameter type or return type breaks the
     * binding to the native implementation.
     */
    private native void a(Bitmap bitmap);

    private native void a(String path);

    private native void a(boolean share);

    private native void i();

    @Override
    protected native View a(LinearLayout content);

    @Override
    protected native String a(int type);

    @Override
    protected native boolean c(Intent intent);

    @Override
    protected native void f();

    @Override
    protected native CardEntity g();

    @Override
    protected native void onDestroy();
}
