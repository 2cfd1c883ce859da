package com.mibetec.welian.ui.adapter;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.view.SearchInvestorItemView;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Search result rows for investors; keyword is kept for binding rows.
 */
public class InvestorListAdapter extends BaseRecyclerAdapter {

    private String keyword;

    static {
        fixHelper.fixfunchotfix(new int[]{162, 163, 164, 165});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * keyword stays null with this constructor; the bind path must accept a null keyword.
     */
    public InvestorListAdapter(CommonBaseActivity commonBaseActivity) {
        super(commonBaseActivity);
    }

    public InvestorListAdapter(CommonBaseActivity commonBaseActivity, String str) {
        super(commonBaseActivity);
        keyword = str;
    }

    public native ViewHolder a(ViewGroup viewGroup, int i);

    public native void a(ViewHolder viewHolder, int i);

    @Override
    public native void a(BaseViewHolder baseViewHolder, int i);

    @Override
    public native RecyclerView.ViewHolder b(ViewGroup viewGroup, int i);

    /**
     * Finds the item view once when the holder is made, so binding reuses it; the layout must
     * contain R.id.item.
     */
    public class ViewHolder extends BaseViewHolder {
        private SearchInvestorItemView item;

        public ViewHolder(View view) {
            super(view);
            item = (SearchInvestorItemView) view.findViewById(R.id.item);
        }
    }
}
