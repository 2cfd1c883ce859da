/*
 * Shows three buttons that send the user to other screens. The sign-up and my-activity buttons
 * open MyEntrepreneureActivitiesActivity at different pages, and the rules button opens
 * WebDetailActivity with a fixed address and title. The fragment is its own click listener, so
 * createContentView must register each button before onClick can receive its id.
 */
package com.mibetec.welian.ui.fragment.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.activities.MyEntrepreneureActivitiesActivity;

import org.jalvedex.selfui.pager.BasePager;

public class ActivityAssistantFragment extends BasePager implements View.OnClickListener {
    public static ActivityAssistantFragment newInstance() {
        return new ActivityAssistantFragment();
    }

    @Override
    protected View createContentView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_assistant, container, false);
        view.findViewById(R.id.activity_my_sign_up_btn).setOnClickListener(this);
        view.findViewById(R.id.my_activity_btn).setOnClickListener(this);
        view.findViewById(R.id.activity_rule_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_my_sign_up_btn:
                // Page index 0 is opened here and 2 for my_activity_btn; this screen never asks
                // for index 1.
                MyEntrepreneureActivitiesActivity.jumpToCurrentPage(baseActivity, 0);
                break;
            case R.id.my_activity_btn:
                MyEntrepreneureActivitiesActivity.jumpToCurrentPage(baseActivity, 2);
                break;
            case R.id.activity_rule_btn:
                String url = "http://articles.example/activity-rules";
                WebDetailActivity.jumpToCurrentPage(baseActivity, url, "活动运营规则");
                break;
        }
    }
}
