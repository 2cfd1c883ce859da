/*
 * Keeps the BP url from construction until the user answers the confirm dialog, then hands it to
 * the activity to start the download.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Download this project's BP?": confirming starts the download of the URL.
 */
class DetailLookBpListener implements OnYesOrNoDialogClickListener {
    private final ProjectDetailActivity activity;
    private final String url;

    DetailLookBpListener(ProjectDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        // Any answer other than OK drops the url, so nothing is downloaded.
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.startDownload(url);
        }
    }
}
