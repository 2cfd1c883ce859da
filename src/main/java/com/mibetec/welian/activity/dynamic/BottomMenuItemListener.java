/*
 * Acts on the picture at the pager's current index. It shares the picture's URL as plain text
 * through a chooser, starts the background save, or follows a scanned QR result.
 */
package com.mibetec.welian.activity.dynamic;

import android.content.Intent;

import com.mibetec.dialog.BottomMenuDialogOnMultiBtnClickListener;

/**
 * The browser's long-press menu: transmit hands the current picture's address to another app,
 * save stores the picture on the device, and the third entry opens the QR code found in the
 * current picture (it reads cancel, and does nothing more, while none was found).
 */
class BottomMenuItemListener implements BottomMenuDialogOnMultiBtnClickListener {

    private final PictureBrowserActivity activity;

    BottomMenuItemListener(PictureBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtn1Click() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // imageUrls is indexed by page, so it needs one entry for every pager page.
        intent.putExtra(Intent.EXTRA_TEXT, activity.imageUrls.get(activity.pager.getCurrentItem()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(com.mibetec.welian.R.string.transmit)));
    }

    @Override
    public void onBtn2Click() {
        activity.startBackgroundWork();
    }

    @Override
    public void onBtn3Click() {
        // qrResults uses the page index as a String key; for example, page 2 looks up "2".
        String result = activity.qrResults.get("" + activity.pager.getCurrentItem());
        if (result != null) {
            activity.handleScannedUrl(result);
        }
    }
}
