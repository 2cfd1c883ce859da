package com.mibetec.welian.ui.fragment.me;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.jalvedex.selfui.pager.BasePager;

public class PhoneChangeMessageVeryFragment extends BasePager {
    // 热修复初始化
    static {
        // This runs once at class load, before any instance exists or createContentView is called.
        fixHelper.fixfunchotfix(new int[]{2786, 1});
        // SDK_INT is never 0 or below on a device, so this branch never runs.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static PhoneChangeMessageVeryFragment newInstance() {
        return new PhoneChangeMessageVeryFragment();
    }

    /**
     * This method is native, so its implementation must be bound before the pager first builds its
     * view.
     */
    @Override
    protected native android.view.View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
