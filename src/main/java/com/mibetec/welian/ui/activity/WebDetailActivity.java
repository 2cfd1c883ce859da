/*
 * Hosts a web page in a WebBrowserActivity subclass and answers the page's JS bridge calls: user
 * info, network type, location, chat entry, title, menu visibility, QR scanning and picture
 * browsing. The static jumpToCurrentPage overloads normalise the URL, put the extras that
 * parseIntent reads back, and use urlCanGoBack to flag whether going back is allowed. Links that
 * LinksJumpUtil can open as native pages are sent there instead of loading. Menu state that the
 * page sets is stored in extraHeaders and decides which item lists showShareMenu uses. QR scan
 * results come back through EventBus to the saved bridgeCallback, so the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.mibetec.welian.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.common.bean.ClientInfo;
import com.common.picmgr.BitmapMgr;
import com.common.picmgr.ImageUtils;
import com.common.util.ApplicationUtils;
import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.common.util.UrlUtils;
import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.resp.WebBridgeDataResp;
import com.mibetec.welian.datasource.web.bean.ActionBean;
import com.mibetec.welian.datasource.web.bean.ChatBean;
import com.mibetec.welian.datasource.web.bean.EventDataBean;
import com.mibetec.welian.datasource.web.bean.JsMenuReq;
import com.mibetec.welian.datasource.web.bean.LocationInfo;
import com.mibetec.welian.datasource.web.bean.NetworkTypeBean;
import com.mibetec.welian.datasource.web.bean.PictureListBean;
import com.mibetec.welian.datasource.web.bean.QRCodeBean;
import com.mibetec.welian.datasource.web.bean.QYResp;
import com.mibetec.welian.datasource.web.bean.TitleBean;
import com.mibetec.welian.datasource.web.bean.UserInfoBean;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.activity.codereader.QRCodeReaderActivity;
import com.mibetec.welian.ui.dialog.MoreDialog;
import com.mibetec.welian.ui.dialog.bean.MoreItemBean;
import com.mibetec.welian.ui.dialog.bean.ShareItem;
import com.mibetec.welian.util.QRCodeUtils;
import com.mibetec.welian.util.ShareItemUtils;
import com.pelroren.entity.eventbus.BusEvent;
import com.gzsll.jsbridge.WVJBWebView;

import de.greenrobot.event.EventBus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.jalvedex.R;
import org.jalvedex.selfui.acitivty.WebBrowserActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.dialog.ItemsDialog;
import org.jalvedex.selfui.util.ActivityUtils;
import org.jalvedex.selfui.util.ToastUtils;
import org.jalvedex.selfui.widget.ProgressActionProvider;
import org.map.APPLocation;
import org.map.MapUtils;

public class WebDetailActivity extends WebBrowserActivity implements WebBrowserActivity.StringCallback {

    /** 是否可分享 */
    private boolean shareAble = true;
    /**
     * The current lists are rebuilt by updateMenuItems from page requests. The default lists are
     * filled by initMenuIds and are used until the page stores a menu state.
     */
    ArrayList<Integer> currentMenuIds = new ArrayList<Integer>();
    ArrayList<Integer> currentShareIds = new ArrayList<Integer>();
    ArrayList<Integer> defaultMenuIds = new ArrayList<Integer>();
    ArrayList<Integer> defaultShareIds = new ArrayList<Integer>();
    private String logoUrl;
    private String author;
    private int readCount;
    /**
     * Holds the last result of parseWebBridgeData, or null after empty data.
     */
    WebBridgeDataResp webBridgeData;
    private int tid;
    private String shareDesc;
    private ItemsDialog itemsDialog;//图片弹框
    /**
     * Keyed by image URL. A cached result lets a second long-press show the QR options at once,
     * without scanning again.
     */
    private HashMap<String, String> qrCodeResults = new HashMap<>();//记录扫描的二维码
    /**
     * Saved by scanQRCode and answered in onEventMainThread. Only the most recent callback is
     * kept.
     */
    WVJBWebView.d bridgeCallback;//js回调

    /**
     * 跳转到当前页面
     * @param activity
     * @param url
     */
    public static void jumpToCurrentPage(final CommonBaseActivity activity, String url) {
        // Uses tid 0 with no title or logo. The eight-argument overload then fills in the default
        // title.
        jumpToCurrentPage(activity, 0, url, null, null);
    }

    /**
     * 跳转到当前页面
     * @param activity
     * @param url
     * @param shareAble 是否可分享
     */
    public static void jumpToCurrentPage(final CommonBaseActivity activity, String url, boolean shareAble) {
        // Of all the overloads, only this one sets "SHARE_ABLE". The others leave it absent, so
        // parseIntent reads true. This overload also puts no title, logo or tid extras. If
        // resolvValidUrl returns null, nothing is started.
        String newUrl = UrlUtils.resolvValidUrl(url);
        if (newUrl != null) {
            Intent intent = new Intent(activity, WebDetailActivity.class);
            newUrl = LinksJumpUtil.getFromWelianUrl(newUrl);
            intent.putExtra("url", newUrl);
            intent.putExtra("SHARE_ABLE", shareAble);
            intent.putExtra("can_goback", urlCanGoBack(newUrl));
            ActivityUtils.startActivity(activity, intent);
        }
    }

    public static void jumpToCurrentPage(final CommonBaseActivity activity, String url, Uri uri) {
        // The Uri becomes the intent's data; the other optional values stay empty.
        jumpToCurrentPage(activity, 0, url, null, null, null, 0, uri);
    }

    /**
     * 跳转到当前页面
     * @param activity
     * @param url
     * @param title
     */
    public static void jumpToCurrentPage(final CommonBaseActivity activity, String url, String title) {
        jumpToCurrentPage(activity, 0, url, title, null);
    }

    /**
     * 跳转到当前页面
     * @param activity
     * @param tid
     * @param url
     * @param title
     * @param logoUrl
     */
    public static void jumpToCurrentPage(final CommonBaseActivity activity, int tid, String url, String title, String logoUrl) {
        jumpToCurrentPage(activity, tid, url, title, logoUrl, null, 0, null);
    }

    /**
     * 跳转到当前页面
     * @param activity
     * @param url
     * @param title
     * @param logoUrl
     */
    public static void jumpToCurrentPage(final CommonBaseActivity activity, String url, String title, String logoUrl) {
        jumpToCurrentPage(activity, 0, url, title, logoUrl, null, 0, null);
    }

    /**
     * 跳转到当前页面
     * @param activity
     * @param tid
     * @param url
     * @param title
     * @param logoUrl
     * @param author
     * @param readCount
     * @param uri
     */
    public static void jumpToCurrentPage(final CommonBaseActivity activity, int tid, String url, String title, String logoUrl, String author, int readCount, Uri uri) {
        // Every overload except the shareAble one ends here. An unresolvable URL opens nothing.
        String newUrl = UrlUtils.resolvValidUrl(url);
        if (newUrl != null) {
            if (TextUtils.isEmpty(title)) {
                // A null or empty title falls back to "网址".
                title = "网址";
            }
            Intent intent = new Intent(activity, WebDetailActivity.class);
            // The URL is passed through LinksJumpUtil before it is stored and checked by
            // urlCanGoBack, so both see the same string.
            newUrl = LinksJumpUtil.getFromWelianUrl(newUrl);
            intent.putExtra("url", newUrl);
            intent.putExtra("title", title);
            intent.putExtra("logo", logoUrl);
            intent.putExtra("author", author);
            intent.putExtra("readCount", readCount);
            intent.putExtra("tid", tid);
            // The data is null when the caller gave no Uri.
            intent.setData(uri);
            intent.putExtra("can_goback", urlCanGoBack(newUrl));
            ActivityUtils.startActivity(activity, intent);
        }
    }

    /**
     * 是否可以返回功能键
     * @param url
     * @return
     */
    public static boolean urlCanGoBack(String url) {
        // Returns true only when the URL parses, has a host, and that host equals or is a
        // subdomain of PRIMARY_DOMAIN or SECONDARY_DOMAIN. Empty input and MalformedURLException
        // give false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            URL uri = new URL(url);
            String host = uri.getHost();
            if (com.common.util.TextUtils.isEmpty(host)) {
                return false;
            }

            if (!hostMatchesDomain(host, UrlUtils.PRIMARY_DOMAIN) && !hostMatchesDomain(host, UrlUtils.SECONDARY_DOMAIN)) {
                return false;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 判断主机名是否为指定域名或其子域名
     * @param host
     * @param domain
     * @return
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        // Both sides are lower-cased with Locale.US and a leading dot is dropped from the domain.
        // For example, host "m.Example.com" with domain ".example.com" matches through
        // endsWith(".example.com"). "badexample.com" does not match, because the dot is required.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = domain.toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * 初始化默认的菜单项与分享项
     */
    protected void initMenuIds() {
        // Per the switch in showMoreMenu, 10 reloads, 11 copies the URL and 12 opens the URL
        // externally. Share ids 1–4 are passed on unchanged to MoreItemBean and ShareItemUtils.
        defaultMenuIds.clear();
        defaultMenuIds.add(10);
        defaultMenuIds.add(11);
        defaultMenuIds.add(12);

        defaultShareIds.clear();
        defaultShareIds.add(1);
        defaultShareIds.add(2);
        defaultShareIds.add(3);
        defaultShareIds.add(4);
    }

    /**
     * 更新，标题右侧 more Menu 的菜单列表
     */
    protected void updateMenuItems(JsMenuReq reqData, Boolean showOrHide) {
        // Both lists are cleared first, so each page request replaces the previous one instead of
        // adding to it. Show mode lists exactly the items the page names. Hide mode starts from
        // the defaults and removes the named ones. For example, hiding a name that maps to 11
        // leaves menu items {10, 12}.
        currentMenuIds.clear();
        currentShareIds.clear();
        if (showOrHide) {
            if(reqData != null) {
                for (String menuName : reqData.menuList) {
                    currentMenuIds.add(JsMenuReq.otherMenuIds.get(menuName));
                    currentShareIds.add(JsMenuReq.shareMenuIds.get(menuName));
                }
            }
        } else {
            currentMenuIds.addAll(defaultMenuIds);
            currentShareIds.addAll(defaultShareIds);
            if(reqData != null) {
                for (String menuName : reqData.menuList) {
                    currentMenuIds.remove(JsMenuReq.otherMenuIds.get(menuName));
                    currentShareIds.remove(JsMenuReq.shareMenuIds.get(menuName));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 注册订阅者
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
        // This activity acts as the StringCallback, so long-pressed images reach
        // handleImageLongPress.
        setImageLongPressCallback(this);
        initMenuIds();
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        // Reads the extras put by jumpToCurrentPage. Missing values default to null, 0 or true.
        // url and title are left to super.
        logoUrl = intent.getStringExtra("logo");
        author = intent.getStringExtra("author");
        readCount = intent.getIntExtra("readCount", 0);
        tid = intent.getIntExtra("tid", 0);
        shareAble = intent.getBooleanExtra("SHARE_ABLE", true);
        return super.parseIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves currentUrl, the logo and the title. onRestoreInstanceState sets them after super,
        // so these saved values win over whatever super restored.
        outState.putString("url", currentUrl);
        outState.putString("logo", logoUrl);
        outState.putString("title", pageTitle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentUrl = savedInstanceState.getString("url");
        logoUrl = savedInstanceState.getString("logo");
        pageTitle = savedInstanceState.getString("title");
    }

    /**
     * 拦截链接跳转，能打开原生页面时直接打开原生页面
     */
    @Override
    protected boolean shouldOverrideUrl(WebView view, String url, boolean isExternalLink) {
        // The discover URL always stays in the web view. Any other link is tried as a native page
        // first, and this screen finishes unless the page failed to load. Returns true in every
        // case, so loading is always decided here or by super rather than by the WebView default.
        if (url.contains(DataCache.getH5Urls().discoverUrl)) {
            super.shouldOverrideUrl(view, url, isExternalLink);
        } else if (LinksJumpUtil.startNativePage(this, url)) {
            if (!loadFailed) {
                finish();
            }
        } else {
            super.shouldOverrideUrl(view, url, isExternalLink);
        }
        return true;
    }

    /**
     * 页面加载完成
     * @param view
     * @param url
     * @param isExternalLink
     */
    @Override
    protected void onPageFinishedLoad(WebView view, String url, boolean isExternalLink) {
        // Each finished load resets both flags and rebuilds the menu. Quote and discover pages
        // then clear titleEnabled, which switches onCreateOptionsMenu to the more-button branch.
        titleEnabled = true;
        backEnabled = true;
        invalidateOptionsMenu();
        if (url.contains(DataCache.getH5Urls().quoteUrl)
                || url.contains(DataCache.getH5Urls().discoverUrl)) {
            super.onPageFinishedLoad(view, url, isExternalLink);
            titleEnabled = false;
            invalidateOptionsMenu();
        } else if (LinksJumpUtil.startNativePage(this, url)) {
            // Unlike shouldOverrideUrl, this finishes even when loadFailed is set.
            finish();
        } else {
            super.onPageFinishedLoad(view, url, isExternalLink);
        }
    }

    /**
     * 显示分享按钮
     */
    private void showShareMenu() {
        // The page's own lists apply only once hideOptionMenu or showOptionMenu has stored a state
        // in extraHeaders. Otherwise the defaults are shown.
        if (null == extraHeaders || !extraHeaders.containsKey(getMenuStateKey())) {
            showMoreMenu(defaultMenuIds, defaultShareIds);
        } else {
            showMoreMenu(currentMenuIds, currentShareIds);
        }
    }

    private void showMoreMenu(ArrayList<Integer> moreItems, ArrayList<Integer> shareItems) {
        MoreDialog dialog = MoreDialog.newInstance(MoreItemBean.getShareItems(moreItems), MoreItemBean.getShareItems(shareItems), new MoreDialog.MoreItemListener() {
            @Override
            public boolean isItemIntercepted(int item_id) {
                return false;
            }

            @Override
            public void onItemClicked(int item_id) {
                switch (item_id) {
                    case 11:
                        if (null != webView) {
                            ApplicationUtils.setTextToClipBoard(parentActivity, webView.getUrl());
                            ToastUtils.showToast(R.string.text_url_copied);
                        }
                        break;
                    case 12:
                        // The do/while(false) lets break skip the external launch when webView is
                        // null.
                        do {
                            if (null == webView) {
                                break;
                            }
                            Intent webIntent = new Intent();
                            webIntent.setAction(Intent.ACTION_VIEW);
                            webIntent.setData(Uri.parse(webView.getUrl()));
                            startActivity(webIntent);
                        } while (false);
                        break;
                    case 10:
                        if (null != webView) {
                            webView.reload();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public ShareItem getItemData(int item_id) {
                // Share content uses the current URL plus the fields refreshed by
                // parseWebBridgeData in onOptionsItemSelected.
                return ShareItemUtils.getWebDetailShareItem(WebDetailActivity.this, tid, webView.getUrl(), pageTitle, logoUrl, item_id, author, readCount, shareDesc);
            }
        });
        showDialogFragment(dialog);
    }

    /**
     * 初始化Menu
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared first because invalidateOptionsMenu calls this repeatedly. With
        // titleEnabled, the progress item gets a ProgressActionProvider. Otherwise that item is
        // removed when sharing or back is disabled, or is reused as the more button with the
        // navbar_more icon.
        menu.clear();
        if (titleEnabled) {
            getMenuInflater().inflate(R.menu.web_bowser, menu);
            MenuItemCompat.setActionProvider(menu.findItem(R.id.progress), new ProgressActionProvider(parentActivity));
        } else {
            getMenuInflater().inflate(R.menu.web_bowser, menu);
            if (!shareAble || !backEnabled) {
                menu.removeItem(R.id.progress);
            } else {
                MenuItem shareItem = menu.findItem(R.id.progress);
                if (shareItem != null) {
                    shareItem.setIcon(R.drawable.navbar_more);
                }
            }
        }
        return true;
    }

    /**
     * 点击菜单
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.d("Url:" + webView.getUrl());
        //保存数据
        parseWebBridgeData(extraHeaders.get(getBridgeDataKey(webView.getUrl())));
        // The share menu opens only in the more-button mode, which is when titleEnabled is false.
        if (!titleEnabled && shareAble) {
            showShareMenu();
        }
        return true;
    }

    /**
     * 长按图片出现选项
     * @param imgUrl
     */
    @Override
    public void handleImageLongPress(final String imgUrl) {
        // A cached QR result opens the QR item list directly. Otherwise the pending list shows
        // while recognition runs. On success the result is cached and the dialog is shown again
        // with the QR items. On failure the pending dialog stays as it is.
        if (!TextUtils.isEmpty(qrCodeResults.get(imgUrl))) {
            showImageDialog(R.array.web_image_items_qr, imgUrl);
        } else {
            showImageDialog(R.array.web_image_items_pending, imgUrl);
            QRCodeUtils.identifyQRCode(imgUrl, new QRCodeUtils.QRScanCallback() {
                @Override
                public void onSuccess(String qrCode) {
                    qrCodeResults.put(imgUrl, qrCode);
                    showImageDialog(R.array.web_image_items_qr, imgUrl);
                }
                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * 图片弹框
     * @param itemResId
     * @param imgUrl
     */
    private void showImageDialog(int itemResId, final String imgUrl) {
        // Item 0 saves the image and item 1 parses its QR code. Any other index does nothing. The
        // itemsDialog field is replaced on every call.
        itemsDialog = ItemsDialog.newInstance(itemResId, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        saveImage(imgUrl);
                        break;
                    case 1://扫描二维码
                        QRCodeUtils.parserQRCode(parentActivity, imgUrl);
                        break;
                    default:
                        break;
                }
            }
        });
        showDialogFragment(itemsDialog);
    }

    /**
     * 保存图片
     * @param imageUrl
     */
    protected void saveImage(String imageUrl) {
        // disableCacheFirst is set before load(). On success the downloaded file is copied to the
        // gallery, and an empty save path is reported the same way as a load failure.
        BitmapMgr.getInstance(imageUrl, new BitmapMgr.PathLoadCallback() {
            @Override
            public void onSuccess(String localPath, String url) {
                String savePath = ImageUtils.saveImageToGallery(localPath);
                if (com.common.util.TextUtils.isEmpty(savePath)) {
                    ToastUtils.showToast(R.string.preview_picture_save_failed);
                } else {
                    ToastUtils.showToast(parentActivity.getString(R.string.preview_picture_save_success, savePath));
                }
            }
            @Override
            public void onFailure() {
                ToastUtils.showToast(R.string.preview_picture_save_failed);
            }
        }).disableCacheFirst().load();
    }

    /**
     * Web的Js版本号
     * @return
     */
    @Override
    protected String getBridgeVersion() {
        // The version string handed to the page's JS bridge.
        return "3.0.0";
    }

    /**
     * 获取用户登陆信息
     *
     * @return 用户信息的json，未登录时为空串
     */
    @Override
    public String getUserInfoJson() {
        // Not logged in gives an empty string. Otherwise the user detail is wrapped in a QYResp
        // with success true and turned into JSON.
        String userJsonStr = "";
        if (null != MyApplication.getInstance() && null != MyApplication.getInstance().getUserDetail()) {
            UserInfoBean addUserBean = new UserInfoBean(MyApplication.getInstance().getUserDetail());
            QYResp<UserInfoBean> rsp = new QYResp<UserInfoBean>();
            rsp.data = addUserBean;
            rsp.success = true;
            userJsonStr = JSONUtil.obj2Json(rsp);
        }
        return userJsonStr;
    }

    /**
     * 解析从Web端返回的数据
     *
     * @param json
     */
    @Override
    protected void parseWebBridgeData(String json) {
        // Empty data resets every share field, so a page without bridge data doesn't inherit the
        // previous page's logo, author, count or description. A parse exception is only printed
        // and leaves the earlier values. Data without info updates webBridgeData but not the
        // fields.
        if (com.common.util.TextUtils.isEmpty(json)) {
            webBridgeData = null;
            logoUrl = "";
            author = "";
            readCount = 0;
            shareDesc = "";
        } else {
            try {
                webBridgeData = JSONUtil.json2Obj(json, WebBridgeDataResp.class);
                if (null != webBridgeData && null != webBridgeData.data && null != webBridgeData.data.info) {
                    logoUrl = webBridgeData.data.info.logo;
                    author = webBridgeData.data.info.author;
                    readCount = webBridgeData.data.info.readCount;
                    shareDesc = webBridgeData.data.info.desc;
                    LogUtil.d("parseWebBridgeData WebBridgeDataResp:" + webBridgeData.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开图片放大视图
     * @param json
     */
    @Override
    protected void openPictureBrowser(String json) {
        // JSON that yields no bean opens nothing. webView is used as the origin of the scale-up
        // animation.
        PictureListBean bean = JSONUtil.json2Obj(json, PictureListBean.class);
        if (null != bean) {
            WebPictureBrowserActivity.jumpToCurrentPage(parentActivity, webView, bean);
        }
    }

    /**
     * 获取网络状态
     * @return
     */
    @Override
    protected String getNetworkTypeJson() {
        NetworkTypeBean bean = new NetworkTypeBean();
        // Raw types 1, 2 and 4 report "1", type 3 reports "2", and any other value reports an
        // empty string.
        switch (ClientInfo.getInstance().getRawNetworkType()) {
            case 1:
            case 2:
            case 4:
                bean.networkType = "1";
                break;
            case 3:
                bean.networkType = "2";
                break;
            default:
                bean.networkType = "";
                break;
        }
        return JSONUtil.obj2Json(bean);
    }

    /**
     * 进入群聊或者私聊
     * @param json
     */
    @Override
    protected void enterChat(String json) {
        ChatBean chatBean = JSONUtil.json2Obj(json, ChatBean.class);
        if (null == chatBean) {
            return;
        }
        // targetId wins over groupId. If both are empty, nothing is opened.
        if (!com.common.util.TextUtils.isEmpty(chatBean.targetId)) {
            //进入私聊
            RongCloudManager.enterChat(parentActivity, chatBean.targetId);
        } else if (!com.common.util.TextUtils.isEmpty(chatBean.groupId)) {
            //进入群聊
            RongCloudManager.enterGroupChat(parentActivity, chatBean.groupId);
        }
    }

    /**
     * 获取用户当前位置
     * @param callback
     */
    @Override
    protected void getLocation(final WVJBWebView.d callback) {
        // onReceiveLocation and onLocationFailed both reply through sendLocation. onLocated sends
        // nothing.
        MapUtils.start(new APPLocation.LocationListener() {
            @Override
            public void onLocated(boolean suc, String addr, int errorCode) {
            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                sendLocation(bdLocation);
            }

            @Override
            public void onLocationFailed() {
                sendLocation(null);
            }

            private void sendLocation(BDLocation bdLocation) {
                QYResp<LocationInfo> rsp = new QYResp<>();
                // A located result sets success true and copies the location values into
                // LocationInfo as strings. The address joins two of them. A failure sends success
                // false with no data.
                if (bdLocation != null) {
                    rsp.success = true;
                    rsp.data = new LocationInfo();
                    rsp.data.latitude = "" + bdLocation.d();
                    rsp.data.longitude = "" + bdLocation.e();
                    rsp.data.city = bdLocation.n();
                    rsp.data.district = bdLocation.o();
                    rsp.data.street = bdLocation.q();
                    rsp.data.address = bdLocation.r() + bdLocation.s();
                    rsp.data.country = bdLocation.m();
                } else {
                    rsp.success = false;
                }
                callback.a(JSONUtil.obj2Json(rsp));
            }
        });
    }

    /**
     * 隐藏菜单项
     * @param json
     */
    @Override
    protected void hideOptionMenu(String json) {
        // The lists are updated first. Then the state "hideOptionMenu" and the raw JSON are
        // stored, which makes showShareMenu use the current lists. Without extraHeaders the lists
        // change, but showShareMenu keeps using the defaults.
        updateMenuItems((JsMenuReq) JSONUtil.json2Obj(json, JsMenuReq.class), false);
        if (null != extraHeaders) {
            extraHeaders.put(getMenuStateKey(), "hideOptionMenu");
            extraHeaders.put(getMenuDataKey(), json);
        }
    }

    /**
     * 显示菜单项
     * @param json
     */
    @Override
    protected void showOptionMenu(String json) {
        // Same as hideOptionMenu, except that only the named items are listed and the stored state
        // is "showOptionMenu".
        updateMenuItems((JsMenuReq) JSONUtil.json2Obj(json, JsMenuReq.class), true);
        if (null != extraHeaders) {
            extraHeaders.put(getMenuStateKey(), "showOptionMenu");
            extraHeaders.put(getMenuDataKey(), json);
        }
    }

    /**
     * 设置WebView的标题
     * @param json
     */
    @Override
    protected void setWebViewTitle(String json) {
        TitleBean titleBean = JSONUtil.json2Obj(json, TitleBean.class);
        // Unparseable JSON clears the title instead of keeping the old one. The state and raw JSON
        // are recorded in extraHeaders under the title keys.
        String title = null == titleBean ? "" : titleBean.title;
        setTitleText(title);
        extraHeaders.put(getTitleStateKey(), "setWebViewTitle");
        extraHeaders.put(getTitleDataKey(), json.toString());
    }

    /**
     * 启动QRCode扫描功能
     * @param json
     * @param callback
     */
    @Override
    protected void scanQRCode(String json, WVJBWebView.d callback) {
        // The callback is stored only when the JSON parses. The scanner's answer arrives later as
        // a BusEvent.
        QRCodeBean codeBean = JSONUtil.json2Obj(json, QRCodeBean.class);
        if (codeBean != null) {
            bridgeCallback = callback;
            QRCodeReaderActivity.jumpToCurrentPage(parentActivity, codeBean.mode, 0);
        }
    }

    /**
     * 处理Web端的操作请求
     * @param json
     * @param callback
     */
    @Override
    protected void handleJsAction(String json, WVJBWebView.d callback) {
        ActionBean actionBean = JSONUtil.json2Obj(json, ActionBean.class);
        if (actionBean != null) {
            // Only action 0 is handled: it is rewritten to 2 and passed to checkJsAction. Other
            // actions are ignored.
            switch (actionBean.action) {
                case 0:
                    actionBean.action = 2;
                    checkJsAction(actionBean);
                    break;
            }
        }
    }

    private void checkJsAction(ActionBean actionBean) {
        if (actionBean == null) {
            return;
        }
        if (TextUtils.isEmpty(actionBean.targetId)) {
            return;
        }
    }

    /**
     * 接收EventBus
     *
     * @param event
     */
    public void onEventMainThread(BusEvent event) {
        if ((null == event) || !(event instanceof BusEvent)) {
            return;
        }
        // Only code 0 is answered, by wrapping event.result in an EventDataBean with success true.
        // bridgeCallback stays set after use.
        if (event.code == 0) {
            if (bridgeCallback != null) {
                QYResp<EventDataBean> rsp = new QYResp<>();
                rsp.success = true;
                rsp.data = new EventDataBean();
                rsp.data.result = event.result;
                bridgeCallback.a(JSONUtil.obj2Json(rsp));
            }
        }
    }

    @Override
    public void onDestroy() {
        // 取消订阅者
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
