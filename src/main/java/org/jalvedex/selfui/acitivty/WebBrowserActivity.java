/*
 * Shows a web page in a WVJBWebView and lets the page call the named handlers that f() registers,
 * to read state or change this screen's title, menus and lifecycle. onCreate sets up the view
 * through a(WebView) and attaches three helpers: BridgeWebViewClient for navigation and error
 * tracking, a chrome client for titles and file choosing, and DownloadHandler for confirmed
 * downloads. It then loads currentUrl. State for each page sits in extraHeaders under a url plus a
 * suffix such as "#titleState" or "#bridgeData". history records the urls this class loads and is
 * the fallback for back navigation when the web view has no history of its own.
 */
package org.jalvedex.selfui.acitivty;

import a.does.not.Exists0;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ali.fixHelper;
import com.gzsll.jsbridge.WVJBWebView;

import java.util.HashMap;
import java.util.Stack;

import org.jalvedex.R;
import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.local.db.DownloadDAO;
import org.jalvedex.selfui.datasource.local.db.DownloadInfo;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;

/**
 * Activity that hosts a bridged web view and handles long presses itself. The page can call the
 * handlers registered in f(); subclasses fill in the hooks those handlers call.
 */
public class WebBrowserActivity extends TitleToolBarActivity implements View.OnLongClickListener {

    /**
     * Null after onDestroy; most methods check it before use.
     */
    protected WVJBWebView webView;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending file-chooser callback set by the chrome client; onActivityResult answers it once and
     * clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Comes from the intent's "title" extra, the loaded page's title, or the page's
     * setWebViewTitle call.
     */
    protected String pageTitle;
    /**
     * Set by parseIntent and then, after each load, to the finished page's url; every state key is
     * built from it.
     */
    protected String currentUrl;
    /**
     * When false, page titles never reach the title bar, but setWebViewTitle still sets the title.
     */
    protected boolean titleEnabled = true;
    /**
     * Read from the "can_goback" extra; when false, back always goes to the superclass and leaves
     * the page.
     */
    protected boolean backEnabled = true;
    /**
     * Cleared when a page starts and set by main-frame errors, HTTP errors, SSL errors and any
     * legacy onReceivedError.
     */
    protected boolean loadFailed = false;

    /**
     * Url substrings that close the activity when a navigated url contains one; filled by
     * initCompleteUrls during class init.
     */
    private static String[] completeUrls = null;

    /**
     * Page-state map keyed by url plus a suffix; only the presence of the title-state key is
     * checked, not its value.
     */
    protected HashMap<String, String> extraHeaders = new HashMap<String, String>();

    /**
     * Urls pushed by onCreate, onNewIntent and in-app http(s) links; its first element is the
     * starting page that isExternalLink compares against.
     */
    private Stack<String> history = new Stack<String>();

    /**
     * Null until setImageLongPressCallback is called; while null, onLongClick returns false.
     */
    private StringCallback urlCallback;

    /**
     * Receives the image url from the web view's hit test on a long press.
     */
    public static interface StringCallback {
        public void handleImageLongPress(String value);
    }

    /**
     * Set by j() and cleared when any page finishes loading.
     */
    private boolean isRefreshing = false;

