/*
 * Builds resized image URLs for pictures whose URL contains H5Urls.domainPath by appending an OSS
 * image-processing suffix; any other URL is returned unchanged. Public getters choose a target
 * width and height, from screen size in ClientInfo or from dp values converted with SizeUtils,
 * plus flags, and pass them to getOssPath. getOssPath checks the URL with checkUrl, reads size
 * hints through ImageProperty, then writes the resize, circle, quality and format segments. The
 * topic-logo methods build their own pipe-separated suffix with a rounded-corner segment.
 */
package com.mibetec.welian;

import com.common.bean.ClientInfo;
import com.common.util.FileUtil;
import com.common.util.LogUtil;
import com.common.util.NumberUtil;
import com.common.util.SizeUtils;
import com.common.util.TextUtils;
import com.mibetec.welian.cache.H5Urls;

public class ALiYunPictureSizeUtil {
    public static String get3ColumnImg(String imgUrl) {
        // A 360 px square, dropping to 240 on screens narrower than 750 px; for example,
        // screenWidth 720 gives "@240w_240h".
        int widthBaseOne = 360;
        if (ClientInfo.getInstance().screenWidth < 750) {
            widthBaseOne = 240;
        }
        // With enlargeLessOne true, no "_1e" is written, and with mustBeJpg false the extension
        // comes from getExt.
        return getOssPath(imgUrl, widthBaseOne, widthBaseOne, false, false, true, false, false);
    }

    public static String getSingleNineImg(String imgUrl) {
        int widthBaseOne = ClientInfo.getInstance().screenWidth;
        // Full screen width with a fixed 600 px height.
        return getOssPath(imgUrl, widthBaseOne, 600, false, false, true, false, false);
    }


    public static String getGuideFeedBg(String imgUrl) {
        int widthBaseOne = ClientInfo.getInstance().screenWidth;
        return getOssPath(imgUrl, widthBaseOne, SizeUtils.dip2px(90.0F), false, false, true, false, false);
    }

    public static String getImageFeedBg(String imgUrl) {
        int widthBaseOne = ClientInfo.getInstance().screenWidth;
        // Height 0 leaves out the height segment, so only the width constrains the result.
        return getOssPath(imgUrl, widthBaseOne, 0, false, false, true, false, false);
    }

    public static String getActivityDetailImg(String imgUrl) {
        int widthBaseOne = ClientInfo.getInstance().screenWidth;
        // Same size as getImageFeedBg, but mustBeJpg with keepOrigin false ends the URL in
        // "_1wh.jpg" whatever the source format.
        return getOssPath(imgUrl, widthBaseOne, 0, false, false, true, true, false);
    }
    public static String getBanner(String imgUrl) {
        int widthBaseOne = ClientInfo.getInstance().screenWidth;
        return getOssPath(imgUrl, widthBaseOne, 0, false, false, true, true, false);
    }

    /** The older discovery page's form: the banner at the given width. */
    public static String getBanner(String imgUrl, int width) {
        return getOssPath(imgUrl, width, 0, false, false, true, true, false);
    }

    public static String get150HLogo(String imgUrl) {
        int heightBaseOne = SizeUtils.dip2px(150.0F);
        // Width 0 means only the 150 dp height, converted to px, is written.
        return getOssPath(imgUrl, 0, heightBaseOne, false, false, true, true, false);
    }

    public static String getTopicListImg(String imgUrl) {
        int heightBaseOne = SizeUtils.dip2px(100.0F);
        return getOssPath(imgUrl, 0, heightBaseOne, false, false, true, false, false);
    }

    public static String get80WLogo(String imgUrl) {
        int heightBaseOne = SizeUtils.dip2px(80.0F);
        // The 80 dp value is passed as the width argument, so only a width segment is written.
        return getOssPath(imgUrl, heightBaseOne, 0, false, false, true, true, false);
    }

    public static String getIcon(String imgUrl) {
        int sizeBaseOne = SizeUtils.dip2px(60.0F);
        return getOssPath(imgUrl, sizeBaseOne, sizeBaseOne, false, false, true, false, false);
    }

    public static String getIcon(String imgUrl,int width,int height) {
        // Arguments are in dp and converted here, unlike getSizedImg, which takes px.
        int sizeBaseOneWidth = SizeUtils.dip2px(width);
        int sizeBaseOneHeight = SizeUtils.dip2px(height);
        return getOssPath(imgUrl, sizeBaseOneWidth, sizeBaseOneHeight, false, false, true, false, false);
    }

    public static String getJpgIcon(String imgUrl) {
        int sizeBaseOne = SizeUtils.dip2px(60.0F);
        return getOssPath(imgUrl, sizeBaseOne, sizeBaseOne, false, false, true, true, false);
    }

