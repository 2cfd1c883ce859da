package com.mibetec.welian.ui.dialog.bean;

import com.mibetec.welian.datasource.db.cache.CardEntity;

import org.vellarex.social.ShareBean;

/**
 * What one share target of the "more" dialog shares: the text and picture of a ShareBean, whether
 * the picture alone is shared, and the card sent when shared to a chat.
 */
public class ShareItem extends ShareBean {
    /** True to share only the picture. */
    public boolean isImage;
    /** The link the share opens. */
    public String url;
    /** The card sent when shared inside the app. */
    public CardEntity cardEntity;
}
