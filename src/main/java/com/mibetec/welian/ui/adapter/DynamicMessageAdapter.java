/*
 * Binds dynamic-message rows in a RecyclerView. Each row shows avatar, name and time, a middle
 * line chosen by the message's whatToDynamic code, and on the right either a thumbnail or the
 * dynamic's own text. The first rows carry an unread badge, counted by boundaryPosition. The
 * constructor reads that count once from preferences for the current uid, so later changes to the
 * stored count do not reach an existing adapter.
 */
package com.mibetec.welian.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.rongcloud.DynamicListMessage;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.util.PreferenceUtils;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class DynamicMessageAdapter extends BaseRecyclerAdapter {
    /**
     * Rows whose position is below this value show the unread badge. With 3, positions 0 to 2 get
     * it. It is the user's stored count of unread reminders.
     */
    private int boundaryPosition;
    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolder instances.
        bindMessage((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public DynamicMessageAdapter(CommonBaseActivity context) {
        super(context);
        boundaryPosition = PreferenceUtils.getDynamicMessageRemindCount(MyApplication.getInstance().getUid());
    }

    public class ViewHolder extends BaseViewHolder {
        private ImageView avatarView;
        private TextView nameText;
        private TextView contentText;
        private TextView timeText;
        private ImageView pictureView;
        private TextView dynamicText;
        private ImageView typeIcon;
        private ImageView unreadBadge;

        public ViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.avatar_image);
            nameText = (TextView) view.findViewById(R.id.name_text);
            contentText = (TextView) view.findViewById(R.id.content_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            dynamicText = (TextView) view.findViewById(R.id.content_text_2);
            pictureView = (ImageView) view.findViewById(R.id.snapshot_image);
            typeIcon = (ImageView) view.findViewById(R.id.icon_video);
            unreadBadge = (ImageView) view.findViewById(R.id.new_message_tip);
        }
    }

    public void bindMessage(ViewHolder holder, int position) {
        DynamicListMessage message = (DynamicListMessage) data.get(position);
        if (holder != null) {
            // The badge is set both ways because a recycled row may still show it from an earlier
            // position; with a count of 3, position 3 has none.
            if(boundaryPosition>position){
                holder.unreadBadge.setVisibility(View.VISIBLE);
            }else {
                holder.unreadBadge.setVisibility(View.GONE);
            }
            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(message.avatarUrl), holder.avatarView, ImagesUtils.defaultAvatar);
            holder.nameText.setText(message.friendName);
            holder.timeText.setText(message.createTime);
            // Each branch sets the visibility of both contentText and typeIcon, so no state
            // carries over from a recycled row.
            switch (message.whatToDynamic) {
                case 3:
                    holder.contentText.setText(MessageParser.parseEmo(message.message));
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.typeIcon.setVisibility(View.GONE);
                    break;
                case 4:
                    // Code 4 hides the text without clearing it and shows the type icon instead.
                    holder.contentText.setVisibility(View.GONE);

                    holder.typeIcon.setVisibility(View.VISIBLE);
                    holder.typeIcon.setBackgroundResource(R.drawable.ic_dynamic_message_type);
                    break;
                default:
                    // Any code other than 3 or 4 gets a fixed prompt text instead of content.
                    holder.contentText.setText("此版本不支持查看，请升级");
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.typeIcon.setVisibility(View.GONE);
            }

            // A non-empty image URL takes precedence over the text; a null or "" URL shows the
            // text instead.
            if (!TextUtils.isEmpty(message.imageUrl)) {
                holder.pictureView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps each hidden view's space in the layout, so the
                // row does not reflow between the two cases.
                holder.dynamicText.setVisibility(View.INVISIBLE);
                ImagesUtils.load(ALiYunPictureSizeUtil.get3ColumnImg(message.imageUrl), holder.pictureView, ImagesUtils.defaultPlaceholder);
            } else {
                holder.pictureView.setVisibility(View.INVISIBLE);
                holder.dynamicText.setVisibility(View.VISIBLE);
                holder.dynamicText.setText(MessageParser.parseEmo(message.dynamicContent));
            }
        }
    }

    public ViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_dynamic_message, parent, false));
    }
}