    public static String getRoundIcon(String imgUrl) {
        int sizeBaseOne = SizeUtils.dip2px(60.0F);
        // circle true makes getOssPath add a "-1ci" segment sized from the width.
        return getOssPath(imgUrl, sizeBaseOne, sizeBaseOne, false, true, true, false, false);
    }

    public static String getBigPicture(String imgUrl) {
        // force skips the 4096 clamp and the elongated-image branch; enlargeLessOne false adds
        // "_1e"; keepOrigin true drops "_1wh" before ".jpg".
        return getOssPath(imgUrl,
                ClientInfo.getInstance().screenWidth,
                ClientInfo.getInstance().screenHeight,
                true, false, false, true, true);
    }

    // ---- sizes the other versions' screens ask for by their own names ----
    public static String getAvatar(String imgUrl) {
        // Each of these aliases only delegates, so changing getIcon, get3ColumnImg or
        // getBigPicture changes every screen that uses them.
        return getIcon(imgUrl);
    }

    public static String getCircleLogo(String imgUrl) {
        return getIcon(imgUrl);
    }

    public static String getActivityLogo(String imgUrl) {
        return getIcon(imgUrl);
    }

    public static String getProjectLogo(String imgUrl) {
        return getIcon(imgUrl);
    }

    public static String getProjectCollectionListImg(String imgUrl) {
        return getIcon(imgUrl);
    }

    public static String getNineImg(String imgUrl) {
        return get3ColumnImg(imgUrl);
    }

    public static String getImInvestCard(String imgUrl) {
        return getBigPicture(imgUrl);
    }

    public static String getRongAvatar(String imgUrl) {
        // Resolves through getAvatar to getIcon, a 60 dp square.
        return getAvatar(imgUrl);
    }

    public static String getInvestOrgLogo(String imgUrl) {
        return getIcon(imgUrl);
    }

    /**
     * width and height are in px, as a laid-out view measures them.
     */
    public static String getSizedImg(String imgUrl, int width, int height) {
        // Sizes go through unconverted because they are already px.
        return getOssPath(imgUrl, width, height, false, false, true, false, false);
    }

    // Appends the OSS image-processing suffix (resize, crop, circle, quality, format) to a matching URL.
    private static String getOssPath(String oldPath, int width, int height,
                                     boolean force,
                                     boolean circle,
                                     boolean enlargeLessOne,
                                     boolean mustBeJpg,
                                     boolean keepOrigin) {
        // The builder is used only when checkUrl passes; otherwise oldPath, null included, is
        // returned as is.
        StringBuilder stringBuilder = new StringBuilder();
        // Cap for each side in the non-forced branches.
        int MAX_SIZE = 4096 ;
        if (checkUrl(oldPath)) {
            // A negative size is treated as 0, meaning that side is left open; if both sides end
            // up 0, a RuntimeException is thrown.
            if (width < 0) {
                width = 0;
            }
            if (height < 0) {
                height = 0;
            }
            if (width == 0 && height == 0) {
                throw new RuntimeException("width and height can not both 0");
            }
            stringBuilder.append(oldPath);
            ImageProperty imageProperty = new ImageProperty(oldPath);
            // For elongated images, both sides are always written in "WxH-5rc" form, each clamped;
            // for example, width 1080 and height 0 give "@1080x0-5rc".
            if (imageProperty.sizeBeyond && !force) {
                stringBuilder.append("@");
                stringBuilder.append(width > MAX_SIZE ? MAX_SIZE : width);
                stringBuilder.append("x");
                stringBuilder.append(height > MAX_SIZE ? MAX_SIZE : height);
                stringBuilder.append("-5rc");
            } else if (force) {
                stringBuilder.append("@");
                if (width != 0) {
                    stringBuilder.append(width);
                    stringBuilder.append("w_");
                }
                if (height != 0) {
                    stringBuilder.append(height);
                    stringBuilder.append("h");
                }
            } else {
                // Each nonzero side is clamped; for example, width 5000 and height 0 give
                // "@4096w_".
                stringBuilder.append("@");
                if (width != 0) {
                    stringBuilder.append(width > MAX_SIZE ? MAX_SIZE : width);
                    stringBuilder.append("w_");
                }
                if (height != 0) {
                    stringBuilder.append(height > MAX_SIZE ? MAX_SIZE : height);
                    stringBuilder.append("h");
                }
            }

            // The circle segment is sized from width only.
            if (circle) {
                stringBuilder.append("_")
                        .append(SizeUtils.dip2px(width))
                        .append("-1ci");
            }

            if (!enlargeLessOne) {
                stringBuilder.append("_1e");
            }
            // This fixed segment is appended to every processed URL.
            stringBuilder.append("_1l_90Q_2o");
            // "_1wh" goes before ".jpg" only when the original is not being kept.
            if (mustBeJpg) {
                if (!keepOrigin) {
                    stringBuilder.append("_1wh");
                }
                stringBuilder.append(".").append("jpg");
            } else {
                stringBuilder.append(".").append(getExt(oldPath));
            }
            oldPath = stringBuilder.toString();
        }
        return oldPath;
    }

