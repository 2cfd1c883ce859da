/*
 * Turns the text of a scanned QR code into an action and runs the check-in requests that some
 * codes trigger. parserQRCodeResult sorts the text into cases. Plain http links on the app's H5
 * host are split into path segments, routed by their second segment and carry a Base64 id in the
 * fourth; other links and non-link text open a web page. Sign and ticket codes go to the two sign
 * methods, which call codeModel asynchronously and report back to mView, with a progress indicator
 * shown around the request. codeModel is created in initModel and must exist before either sign
 * method runs, and getDataFromIntent separately feeds the content field to the view.
 */
package com.mibetec.welian.activity.codereader;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.model.ICodeModel;
import com.mibetec.entity.model.impl.CodeModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.common.util.Base64;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.solrebex.utilities.LogUtil;

/**
 * Description : 二维码阅读界面的业务实现
 */

public class IQRCodeReaderPresenterImpl extends BasePresenter<IQRCodeReaderView> implements IQRCodeReaderPresenter {


    //扫码之后调整界面所需的常量
    public static final String HTTP = "http://";
    /**
     * Links with this prefix skip the host parsing below and open directly as web pages.
     */
    public static final String HTTPS = "https://";
    /**
     * Substring that marks a link as one of the app's H5 pages; it is tested against the whole
     * link and again against the first path segment.
     */
    public static final String H5_WELIAN_MATCH = "h5.scanhost.example";
    /**
     * Prefix for scans that are not links; the scanned text is URI-encoded and appended, so "a b"
     * becomes this prefix followed by "a%20b".
     */
    public static String H5_OTHER_URL = "http://h5.scanhost.example/text/i/";

    private ICodeModel codeModel;

