package com.mibetec.welian.ui.fragment.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class DeepRecommendActivity extends TitleToolBarActivity {
    // 热修复初始化
    static {
        // This runs at class load, before the native onCreate below can be called.
        fixHelper.fixfunchotfix(new int[]{2524, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, DeepRecommendActivity.class));
    }

    /**
     * onCreate is native, so the activity's whole setup is outside this Java body.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
