/*
 * Opens a downloaded BP in an external viewer once the user confirms, using the file path given at
 * construction.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Intent;
import android.net.Uri;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

import java.io.File;

/**
 * "Open the file?" for a BP already downloaded: confirming hands the file to a viewer.
 */
class DetailOpenFileListener implements OnYesOrNoDialogClickListener {
    private final ProjectDetailActivity activity;
    private final String path;

    DetailOpenFileListener(ProjectDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The wildcard MIME type lets the system offer any app that accepts a file uri; the
            // file type is not checked here.
            intent.setDataAndType(Uri.fromFile(new File(path)), "*/*");
            try {
                // If no app matches the intent, startActivity throws ActivityNotFoundException,
                // and that is turned into a toast instead of a crash.
                activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                activity.showToast("没有可以打开该文件的应用");
            }
        }
    }
}
