/*
 * Wraps a BaseRecyclerAdapter so that at most one header view comes before its rows and at most
 * one footer view after them. Outer position p maps to inner position p minus getHeaderCount().
 * The constructor's observer applies the reverse shift to every change the inner adapter reports,
 * so the RecyclerView animates the right rows. Header and footer rows get their own negative view
 * types and are never bound.
 */
package org.jalvedex.selfui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 在 BaseRecyclerAdapter 的列表前后加上头部和底部视图。列表项的位置在外层要加上头部个数。
 */
public class AdapterDataHelper<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The inner adapter's own view types must differ from these two values, or its rows would be
     * built as header or footer.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -1001;

    private final BaseRecyclerAdapter<T, VH> adapter;
    private View headerView;
    private View footerView;

    public AdapterDataHelper(BaseRecyclerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with a header present, an inner change at position 0 is reported at
                // position 1.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is announced as a full change rather than as a shifted move.
                notifyDataSetChanged();
            }
        });
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + adapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a header, three inner items and a footer give five rows. Row 0 is the header
        // and rows 1 to 3 map to inner 0 to 2. Row 4 gives inner 3, which is past the last item,
        // so it is the footer.
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        int inner = position - getHeaderCount();
        if (inner >= adapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return adapter.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(detach(headerView));
        }
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(detach(footerView));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * A View can have only one parent, so it is removed from any earlier one before the
     * RecyclerView adds it. Missing layout params default to full width and content height.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int type = getItemViewType(position);
        // Header and footer views are shown as given, so binding skips them; other rows pass their
        // inner position on.
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return;
        }
        adapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
    }
}
