/*
 * Builds the ShareItem that the share dialog uses, together with the CardEntity it carries for
 * sharing inside the app.
 */
package com.mibetec.welian.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.ui.dialog.bean.ShareItem;

import org.vellarex.social.ShareBean;

/**
 * Share items built from the screens' data.
 */
public class ShareItemUtils {

    /**
     * A web page shared from the web detail screen: its title, description and logo (the app icon
     * without one) for WeChat, and a link card (type 11) carrying the page for shares inside the
     * app, with tid as its id and the author (else the description) as its intro. The read count
     * is not shared.
     */
    public static ShareItem getWebDetailShareItem(Context context, int tid, String url, String title, String logoUrl, int type, String author, int readCount, String desc) {
        ShareItem item = new ShareItem();
        // The card below reuses item.title, so it also falls back to the app name.
        item.title = TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
        item.description = TextUtils.isEmpty(desc) ? url : desc;
        // The summary always mirrors the description, including the fallback to the url.
        item.summary = item.description;
        item.url = url;
        // Only the external share image falls back to the launcher icon; card.logo below keeps
        // logoUrl as given, even when it is empty.
        if (TextUtils.isEmpty(logoUrl)) {
            item.imageType = ShareBean.ImageType.RES;
            item.imageResId = R.mipmap.ic_launcher;
        } else {
            item.imageType = ShareBean.ImageType.URL;
            item.imageUri = Uri.parse(logoUrl);
        }
        CardEntity card = new CardEntity();
        card.type = 11;
        card.cid = tid;
        card.title = item.title;
        // An empty author gives the description, which may itself be the url.
        card.intro = TextUtils.isEmpty(author) ? item.description : author;
        card.logo = logoUrl;
        card.url = url;
        item.cardEntity = card;
        return item;
    }
}
