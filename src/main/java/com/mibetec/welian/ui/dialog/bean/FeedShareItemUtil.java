/*
 * Turns a feed entry into a ShareItem holding a title, description, summary, avatar image URL and
 * a card entity that points at the feed id. Two overloads accept the two feed entity classes. Each
 * takes its summary from the text content, otherwise from the images; only the first overload then
 * falls back to the attached card. Both pass the summary through getContentWithTail, which changes
 * the text only when type is 4, and for type 4 the summary also becomes the description.
 */
package com.mibetec.welian.ui.dialog.bean;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.common.Constants;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.pelroren.entity.model.FeedEntity;
import com.pelroren.utility.StringUtils;

import org.vellarex.social.ShareBean;

public class FeedShareItemUtil {
    /**
     * Returns null for a null feed. Otherwise msg.author must be non-null, because its name and
     * avatar are read unconditionally.
     */
    public static ShareItem shareToWeChat(FeedEntity msg, int type, Context context) {
        if (msg == null) {
            return null;
        }

        ShareItem item = new ShareItem();

        // Falls back to the host constant when the feed has no title.
        String title = (!TextUtils.isEmpty(msg.title)) ? msg.title : Constants.mainHost;
        String description = msg.author.name + " 在微链上说";
        String summary = "";
        if (!com.common.util.TextUtils.isEmpty(msg.content)) {
            summary = getContentWithTail((StringUtils.getText(msg.content)), type, context);
        } else if (msg.images != null && msg.images.size() != 0) {
            if (type == 4) {
                summary = "" + msg.author.name + " 在微链上发布了图片";
                summary = getContentWithTail((StringUtils.getText(summary)), type, context);
            } else {
                summary = msg.author.name + " 分享了图片";
                summary = getContentWithTail((StringUtils.getText(summary)), type, context);
            }
        } else {
            if (msg.card != null && msg.card.data != null) {
                // The card type chooses how the summary is built. Types 3, 11, 20, 22 and 25 use
                // the primary text, and 10 and 24 join primary and secondary with a comma. Type 21
                // puts secondary before primary and adds a fixed suffix, and any other type gives
                // empty text.
                switch (msg.card.type) {
                    case 3:
                    case 11:
                    case 20:
                    case 22:
                    case 25:
                        summary = getContentWithTail((com.common.util.TextUtils.getStrFromStrArray(msg.card.data.primary)), type, context);
                        break;
                    case 10:
                    case 24:
                        summary = getContentWithTail((com.common.util.TextUtils.getStrFromStrArray(msg.card.data.primary) + "," +
                                com.common.util.TextUtils.getStrFromStrArray(msg.card.data.secondary)), type, context);
                        break;
                    case 21:
                        summary = getContentWithTail((com.common.util.TextUtils.getStrFromStrArray(msg.card.data.secondary) + " " +
                                com.common.util.TextUtils.getStrFromStrArray(msg.card.data.primary) + "，等你来融资"), type, context);
                        break;
                    default:
                        summary = getContentWithTail(("" ), type, context);
                        break;
                }
            } else {
                summary = getContentWithTail(("" ), type, context);
            }
        }

        item.description = type == 4 ? summary : description;
        item.title = title;
        item.imageType = ShareBean.ImageType.URL;
        // A null avatar is parsed as an empty string instead.
        item.imageUri = Uri.parse(msg.author.avatar == null ? "" : msg.author.avatar);
        item.summary = summary;
        CardEntity cardEntity = new CardEntity();
        cardEntity.cid = msg.id;
        // Every shared item gets card type 23, with the feed id as cid.
        cardEntity.type = 23;
        item.cardEntity = cardEntity;
        return item;
    }

    /**
     * The same for a feed of the feed lists: its author is its user, and it has no title.
     */
    public static ShareItem shareToWeChat(com.pelroren.entity.feed.FeedEntity msg, int type, Context context) {
        if (msg == null) {
            return null;
        }
        ShareItem item = new ShareItem();
        // A missing user gives an empty name, so the text messages are still built.
        String name = msg.user == null ? "" : StringUtils.getText(msg.user.name);
        String summary;
        if (!com.common.util.TextUtils.isEmpty(msg.content)) {
            summary = getContentWithTail(StringUtils.getText(msg.content), type, context);
        } else if (msg.images != null && msg.images.size() != 0) {
            summary = getContentWithTail(type == 4 ? name + " 在微链上发布了图片" : name + " 分享了图片", type, context);
        } else {
            summary = getContentWithTail("", type, context);
        }
        item.description = type == 4 ? summary : name + " 在微链上说";
        item.title = Constants.mainHost;
        item.imageType = ShareBean.ImageType.URL;
        // With no user or no avatar, an empty string is parsed.
        item.imageUri = Uri.parse(msg.user == null || msg.user.avatar == null ? "" : msg.user.avatar);
        item.summary = summary;
        CardEntity cardEntity = new CardEntity();
        cardEntity.cid = msg.id;
        cardEntity.type = 23;
        item.cardEntity = cardEntity;
        return item;
    }

    /**
     * For any type other than 4, the content is returned unchanged and context is not touched. For
     * type 4, empty content gives a fixed resource string, and other content is put into a format
     * resource. Content under 23 characters goes in whole; longer content is cut to its first 21
     * characters plus "...". For example, 22 characters stay whole, while 23 or 30 characters
     * become 21 plus the dots.
     */
    public static String getContentWithTail(String content, int type, Context context) {
        if (type != 4) {
            return content;
        } else {
            if (com.common.util.TextUtils.isEmpty(content)) {
                return context.getString(R.string.microblog_weibo_share_title);
            } else if (content.length() < 23) {
                return context.getString(R.string.microblog_weibo_share_title2, content);
            } else {
                return context.getString(R.string.microblog_weibo_share_title2, content.substring(0, 21) + "...");
            }
        }
    }
}