    public IQRCodeReaderPresenterImpl(IQRCodeReaderView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void initModel() {
        codeModel = new CodeModelImpl();
    }

    /**
     * H5对应的类型
     */
    public static class H5Type {
        //登录
        public static final String LOGIN = "login";
        //社交分享
        public static final String SOCIAL = "social";
        //资讯
        public static final String TOUTIAO = "toutiao";
        //靠谱名片
        public static final String CARD = "card";
        //签到
        public static final String SIGN = "sign";
        //跳转到活动
        public static final String EVENT = "event";
        //票
        public static final String TICKET = "ticket";
        //跳转到项目
        public static final String PROJECT = "project";
        //跳转到分享详情
        public static final String SHARE = "share";
        //跳转群聊信息详情
        public static final String CHATROOM = "chatroom";
        //邀请
        public static final String INVITE = "invite";
    }

    /**
     * 需要显示的扫描内容
     */
    public String content;

    /**
     * 解析扫码结果
     */
    @Override
    public void parserQRCodeResult(Context context, String data) {
        LogUtil.setLogWithI("二维码内容:" + data);
        try {
            // Empty or null input does nothing at all, not even the scan statistic below.
            if (!TextUtils.isEmpty(data)) {
                if (data.startsWith(HTTP)) {
                    //判断当前连接是否是h5的链接，关系到跳转方式
                    if (data.contains(H5_WELIAN_MATCH)) {
                        //去除http://
                        String text = data;
                        text = text.replace(HTTP, "");
                        //去除问号后面的参数
                        int tempIndexOf_wenhao = text.indexOf("?");
                        if (-1 != tempIndexOf_wenhao) {
                            text = text.substring(0, tempIndexOf_wenhao);
                        }
                        // Continuing the example, the split gives ["h5.scanhost.example", "sign",
                        // "x", "ID"]; four segments are needed because the id is read from index
                        // 3, and shorter links open as plain web pages.
                        String[] splitContent = text.split("/");
                        if (splitContent.length > 3) {
                            //判断头部域名
                            if (splitContent[0].contains(H5_WELIAN_MATCH)) {
                                //第四段为经过Base64编码的id，第二段决定跳转的界面
                                String idWithBase64 = splitContent[3];
                                // URI-decoding first turns percent-escapes into their characters
                                // before Base64 decoding; value stays null if decoding yields
                                // nothing, and each branch that uses it checks for empty.
                                idWithBase64 = Uri.decode(idWithBase64);
                                byte[] valueDecodeRaw = Base64.decode(idWithBase64);
                                String value = null;
                                if (valueDecodeRaw != null) {
                                    value = new String(valueDecodeRaw);
                                }

                                // Branches that call Integer.valueOf first require all digits, but
                                // a digit string too large for int, such as "99999999999", still
                                // throws NumberFormatException; the catch below swallows it, so
                                // nothing opens.
                                if (H5Type.SIGN.equals(splitContent[1]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    //用户签到操作
                                    userSignByScanTheCodeOfSponsor(Integer.valueOf(value));
                                    // Sign and ticket codes return here, so the scan statistic
                                    // below is not recorded for them.
                                    return;
                                } else if (H5Type.LOGIN.equals(splitContent[1])) {
                                    // Login receives the raw fourth segment, not the decoded
                                    // value.
                                    mView.jumpToLoginPage(splitContent[3]);
                                } else if (H5Type.TICKET.equals(splitContent[1]) && !TextUtils.isEmpty(value)) {
                                    //主办方签到操作
                                    sponsorSignByScanTheCodeOfUser(value);
                                    return;
                                } else if (H5Type.EVENT.equals(splitContent[1]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    //活动详情
                                    mView.jumpToActivityDetailPage(Integer.valueOf(value));
                                } else if (H5Type.CARD.equals(splitContent[1]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    //用户名片
                                    mView.jumpToUserDetailPage(Integer.valueOf(value));
                                } else if (H5Type.CHATROOM.equals(splitContent[1]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    //群详情
                                    mView.jumpToGroupChatPage(value, "群聊");
                                } else if (H5Type.INVITE.equals(splitContent[1]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    //用户名片
                                    mView.jumpToUserDetailPage(Integer.valueOf(value));
                                } else if (H5Type.PROJECT.equals(splitContent[1]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    //项目详情
                                    mView.jumpToProjectDetailPage(Integer.valueOf(value));
                                } else if (H5Type.SHARE.equals(splitContent[1]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    //分享详情
                                    mView.jumpToDynamicDetailPage(Integer.valueOf(value));
                                } else if (H5Type.TOUTIAO.equals(splitContent[1])) {
                                    //资讯详情
                                    mView.jumpToWebPage(data);
                                } else if (H5Type.SOCIAL.equals(splitContent[1]) && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                                    //圈子详情
                                    mView.jumpToCircleDetailPage(Integer.valueOf(value));
                                } else {
                                    //打开页面
                                    mView.jumpToWebPage(data);
                                }
                            }
                        } else {
                            mView.jumpToWebPage(data);

                        }
                    } else {
                        mView.jumpToWebPage(data);
                    }
                } else if (data.startsWith(HTTPS)) {
                    mView.jumpToWebPage(data);
                } else {
                    mView.jumpToWebPage(H5_OTHER_URL + Uri.encode(data));
                }
                // Records a successful scan for each handled input that gets this far; the sign
                // and ticket branches and a NumberFormatException skip it.
                new com.mibetec.calculate.manager.CalculateManager(com.common.BaseApplication.appContext).getDiscoverCalculate().discoverScanSuccess();
            }
        } catch (NumberFormatException e) {
            // Only number conversion failures are caught; the scan then ends with no page opened.
            e.printStackTrace();
        }
    }

    /**
     * 用户扫描主办方二维码进行签到
     */
    @Override
    public void userSignByScanTheCodeOfSponsor(final int actId) {
        // Both callbacks hide the progress indicator, on success and on failure alike.
        mView.showProgress();
        codeModel.signUser(actId, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object object) {
                mView.hideProgress();
                // A result of any other type only hides the progress indicator; no page opens.
                if (null != object && object instanceof SignUserResultEntity) {
                    mView.jumpToSignPageWhenUserScan(actId, (SignUserResultEntity) object);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求失败");
            }
        });
    }

    /**
     * 主办方扫描用户二维码进行签到
     */
    @Override
    public void sponsorSignByScanTheCodeOfUser(final String tickNo) {
        // Same request flow as the user check-in, but keyed by the ticket number decoded from the
        // scanned code and ending on the sponsor's sign page.
        mView.showProgress();
        codeModel.signSponsor(tickNo, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object object) {
                mView.hideProgress();
                if (null != object && object instanceof SignUserResultEntity) {
                    mView.jumpToSignPageWhenSponsorScan(tickNo, (SignUserResultEntity) object);
                }
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求失败");
            }
        });
    }

    @Override
    public void getDataFromIntent(Bundle arguments) {
        if (arguments != null) {
            // A missing key yields an empty string; with null arguments, content keeps its earlier
            // value, null on a new presenter, and that value is shown.
            content = arguments.getString("EXTRA_CONTENT","");
        }
        mView.showContent(content);
    }
}