    private static String getExt(String url) {
        String ext = FileUtil.getExtFromUrl(url);
        // The comparison ignores case; jpg, jpeg and png are kept in lower case, and anything
        // else, a null extension included, becomes "jpg".
        if (!"jpg".equalsIgnoreCase(ext) && !"jpeg".equalsIgnoreCase(ext)
                && !"png".equalsIgnoreCase(ext)) {
            ext = "jpg";
        } else {
            ext = ext.toLowerCase();
        }
        return ext;
    }

    public static ImageProperty getImageProperty(String imageUrl) {
        // A new ImageProperty is parsed on every call; nothing is cached.
        return new ImageProperty(imageUrl);
    }

    /**
     * All fields stay at 0 or false when the URL is empty or does not split into exactly four
     * parts.
     */
    public static class ImageProperty {
        public int width;
        public int height;
        public int cornerRadius;
        public boolean sizeBeyond;

        // Parses width, height and corner radius from a URL of the form "..._width_height_radius.ext".
        public ImageProperty(String imageUrl) {
            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    // The URL needs exactly three underscores, so an underscore elsewhere in the
                    // path skips parsing; "x/a_800_3300_10.png" gives width 800, height 3300 and
                    // radius 10.
                    String[] stringArray = imageUrl.split("_");
                    if (4 == stringArray.length) {
                        width = NumberUtil.convertString2Int(stringArray[1]);
                        height = NumberUtil.convertString2Int(stringArray[2]);
                        // The ratio uses integer division: 800x3000 gives 3, which is not beyond,
                        // while 800x3300 gives 4, which is beyond, provided a side exceeds the
                        // screen. A zero side throws ArithmeticException, and the catch below
                        // handles it.
                        if (width > ClientInfo.getInstance().screenWidth || height > ClientInfo.getInstance().screenHeight) {
                            if (Math.max(width, height) / Math.min(width, height) > 3) sizeBeyond = true;
                        }

                        if (TextUtils.isEmpty(stringArray[3])) {
                            cornerRadius = 0;
                        } else {
                            // If the last part has no ".", substring throws; width and height are
                            // already set by then, and the radius stays 0.
                            String cornerRadiusStr = stringArray[3].substring(0, stringArray[3].indexOf("."));
                            if (TextUtils.isEmpty(cornerRadiusStr)) {
                                cornerRadius = 0;
                            } else {
                                cornerRadius = NumberUtil.convertString2Int(cornerRadiusStr);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are only logged, so the fields keep whatever was set before the
                    // failure.
                    LogUtil.e("ImageProperty", e);
                }
            }
        }
    }

    public static boolean checkUrl(String url){
        // A plain substring match against the domain path; null or empty gives false.
        if ( !TextUtils.isEmpty(url)&& url.contains(H5Urls.domainPath)){
            return true;
        }
        return false;
    }
    public static String getTopicLogoBySize(String imgUrl,int width, int height, int cornerRadius) {
        // Built directly, with no clamping or zero checks and quality 80; for example, 135x135
        // with radius 12 on a png gives "@135w_135h_1e_1l_80Q_1o|135x135-5rc|12-2ci.png".
        return  checkUrl(imgUrl)?(imgUrl + "@" + width+ "w_" + height+ "h_1e_1l_80Q_1o|"  + width + "x" + height+ "-5rc|" + cornerRadius+ "-2ci." + getExt(imgUrl)):imgUrl;
    }

    public static String getImgBySizeAndRadius(String imgUrl,int width, int cornerRadius) {
        // A width-only variant that writes "0l" instead of "1l" and has no crop segment.
        return  checkUrl(imgUrl)?(imgUrl + "@" + width+ "w_1e_0l_80Q_1o|"  + cornerRadius+ "-2ci." + getExt(imgUrl)):imgUrl;
    }

    public static String getTopicLogo90(String imgUrl) {
        // A 45 dp square with a 4 dp corner radius.
        int width = SizeUtils.dip2px(45.0F);
        return getTopicLogoBySize(imgUrl,width, width,SizeUtils.dip2px(4.0F));
    }
    public static String getTopicLogo160(String imgUrl) {
        // An 80 dp square with a 6 dp corner radius.
        int width = SizeUtils.dip2px(80.0F);
        return getTopicLogoBySize(imgUrl,width, width,SizeUtils.dip2px(6.0F));
    }

    public static String getTopNewsLogo(String imgUrl,int width,int height) {
        // Width and height are passed through unconverted; only the 4 dp radius is converted.
        return getTopicLogoBySize(imgUrl,width,height,SizeUtils.dip2px(4.0F));
    }

}
