package com.mibetec.welian.ui.base;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.net.model.DataItem;

import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewPassDataFragment;

/**
 * Shows the list handed to the fragment as a single page.
 */
public abstract class SwipeRefreshRecycleViewDataFragment<T extends DataItem,VH extends BaseViewHolder> extends SwipeRefreshRecycleViewPassDataFragment<T,VH> {

    static {
        fixHelper.fixfunchotfix(new int[]{2678, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Final so subclasses keep this single-page provider and only supply the data passed to the
     * fragment.
     */
    @Override
    protected final ListPresenter<T> createPageProvider() {
        return new SwipeRefreshRecycleViewDataFragment$1(this, this);
    }

}
