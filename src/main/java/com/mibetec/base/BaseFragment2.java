/*
 * Spreads setup over three fragment callbacks in a fixed order: initSavedInstanceState in
 * onCreate, inflation of initContentView followed by initViews in onCreateView, and initData in
 * onActivityCreated. The views therefore already exist when initData runs. The same bundle reaches
 * both initSavedInstanceState and initData.
 */
package com.mibetec.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


/**
 * Base of the old version's fragments: the view comes from initContentView, initViews looks up
 * its children and initData fills them once the activity is created.
 */
public abstract class BaseFragment2 extends BaseFragment {

    /** The layout of this fragment. */
    public abstract int initContentView();

    public abstract void initViews(View view);

    public abstract void initData(Bundle savedInstanceState);

    /** Restores what the fragment keeps before its view is made; savedInstanceState is null on a first start. */
    public void initSavedInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view itself;
        // container only supplies the layout params.
        View view = inflater.inflate(initContentView(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

}
