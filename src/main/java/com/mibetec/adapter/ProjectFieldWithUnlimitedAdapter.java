/*
 * Shows investment fields as rows, each with a name and a check image. Tapping a row flips the
 * entity's choosed flag and swaps its image at once, without notifyDataSetChanged. The selection
 * lives in the entities themselves, so getData hands back the same objects with their current
 * flags for the caller to read. setData and clearData change the list in place and notify the
 * view.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectFieldWithUnlimitedAdapter extends BaseAdapter implements IDataAdapter<List<InvestFieldEntity>> {

    /**
     * Package-visible and changed in place. setData appends the caller's entity objects
     * themselves, so their choosed flags are the ones the taps change.
     */
    List<InvestFieldEntity> list = new ArrayList<InvestFieldEntity>();
    LayoutInflater inflater;

    public ProjectFieldWithUnlimitedAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Declared final so the click listener below can toggle this position's entity.
        final InvestFieldEntity investFieldEntity = list.get(i);
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.listitem_citychoose, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (holder != null) {
            holder.mItemGridText.setText(investFieldEntity.getName());
            // The image is re-derived from the flag on every bind, so a recycled row shows its own
            // entity's state.
            if (investFieldEntity.isChoosed()) {
                holder.mItemGridImg.setImageResource(R.drawable.investor_attestation_selected);
            } else {
                holder.mItemGridImg.setImageResource(R.drawable.investor_attestation_to_select);
            }
            // A final copy of the holder for the anonymous listener. It refers to this row's
            // views, so the tap updates the image without a redraw.
            final ViewHolder itemHolder = holder;
            // Re-set on each bind, so a recycled row toggles the entity now in it and not the one
            // shown there before.
            holder.mItemGridRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and sets the matching image. For example, a chosen field
                    // becomes unchosen and shows the to-select image, and a second tap restores
                    // it.
                    if (investFieldEntity.isChoosed()) {
                        investFieldEntity.setChoosed(false);
                        itemHolder.mItemGridImg.setImageResource(R.drawable.investor_attestation_to_select);
                    } else {
                        investFieldEntity.setChoosed(true);
                        itemHolder.mItemGridImg.setImageResource(R.drawable.investor_attestation_selected);
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void setData(List<InvestFieldEntity> investFieldEntities, boolean isRefresh) {
        // A refresh drops the old entities and their flags; otherwise the new ones are appended.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(investFieldEntities);
        notifyDataSetChanged();
    }

    @Override
    public List<InvestFieldEntity> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the image, label and root layout, looked up once per inflated row.
     */
    class ViewHolder {
        private ImageView mItemGridImg;
        private TextView mItemGridText;
        private LinearLayout mItemGridRootLayout;

        public ViewHolder(View view) {
            mItemGridImg = (ImageView) view.findViewById(R.id.mItemGridImg);
            mItemGridText = (TextView) view.findViewById(R.id.mItemGridText);
            mItemGridRootLayout = (LinearLayout) view.findViewById(R.id.mItemGridRootLayout);
        }
    }
}