    static {
        // Hands the indices of this class's methods to the hot-fix loader
        fixHelper.fixfunchotfix(new int[]{4362, 4363, 4364, 4365, 4366, 4367, 4368, 4369, 4370, 4371, 4372, 4373, 4374,
                4375, 4376, 4377, 4378, 4379, 4380, 4381, 4382, 4383, 4384, 4385, 4386, 4387, 4388, 4389, 4390, 4391,
                4392, 4393, 4394, 4395, 4396, 4397, 4398, 4399});
        // Must run before any navigation, because shouldOverrideUrl loops over completeUrls and
        // the array starts out null.
        initCompleteUrls();
        // Never taken; only references a class that is absent at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Helper classes reach private members only through these static accessors.
     */
    static ValueCallback getFilePathCallback(WebBrowserActivity activity) {
        return activity.uploadMessageAboveL;
    }

    static ValueCallback setFilePathCallback(WebBrowserActivity activity, ValueCallback callback) {
        activity.uploadMessageAboveL = callback;
        // Returns the stored callback, the way an assignment expression would.
        return callback;
    }

    static void openFileChooser(WebBrowserActivity activity) {
        // o() opens the image picker under REQUEST_FILE_CHOOSER; the result comes back in
        // onActivityResult.
        activity.o();
    }

    static void startDownload(WebBrowserActivity activity, String url) {
        activity.a(url);
    }

    /**
     * Returns the download status for the given DownloadManager id unchanged.
     */
    static int getDownloadStatus(WebBrowserActivity activity, DownloadManager manager, long downloadId) {
        return activity.a(manager, downloadId);
    }

    static CommonBaseActivity getParentActivity(WebBrowserActivity activity) {
        return activity.parentActivity;
    }

    static void initCompleteUrls() {
        completeUrls = new String[] { "shop.example/commodity/complete" };
    }

    /**
     * Tells the picker's result apart from other results in onActivityResult.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x2101;

    /**
     * Status of a DownloadManager download, -1 when it is unknown.
     */
    private int a(DownloadManager manager, long downloadId) {
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return -1;
        }
        try {
            // An unknown or removed id gives an empty cursor, so moveToFirst is false and -1 is
            // returned; the finally block closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Hands the file to the system downloader unless the same url is still being fetched; the
     * download is recorded so that WebDownloadReceiver can open it when it completes.
     */
    private void a(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadInfo running = DownloadDAO.get(url);
        if (running != null) {
            int status = a(manager, running.downloadId);
            // Only a running or pending download blocks a new one; a finished, failed, paused or
            // unknown (-1) earlier download lets the url be enqueued again.
            if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
                return;
            }
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays after completion so the user can see the finished download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName(uri));
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.status = DownloadManager.STATUS_PENDING;
        // The id from enqueue is what a(DownloadManager, long) later looks up, so the record is
        // saved only after this call.
        info.downloadId = manager.enqueue(request);
        DownloadDAO.save(info);
        showToast(R.string.selfui_download_start);
    }

    /**
     * Plain file name from the last path segment, with any directory parts dropped.
     */
    private static String downloadFileName(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name != null) {
            name = name.substring(name.lastIndexOf('/') + 1);
        }
        // A url with no path gives null here, and ".", ".." or an empty name would not name a
        // file; all of them fall back to "download".
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return "download";
        }
        return name;
    }

    /**
     * 注册页面可以调用的方法
     */
    private void f() {
        // Each name is the string the page calls; f() runs in onCreate before loadUrl, so the
        // handlers exist before the page's script can call them.
        webView.registerHandler("getUserInfo", new WebBrowserActivity$2(this));
        webView.registerHandler("getNetworkType", new WebBrowserActivity$3(this));
        webView.registerHandler("getBridgeVersion", new WebBrowserActivity$4(this));
        webView.registerHandler("setWebViewTitle", new WebBrowserActivity$5(this));
        webView.registerHandler("showOptionMenu", new WebBrowserActivity$6(this));
        webView.registerHandler("hideOptionMenu", new WebBrowserActivity$7(this));
        webView.registerHandler("openPictureBrowser", new WebBrowserActivity$8(this));
        webView.registerHandler("enterChat", new WebBrowserActivity$9(this));
        webView.registerHandler("getLocation", new WebBrowserActivity$10(this));
        webView.registerHandler("scanQRCode", new WebBrowserActivity$11(this));
        webView.registerHandler("handleAction", new WebBrowserActivity$12(this));
        // setShareData goes to g() and closeWebView to h().
        webView.registerHandler("setShareData", new WebBrowserActivity$13(this));
        webView.registerHandler("closeWebView", new WebBrowserActivity$14(this));
    }

    /**
     * 选择要上传的图片
     */
    private void o() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only images are offered; the accept types the page passes to onShowFileChooser are not
        // consulted.
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.selfui_choose_picture)), REQUEST_FILE_CHOOSER);
    }

    /**
     * Called in onCreate before the clients are attached. The bridge handlers need JavaScript, and
     * the wide viewport with overview mode fits the page to the screen width.
     */
    protected void a(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 页面要当前位置；默认回复空
     */
    protected void getLocation(WVJBWebView.d callback) {
        callback.a("");
    }

    /**
     * 页面要求执行的操作
     */
    protected void handleJsAction(String data, WVJBWebView.d callback) {
    }

    /**
     * 长按图片时回调
     */
    public void setImageLongPressCallback(StringCallback callback) {
        this.urlCallback = callback;
    }

    /**
     * Links stay in this page, except the purchase-complete page (which closes it) and non-web
     * schemes (handed to the system).
     */
    protected boolean shouldOverrideUrl(WebView view, String url, boolean redirect) {
        for (String complete : completeUrls) {
            if (url.contains(complete)) {
                finish();
                return true;
            }
        }
        // Http(s) links load in this view and are pushed on history for the back fallback;
        // returning true stops WebView from also loading them itself.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            history.push(url);
            view.loadUrl(url);
            return true;
        }
        try {
            // Other schemes, such as tel: or mailto:, go to the system; with no app to take them,
            // a toast is shown. Either way true is returned, so the web view never loads them.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast(R.string.selfui_open_failed);
        }
        return true;
    }

    /**
     * 页面加载完成：没有由页面设定标题时用网页标题
     */
    protected void onPageFinishedLoad(WebView view, String url, boolean failed) {
        // Ends the refresh started by j().
        isRefreshing = false;
        // From here on, the state keys refer to the page that just finished.
        currentUrl = url;
        // The title is used only when the page has a non-empty title and the page has not set its
        // own title through the bridge for this url.
        if (titleEnabled && !extraHeaders.containsKey(getTitleStateKey()) && !TextUtils.isEmpty(view.getTitle())) {
            pageTitle = view.getTitle();
            setTitleText(pageTitle);
        }
        // Rebuilds the options menu for the new page.
        invalidateOptionsMenu();
    }

    /**
     * 页面要求扫码
     */
    protected void scanQRCode(String data, WVJBWebView.d callback) {
    }

    /**
     * 页面要求打开聊天
     */
    protected void enterChat(String value) {
    }

    /**
     * Parses intent: "url" (required), "title" and "can_goback".
     */
    @Override
    protected boolean parseIntent(Intent intent) {
        currentUrl = intent.getStringExtra("url");
        if (intent.hasExtra("title")) {
            // Without the extra, the title from before is kept.
            pageTitle = intent.getStringExtra("title");
        }
        backEnabled = intent.getBooleanExtra("can_goback", true);
        // Returns false when "url" is missing or empty.
        return !TextUtils.isEmpty(currentUrl);
    }

    protected void hideOptionMenu(String value) {
    }

    protected void openPictureBrowser(String value) {
    }

    protected void parseWebBridgeData(String value) {
    }

    /**
     * 页面设定标题
     */
    protected void setWebViewTitle(String value) {
        pageTitle = value;
        setTitleText(value);
        // The key uses currentUrl as it stands now, which is the last finished page; only the
        // key's presence matters to onReceivedTitle and onPageFinishedLoad.
        extraHeaders.put(getTitleStateKey(), "setWebViewTitle");
    }

    protected void showOptionMenu(String value) {
    }

    protected String getBridgeVersion() {
        return "1.0.0";
    }

    /**
     * 页面分享数据：记在本页的 key 下
     */
    protected void g(String value) {
        if (webView != null && webView.getUrl() != null) {
            extraHeaders.put(getBridgeDataKey(webView.getUrl()), value);
        }
        parseWebBridgeData(value);
    }

    /**
     * 登录用户信息的 JSON，未登录为空串
     */
    public String getUserInfoJson() {
        return "";
    }

    /**
     * 页面要求关闭
     */
    protected void h(String value) {
        finish();
    }

    protected String getNetworkTypeJson() {
        return "";
    }

    protected String getBridgeDataKey(String key) {
        // Same url-plus-suffix shape as the state keys below.
        return key + "#bridgeData";
    }

    /**
     * 重新加载
     */
    protected void j() {
        // The flag is set even when the web view is gone.
        isRefreshing = true;
        if (webView != null) {
            webView.reload();
        }
    }

    protected String getMenuStateKey() {
        return currentUrl + "#menuState";
    }

    protected String getMenuDataKey() {
        return currentUrl + "#menuData";
    }

    protected String getTitleStateKey() {
        return currentUrl + "#titleState";
    }

    protected String getTitleDataKey() {
        return currentUrl + "#titleData";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes are left to the superclass call above.
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        // A cancelled pick or a missing intent gives null.
        Uri result = resultCode == RESULT_OK && intent != null ? intent.getData() : null;
        if (uploadMessageAboveL != null) {
            // Null tells the page nothing was chosen; a single pick is wrapped in a one-element
            // array.
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared so a later chooser request does not find this finished callback and answer
            // it again.
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The web view's own history is tried first.
        if (backEnabled && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (backEnabled && history.size() > 1) {
            // Fallback through history: with [A, B], B is popped and A is loaded without being
            // pushed again, leaving [A].
            history.pop();
            webView.loadUrl(history.peek());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    /**
     * The page is the bridge web view under the title bar; it loads the intent's url.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after super.onCreate, no view is set up.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.selfui_web_browser);
        webView = (WVJBWebView) findViewById(R.id.web_view);
        // The title from the intent is shown before the page reports one.
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitleText(pageTitle);
        }
        a(webView);
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        webView.setWebChromeClient(new WebBrowserActivity$1(this));
        webView.setDownloadListener(new DownloadHandler());
        webView.setOnLongClickListener(this);
        f();
        // The starting url becomes history's first element, the page that isExternalLink compares
        // hosts against.
        history.push(currentUrl);
        webView.loadUrl(currentUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Nulled after destroy so the null checks in j, onPause, onResume and g skip the dead
            // view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * A long press on an image is handed to the image callback.
     */
    @Override
    public boolean onLongClick(View v) {
        // For the two image types, getExtra holds the image's url.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (urlCallback != null && result != null && (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            urlCallback.handleImageLongPress(result.getExtra());
            return true;
        }
        // False lets the default long-press handling go ahead.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the new intent.
        setIntent(intent);
        // A new url is loaded only when it parses; it is pushed onto the existing history, so back
        // can return to the earlier page.
        if (parseIntent(intent) && webView != null) {
            history.push(currentUrl);
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // The web view is paused before the superclass and resumed after it in onResume.
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * A link that leaves the hosts of the first page counts as external.
     */
    private boolean isExternalLink(String url) {
        String first = history.isEmpty() ? null : history.firstElement();
        if (first == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && !host.equals(Uri.parse(first).getHost());
    }

    /**
     * Web view client that sends navigation to shouldOverrideUrl, tracks loadFailed and asks each
     * loaded page for its share data.
     */
    class BridgeWebViewClient extends com.gzsll.jsbridge.b {

        static {
            fixHelper.fixfunchotfix(new int[]{5428, 5429, 5430, 5431, 5432, 5433, 5434, 5435});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public BridgeWebViewClient(WVJBWebView webView) {
            super(webView);
        }

        WebBrowserActivity activity() {
            // Lets the reply handler for getShareData reach the activity.
            return WebBrowserActivity.this;
        }

        /**
         * After a page loads, the page is asked for its share data.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Runs first so that currentUrl is the new page before the share data is requested;
            // the third argument is isExternalLink(url).
            onPageFinishedLoad(webView, url, isExternalLink(url));
            // The request sends no data, and the reply is stored under the url captured here.
            WebBrowserActivity.this.webView.callHandler("getShareData", null, new WebBrowserActivity$BridgeWebViewClient$1(this, url));
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Reset on each start, so the flag describes only the current load.
            loadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback does not say which frame failed, so every error sets the flag.
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors in images, scripts or other sub-resources do not mark the page as failed.
            if (request.isForMainFrame()) {
                loadFailed = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (request.isForMainFrame()) {
                loadFailed = true;
            }
        }

        /**
         * A page with a bad certificate is not shown.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // The load is always cancelled on a certificate error and never allowed to proceed.
            handler.cancel();
            loadFailed = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Newer WebView versions call this overload; it hands over to the string overload so
            // both share the same rules.
            return shouldOverrideUrlLoading(webView, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // When the superclass takes the url, it goes no further.
            if (super.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }
            // The third argument is isExternalLink(url), which arrives in shouldOverrideUrl's
            // redirect parameter.
            return shouldOverrideUrl(webView, url, isExternalLink(url));
        }
    }

    class DownloadHandler implements DownloadListener {

        static {
            fixHelper.fixfunchotfix(new int[]{5469, 5470});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Only the url is used; the other event values are ignored.
         */
        public void a(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            WebBrowserActivity.startDownload(WebBrowserActivity.this, url);
        }

        /**
         * Asks before downloading.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Nothing downloads here; the confirmation's listener later calls a(), which calls
            // startDownload.
            showDialog(ConfirmAlertDialog.newInstance(R.string.selfui_download_confirm,
                    new WebBrowserActivity$DownloadHandler$1(this, url, userAgent, contentDisposition, mimetype, contentLength)));
        }
    }

}
