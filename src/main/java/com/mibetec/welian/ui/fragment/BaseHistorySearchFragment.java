/*
 * Base list fragment for history or search result pages. Tapping an item opens the item's link as
 * a native page, and the fragment supplies the spacing and the "not found" error text.
 */
package com.mibetec.welian.ui.fragment;

import android.view.View;

import com.common.net.model.DataItem;
import com.common.util.SizeUtils;
import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.R;

import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public abstract class BaseHistorySearchFragment<T extends DataItem, VH extends BaseViewHolder> extends SwipeRefreshRecycleViewFragment<T, VH> {

    @Override
    public void onItemClick(View view, T o, int position) {
        // Taps go through onItemLongClick, so overriding that method changes tap handling too.
        onItemLongClick(view, o, position);
    }

    public void onItemLongClick(View view, T item, int position) {
        // A null item is ignored, so nothing opens.
        if (item == null)
            return;
        LinksJumpUtil.startNativePage(baseActivity, item.link);

    }

    @Override
    protected int getHeaderLayoutId() {
        return R.drawable.search_empty_icon;
    }

    @Override
    public int getItemSpacing() {
        // Converts 10 dp to pixels for the current screen density.
        return SizeUtils.dip2px(10);
    }

    @Override
    protected String getErrorText() {
        return getString(R.string.not_find_anything);
    }

}
