/*
 * Turns scanned QR content into navigation, and decodes a QR code from an image file. parserQRCode
 * tries the app's own link handling first, then opens http or https links in a web page and shows
 * any other text as a message. identifyQRCode loads the image with BitmapMgr and scans it with
 * QRCodeUtil. It then reports the first decoded string, or a failure, to a QRScanCallback.
 */
package com.mibetec.welian.util;

import android.graphics.Bitmap;

import com.common.BaseApplication;
import com.common.picmgr.BitmapMgr;
import com.common.util.TextUtils;
import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.ui.activity.ShowMsgActivity;
import com.mibetec.welian.ui.activity.WebDetailActivity;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.util.ToastUtils;
import org.qrcode.QRCodeUtil;

public class QRCodeUtils {

    /**
     * 解析二维码
     *
     * @param address
     */
    public static void parserQRCode(CommonBaseActivity activity, String address) {
        // Empty input does nothing.
        if (!TextUtils.isEmpty(address)) {
            // The app-scheme check is case-sensitive, unlike the http check below. A link of this
            // scheme that startNativePage cannot open only shows a toast and never reaches the web
            // or text fallbacks.
            if (address.startsWith("welian://")) {
                if (!LinksJumpUtil.startNativePage(activity, address)) {
                    ToastUtils.showToast("不支持的内容");
                }
            } else {
                if (!LinksJumpUtil.startNativePage(activity, address)) {
                    // The address is lowercased only for this check, and the original string is
                    // what gets passed on.
                    if (address.toLowerCase().startsWith("http://") || address.toLowerCase().startsWith("https://")) {
                        WebDetailActivity.jumpToCurrentPage(activity, address);
                    } else {
                        ShowMsgActivity.jumpToCurrentPage(activity, address);
                    }
                }
            }
        }
    }

    /**
     * 检测二维码
     *
     * @param path
     */
    public static void identifyQRCode(String path, final QRScanCallback callback) {
        BitmapMgr.getInstance(path, new BitmapMgr.BitmapLoadCallback() {
            // A failed image load ends here without calling the caller's callback.
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(Bitmap bitmap, Bitmap bitmap1) {
                final ArrayList<String> list = QRCodeUtil.scanQRCode(bitmap);
                if (!TextUtils.isEmpty(list)) {
                    // The success result is posted to the main handler. onFailure below is also
                    // posted to the main handler.
                    BaseApplication.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // When the image holds several codes, only the first decoded result is
                            // passed on.
                            callback.onSuccess(list.get(0));
                        }
                    });
                } else {
                    BaseApplication.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
            }
        }).disablePostToHandler().load();
    }

    public interface QRScanCallback {
        void onSuccess(String address);

        void onFailure();
    }

}
