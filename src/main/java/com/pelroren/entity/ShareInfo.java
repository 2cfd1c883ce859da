/*
 * Serializable bundle of what a share shows, filled through the nested builder, which writes
 * straight into the one ShareInfo it owns and hands out that same object from build.
 */
package com.pelroren.entity;

import com.mibetec.welian.ThirdPartyUtil;
import java.io.Serializable;

/**
 * 分享的内容（由 ShareParamsBuilder 构建）
 */
public class ShareInfo implements Serializable {
    public String title;
    public String description;
    public String summary;
    public String url;
    public String imageUrl;
    public int imageResId;
    public ThirdPartyUtil.ShareToOthersType shareType;
    /**
     * Boxed Integers, so cid, type and target can be null, unlike imageResId, which defaults to 0.
     */
    public Integer cid;
    public Integer type;
    public Integer target;

    /**
     * Each setter returns the builder so calls chain; it never sets summary, cid, type or target,
     * which stay null unless assigned on the built object.
     */
    public static class ShareParamsBuilder {
        private final ShareInfo info = new ShareInfo();

        public ShareParamsBuilder setTitle(String title) {
            info.title = title;
            return this;
        }

        public ShareParamsBuilder setDescription(String description) {
            info.description = description;
            return this;
        }

        public ShareParamsBuilder setUrl(String url) {
            info.url = url;
            return this;
        }

        public ShareParamsBuilder setImage(String imageUrl) {
            info.imageUrl = imageUrl;
            return this;
        }

        public ShareParamsBuilder setIconRes(int imageResId) {
            info.imageResId = imageResId;
            return this;
        }

        public ShareParamsBuilder setType(ThirdPartyUtil.ShareToOthersType shareType) {
            info.shareType = shareType;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setter calls after build still change
         * the object already handed out.
         */
        public ShareInfo build() {
            return info;
        }
    }
}
