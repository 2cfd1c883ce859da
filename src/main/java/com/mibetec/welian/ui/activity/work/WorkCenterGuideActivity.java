/*
 * Shows one of five web guide pages, picked by the "type" extra, entering from the bottom and
 * leaving through its own finish animation. The page addresses are built once into static fields
 * when the class loads. The Guide* classes in this package each hold the activity and drive its
 * back, create-project, investor, refresh, scroll, title and loading behaviour, using the
 * package-private webView and refreshLayout and its public methods. It also listens on the default
 * EventBus, so an ActivityCloseEvent can close it; it registers in onCreate and unregisters in
 * onDestroy.
 */
package com.mibetec.welian.ui.activity.work;

import com.mibetec.welian.R;
import de.greenrobot.event.EventBus;
import android.view.View;
import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.common.BaseApplication;
import com.common.Constants;
import com.pelroren.entity.eventbus.ActivityCloseEvent;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class WorkCenterGuideActivity extends TitleToolBarActivity {
    static {
        fixHelper.fixfunchotfix(new int[]{2865, 2866, 2867, 2868});
        // A static initializer runs once per class load, so the host follows debugMode as it was
        // at that moment; later changes to the flag do not rebuild the addresses.
        initUrls();
        // never true; only keeps a reference to the class
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Filled only by initUrls; for example, with debugMode off, urlTag is mainHost followed by
     * "/guide/tag".
     */
    public static String urlInvestor, urlSyb, urlWeibp, urlIrank, urlTag;

    /**
     * Package-private so that GuideScrollListener can read the scroll position and enable or
     * disable refreshLayout.
     */
    WebView webView;
    SwipeRefreshLayout refreshLayout;

    static void initUrls() {
        if (BaseApplication.debugMode) {
            urlInvestor = Constants.onlineHost + "/guide/investor";
            urlSyb = Constants.onlineHost + "/guide/syb";
            urlWeibp = Constants.onlineHost + "/guide/weibp";
            urlIrank = Constants.onlineHost + "/guide/irank";
            urlTag = Constants.onlineHost + "/guide/tag";
        } else {
            urlInvestor = Constants.mainHost + "/guide/investor";
            urlSyb = Constants.mainHost + "/guide/syb";
            urlWeibp = Constants.mainHost + "/guide/weibp";
            urlIrank = Constants.mainHost + "/guide/irank";
            urlTag = Constants.mainHost + "/guide/tag";
        }
    }

    /**
     * Kept in a field so onDestroy can remove the same listener instance that onCreate added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    private FrameLayout contentContainer;
    private TextView emptyText;
    private ImageView emptyImage;

    /**
     * context must be an Activity. The cast for the transition comes after startActivity, so any
     * other Context throws ClassCastException once the guide has already been launched.
     */
    public static void jumpCurrentPage(Context context, int type) {
        Intent intent = new Intent(context, WorkCenterGuideActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.popup_bottom_in, R.anim.feed_guide_hold);
    }

    /**
     * The guide page of the "type" extra (1 investor, 2 syb, 3 weibp, 4 irank, 5 tag) in a web view;
     * an unknown type shows the empty view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_center_guide);
        // Pairs with the unregister in onDestroy; without it, onEventMainThread never receives
        // ActivityCloseEvent.
        EventBus.getDefault().register(this);
        contentContainer = (FrameLayout) findViewById(R.id.guide_content);
        emptyText = (TextView) findViewById(R.id.guide_empty_text);
        emptyImage = (ImageView) findViewById(R.id.guide_empty_image);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.guide_refresh);
        webView = (WebView) findViewById(R.id.guide_web);
        findViewById(R.id.guide_back).setOnClickListener(new GuideBackClickListener(this));
        findViewById(R.id.guide_create_project).setOnClickListener(new GuideCreateProjectClickListener(this));
        findViewById(R.id.guide_investor).setOnClickListener(new GuideInvestorClickListener(this));

        webView.setWebViewClient(new GuideWebViewClient(this));
        webView.setWebChromeClient(new GuideChromeClient(this));
        // Refreshing finishes the guide, and the scroll listener below limits that gesture to the
        // top of the page.
        refreshLayout.setOnRefreshListener(new GuideRefreshListener(this));
        scrollListener = new GuideScrollListener(this);
        webView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        String url;
        // A missing extra reads as 0 and falls to the default branch, like any value outside 1 to
        // 5.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                url = urlInvestor;
                break;
            case 2:
                url = urlSyb;
                break;
            case 3:
                url = urlWeibp;
                break;
            case 4:
                url = urlIrank;
                break;
            case 5:
                url = urlTag;
                break;
            default:
                url = null;
                break;
        }
        if (url == null) {
            // With no page to show, the refresh layout is hidden and the empty view shown, and
            // loadUrl is never called.
            refreshLayout.setVisibility(View.GONE);
            findViewById(R.id.guide_empty).setVisibility(View.VISIBLE);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The scroll listener is removed before the web view is destroyed, undoing the add in
        // onCreate.
        if (webView != null) {
            webView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The guide leaves the way it came in: the screen below stays while the guide goes.
     */
    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish(): the hold animation replaces the default exit. It applies to
        // every close path, including back, refresh, the investor button and close events.
        overridePendingTransition(R.anim.feed_guide_hold, 0);
    }

    /**
     * A close event of type 1 (the work centre's pages) closes the guide too.
     */
    public void onEventMainThread(ActivityCloseEvent event) {
        // Null events and events of any other type are ignored.
        if (event != null && event.type == 1) {
            finish();
        }
    }
}
