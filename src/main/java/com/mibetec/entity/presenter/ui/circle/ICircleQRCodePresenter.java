/*
 * Declares a circle QR-code screen's contract: setup from a Bundle, sharing by type, saving a
 * Bitmap with a Context for a share type, and releasing resources.
 */
package com.mibetec.entity.presenter.ui.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.mibetec.entity.presenter.IBaseShare;

public interface ICircleQRCodePresenter {
    void initDataFromIntent(Bundle intent);

    void clickShare();

    void share(IBaseShare.ShareType shareType);

    void saveBitmap(Context context, Bitmap bitmap, IBaseShare.ShareType shareType);

    void recyleRes();
}
