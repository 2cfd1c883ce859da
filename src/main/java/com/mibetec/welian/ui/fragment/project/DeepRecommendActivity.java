/*
 * Opens a screen titled 深度推荐 whose container holds a ProjectDeepRecommendListFragment.
 */
package com.mibetec.welian.ui.fragment.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.project.ProjectDeepRecommendListFragment;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class DeepRecommendActivity extends TitleToolBarActivity {
    // 热修复初始化
    static {
        fixHelper.fixfunchotfix(new int[]{2524, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, DeepRecommendActivity.class));
    }

    /**
     * Hosts the recommended project list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before addFragment, because the fragment is placed into the layout's
        // container view.
        setContentView(R.layout.activity_common);
        setTitleText("深度推荐");
        addFragment(R.id.container, ProjectDeepRecommendListFragment.newInstance());
    }
}
