/*
 * Shows up to MAX_COUNT feed pictures in a RecyclerView, with an add cell at the end whenever
 * fewer than MAX_COUNT are present. getItemCount and getItemViewType agree on the layout: every
 * position below pictures.size() is a picture, and the one after it is the add cell.
 * onCreateViewHolder builds the same square ImageView for both kinds. onBindViewHolder sets the
 * image and click handler for each kind and sends taps to actionListener when one is set.
 */
package com.mibetec.welian.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.util.ImagesUtils;

import java.util.ArrayList;

/**
 * A grid of pictures followed by an "add" cell while fewer than MAX_COUNT are shown. Taps go to
 * actionListener.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

    /**
     * The add cell disappears at this count. The list itself is never cut, so with more than nine
     * pictures every picture still shows.
     */
    public static final int MAX_COUNT = 9;
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_ADD = 1;

    public interface PictureActionListener {
        void onAddPictureClick();

        void onPictureClick(View v, int position);
    }

    /**
     * Optional and public. Each click checks it for null when the tap happens, so it may be set or
     * replaced after rows are bound.
     */
    public PictureActionListener actionListener;
    private final Context context;
    private ArrayList<FeedPicture> pictures = new ArrayList<FeedPicture>();

    public PictureAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference instead of copying it. A null list becomes an empty one,
     * which leaves only the add cell. Later edits to the list show only after another notify.
     */
    public void setPictures(ArrayList<FeedPicture> pictures) {
        this.pictures = pictures == null ? new ArrayList<FeedPicture>() : pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 pictures the count is 4, and position 3 is the add cell. With 9 pictures the
        // count is 9 and no add cell is shown.
        return pictures.size() < MAX_COUNT ? pictures.size() + 1 : pictures.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < pictures.size() ? TYPE_PICTURE : TYPE_ADD;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Converts 96dp to pixels, for example 192 px at density 2.0. viewType is ignored because
        // both cell kinds share this view.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PictureHolder(image);
    }

    @Override
    public void onBindViewHolder(final PictureHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Holders are reused across both kinds, so each branch sets its own image and a new
            // listener to overwrite the previous binding.
            holder.image.setImageResource(R.drawable.project_photo_holder);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onAddPictureClick();
                    }
                }
            });
        } else {
            FeedPicture picture = pictures.get(position);
            // A non-empty url is used first; a null or empty url falls back to path.
            ImagesUtils.load(TextUtils.isEmpty(picture.url) ? picture.path : picture.url, holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Reads the position at tap time instead of capturing position. The index
                        // stays correct after items are inserted or removed without a rebind, and
                        // it can be RecyclerView.NO_POSITION while the holder is being removed.
                        actionListener.onPictureClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PictureHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
