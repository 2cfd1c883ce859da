package com.mibetec.welian.ui.activity.work;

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
        // URLs are fixed once, when the class loads. Changing debugMode afterwards does not switch
        // hosts.
        initUrls();
        // never true; only keeps a reference to the class
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static String urlInvestor, urlSyb, urlWeibp, urlIrank, urlTag;

    WebView webView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Debug builds point every guide page at onlineHost and other builds at mainHost. The paths
     * are the same for both.
     */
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

    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    private FrameLayout contentContainer;
    private TextView emptyText;
    private ImageView emptyImage;

    /**
     * Opens the guide with the given type under the "type" extra.
     */
    public static void jumpCurrentPage(Context context, int type) {
        Intent intent = new Intent(context, WorkCenterGuideActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(2131034131, 2131034130);
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    @Override
    public native void finish();

    public native void onEventMainThread(ActivityCloseEvent event);
}
