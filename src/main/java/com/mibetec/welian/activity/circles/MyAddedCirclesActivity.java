/*
 * Hosts a CircleListFragment configured by four extras: category, category name, searchable and
 * chooseable. jumpToCurrentPage opens it for browsing. startForResult opens it for a result, with
 * category 0, an empty name and no search. initData reads the extras with defaults and adds the
 * fragment only when none with the tag exists, so a recreated activity keeps the restored one.
 */
package com.mibetec.welian.activity.circles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.R;

public class MyAddedCirclesActivity extends BaseActivity {

    CircleListFragment fragment;
    public static final String EXTRA_CATEGORY_KEY = "EXTRA_CATEGRY";
    public static final String EXTRA_CATEGORY_NAME_KEY = "EXTRA_CATEGORYNAME";
    public static final String EXTRA_SEARCHABLE_KEY = "EXTRA_SEARCHABLE";
    public static final String EXTRA_CHOOSEABLE_KEY = "EXTRA_CHOOSEABLE";
    private int category;
    private String categoryName;
    private boolean searchable;
    private boolean chooseable;

    /**
     * Does not put the chooseable extra, so these launches read it as false in initData.
     */
    public static void jumpToCurrentPage(Context context, int category, String categoryName , boolean showSearchLayout){
        Intent intent = new Intent(context, MyAddedCirclesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CATEGORY_KEY, category);
        bundle.putString(EXTRA_CATEGORY_NAME_KEY, categoryName);
        bundle.putBoolean(EXTRA_SEARCHABLE_KEY, showSearchLayout);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity for the cast below to succeed; the result comes back to that
     * activity's onActivityResult with requestCode.
     */
    public static void startForResult(final Context context, boolean chooseable ,int requestCode){
        Intent intent = new Intent(context, MyAddedCirclesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CATEGORY_KEY, 0);
        bundle.putString(EXTRA_CATEGORY_NAME_KEY, "");
        bundle.putBoolean(EXTRA_SEARCHABLE_KEY, false);
        bundle.putBoolean(EXTRA_CHOOSEABLE_KEY, chooseable);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent , requestCode);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_fragment);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The defaults cover launches that omit a key: category 0, an empty name, and both flags
        // false.
        category = bundle.getInt(EXTRA_CATEGORY_KEY, 0);
        categoryName = bundle.getString(EXTRA_CATEGORY_NAME_KEY, "");
        searchable = bundle.getBoolean(EXTRA_SEARCHABLE_KEY, false);
        chooseable = bundle.getBoolean(EXTRA_CHOOSEABLE_KEY, false);

        fragment = (CircleListFragment)getSupportFragmentManager().findFragmentByTag("fragment");
        // Only a missing fragment is created and added; a restored one is left as the
        // FragmentManager reattached it.
        if(fragment == null){
            fragment = CircleListFragment.newInstance(category, categoryName, searchable, chooseable);
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, fragment, "fragment").commitAllowingStateLoss();
        }


    }
    @Override
    public void onResume()
    {
        super.onResume();
        StatisticsAgent.onResume(this);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
