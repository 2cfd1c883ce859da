/*
 * Adapter that shows EmotionItem icons, one image per row, from the list given to the constructor.
 * onCreateViewHolder inflates the row layout into an EmotionViewHolder. onBindViewHolder sets the
 * icon and the position tag and, when a listener is set, the click and long-click listeners.
 * emotions and itemListener are package-private so the two listener classes can read them at click
 * time.
 */
package org.jalvedex.selfui.adapter.emotionkeyboard;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.jalvedex.R;
import org.jalvedex.selfui.fragment.emotionkeyboard.EmotionItem;

public class HorizontalRecyclerviewAdapter
        extends RecyclerView.Adapter {

    List<EmotionItem> emotions;
    private Context context;
    private LayoutInflater inflater;

    static {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public HorizontalRecyclerviewAdapter(Context context, List<EmotionItem> emotions) {
        // Keeps the caller's list, and getItemCount reads its size each time, so changes to it are
        // seen only after a notify call.
        this.emotions = emotions;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return emotions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmotionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((EmotionViewHolder) holder, position);
    }


    class EmotionViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public EmotionViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image_btn);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    }

    public EmotionViewHolder createEmotionViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the row layout's own params and
        // leaves adding the view to RecyclerView.
        return new EmotionViewHolder(inflater
                .inflate(R.layout.emotion_horizontal_recyclerview_item, parent, false));
    }

    public void bindViewHolder(EmotionViewHolder holder, int position) {
        holder.image.setImageResource(emotions.get(position).iconRes);
        holder.itemView.setTag(position);
        // Rows bound before setOnItemClickListener get no listeners until they are bound again.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new EmotionItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new EmotionItemLongClickListener(this, holder));
        }
    }


    public void setOnItemClickListener(
            HorizontalRecyclerviewAdapter.OnItemClickListener itemClickListener) {
        // Sends no notify, so rows already bound stay without listeners until they are rebound.
        this.itemListener = itemClickListener;
    }

    OnItemClickListener itemListener;

    public static interface OnItemClickListener {

        void onItemClick(View view, int position, List<EmotionItem> data);

        void onItemLongClick(View view, int position, List<EmotionItem> data);
    }
}
