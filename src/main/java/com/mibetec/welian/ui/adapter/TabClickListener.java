/*
 * Click handler for one tab title in TabCommonNavigatorAdapter. It holds the tab's index and, when
 * clicked, calls the adapter's a(int), which moves the ViewPager to that page.
 */
package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class TabClickListener implements View.OnClickListener {
    final TabCommonNavigatorAdapter adapter;
    final int position;

    static {
        fixHelper.fixfunchotfix(new int[]{890, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    TabClickListener(TabCommonNavigatorAdapter tabCommonNavigatorAdapter, int i) {
        adapter = tabCommonNavigatorAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.a(position);
    }
}
