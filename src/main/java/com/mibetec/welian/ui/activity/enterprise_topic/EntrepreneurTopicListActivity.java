/*
 * Opens a titled page whose whole body is one EntrepreneurTopicListPageFragment, placed into the
 * shared container layout.
 */
package com.mibetec.welian.ui.activity.enterprise_topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.fragment.enterprisetopic.EntrepreneurTopicListPageFragment;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 创业头条: the headline articles, newest first.
 */
public class EntrepreneurTopicListActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, EntrepreneurTopicListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.entrepreneur_topic_title);
        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding only on a fresh start keeps a single copy. commitAllowingStateLoss lets the add
        // go through even when state was already saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new EntrepreneurTopicListPageFragment(), "fragment")
                    .commitAllowingStateLoss();
        }
    }
}
