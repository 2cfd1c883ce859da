/*
 * Describes one share action: title, link, target type, icon URL, fallback icon id and
 * description. Instances come only from Builder, whose fields start with defaults; each Builder
 * setter returns the same builder so calls can be chained, and build() copies the current values
 * into a new entity through the private constructor. The entity's fields are public, so a built
 * object can still be changed afterwards.
 */
package com.mibetec.entity;

import com.mibetec.welian.ThirdPartyUtil;

public class WechatShareEntity {
    public String shareTitle;//标题
    public String shareUrl;//分享链接
    public ThirdPartyUtil.ShareToOthersType shareToOthersType;//分享的类型
    public String shareIcon;//分享的图致url
    public int defaultIconResId;//默认的图致资源id
    public String shareDescription;//分享的文字描述

    /**
     * Copies all six builder values; a new field needs a line here too or it will keep its default
     * in built objects.
     */
    private WechatShareEntity(Builder builder) {
        shareTitle = builder.shareTitle;
        shareUrl = builder.shareUrl;
        shareToOthersType = builder.shareToOthersType;
        shareIcon = builder.shareIcon;
        shareDescription = builder.shareDescription;
        defaultIconResId = builder.defaultIconResId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ThirdPartyUtil.ShareToOthersType getShareToOthersType() {
        return shareToOthersType;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    /**
     * Lowercase "d" in the name; callers must use it as spelled.
     */
    public int getdefaultIconResId() {
        return defaultIconResId;
    }

    /**
     * Unset values keep these defaults: no title, icon or description, the placeholder URL,
     * ShareToWXSceneSession and icon id 0.
     */
    public static class Builder {
        public String shareTitle = null;
        /**
         * Placeholder link used when shareUrl(...) is never called.
         */
        public String shareUrl = "http://www.sharehome.example";
        /**
         * Target used when shareToOthersType(...) is not called.
         */
        public ThirdPartyUtil.ShareToOthersType shareToOthersType = ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession;
        public String shareIcon = null;
        public int defaultIconResId = 0;
        public String shareDescription = null;

        public Builder shareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public Builder shareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder shareToOthersType(ThirdPartyUtil.ShareToOthersType shareToOthersType) {
            this.shareToOthersType = shareToOthersType;
            return this;
        }

        public Builder shareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
            return this;
        }

        public Builder shareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
            return this;
        }

        public Builder defaultIconResId(int defaultIconResId) {
            this.defaultIconResId = defaultIconResId;
            return this;
        }

        /**
         * Each call makes a new entity from the builder's current values, so changing the builder
         * afterwards does not affect entities already built.
         */
        public WechatShareEntity build() {
            return new WechatShareEntity(this);
        }


    }
}
