/*
 * Handles the project detail's base info. A non-empty website opens through an ACTION_VIEW intent,
 * and a non-empty logo address opens full size. Empty or null values do nothing.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mibetec.view.project.ProjectBaseInfoView;
import com.mibetec.welian.UIHelper;

/**
 * Base info of the project detail: the website opens in the browser (http:// is added when the
 * address has no scheme), the logo opens full size.
 */
class DetailBaseInfoListener implements ProjectBaseInfoView.ProjectActionListener {
    private final ProjectDetailActivity activity;

    DetailBaseInfoListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWebsiteClick(String website) {
        if (TextUtils.isEmpty(website)) {
            return;
        }
        String url = website.contains("://") ? website : "http://" + website;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onLogoClick(String logoUrl) {
        if (!TextUtils.isEmpty(logoUrl)) {
            UIHelper.jumpToBigHead(activity, logoUrl);
        }
    }
}
