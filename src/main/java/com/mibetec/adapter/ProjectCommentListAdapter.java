/*
 * Binds project comments to rows that show the author's avatar, name, formatted time and
 * emoji-parsed text. A reply to another user's comment carries a prefix that names that user. Taps
 * on the avatar and on the reply icon are handed to an optional OnCommentContentClickListener. The
 * reply icon is hidden on comments written by the signed-in user, whose uid comes from
 * PreferenceUtils. The list is kept in place by setData and clearData, each of which notifies the
 * view.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectCommentEntity;
import com.mibetec.utility.DateUtils;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.utility.PreferenceUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectCommentListAdapter extends BaseAdapter implements IDataAdapter<List<ProjectCommentEntity>> {
    private List<ProjectCommentEntity> mDatas = new ArrayList<ProjectCommentEntity>();
    private Context mContext;

    /**
     * Callbacks for row taps. The avatar gives the author's uid, and the reply icon gives the
     * whole comment.
     */
    public interface OnCommentContentClickListener {
        void clickItemAvatar(int uid);
        void clickItemReplyIcon(ProjectCommentEntity comment);
    }

    /**
     * May stay null. Each click checks it at the moment of the tap, so it can be set after rows
     * are bound.
     */
    private OnCommentContentClickListener onCommentContentClickListener;

    public void setOnCommentContentClickListener(OnCommentContentClickListener onCommentContentClickListener) {
        this.onCommentContentClickListener = onCommentContentClickListener;
    }

    public ProjectCommentListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProjectCommentEntity entity = mDatas.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_comment, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (holder != null) {

            // A comment with pcid 0 still takes a row position, but its whole content layout is
            // hidden.
            if (entity.getPcid() == 0) {
                holder.mCommentItemLayout.setVisibility(View.GONE);
            } else {
                holder.mCommentItemLayout.setVisibility(View.VISIBLE);
                // In this branch getUser() is read without a null check, so every comment with a
                // non-zero pcid must carry a user.
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(entity.getUser().getAvatar()),
                        holder.mCommentItemAvatar, MyApplication.mAvatarOptions);

                // Comments whose author uid matches the signed-in uid get no reply icon.
                if (PreferenceUtils.getInstance(mContext).getUid()==entity.getUser().getUid())
                    holder.mCommentItemReply.setVisibility(View.GONE);
                else {
                    holder.mCommentItemReply.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind, capturing this position's entity. On a
                    // recycled row it replaces the listener of the comment shown there before.
                    holder.mCommentItemReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCommentContentClickListener != null)
                                onCommentContentClickListener.clickItemReplyIcon(entity);
                        }
                    });
                }

                // Rebound for the same reason, so a tap reports the author of the comment now in
                // this row.
                holder.mCommentItemAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCommentContentClickListener != null)
                            onCommentContentClickListener.clickItemAvatar(entity.getUser().getUid());
                    }
                });

                holder.mCommentItemName.setText(entity.getUser().getName());
                holder.mCommentItemCreated.setText(DateUtils.getTimeFormatText(entity.getCreated()));
                // With a named target user, the text is the fixed prefix, the name, " :" and the
                // comment; for example, name "A" and comment "hi" give the prefix followed by "A
                // :hi". Without a named target, the plain comment is shown. An empty comment sets
                // "" so recycled text is cleared.
                if (entity.getTouser() != null && !TextUtils.isEmpty(entity.getTouser().getName()))
                    holder.mCommentItemContent.setText(MessageParser.parseEmo("回复 " + entity.getTouser().getName() + " :" + entity.getComment()));
                else if (!TextUtils.isEmpty(entity.getComment()))
                    holder.mCommentItemContent.setText(MessageParser.parseEmo(entity.getComment()));
                else
                    holder.mCommentItemContent.setText("");
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views, looked up once per inflated row.
     */
    class Holder {
        ImageView mCommentItemAvatar;
        ImageView mCommentItemReply;
        TextView mCommentItemName;
        TextView mCommentItemCreated;
        TextView mCommentItemContent;
        RelativeLayout mCommentItemLayout;

        public Holder(View view) {
            mCommentItemAvatar = (ImageView) view.findViewById(R.id.mCommentItemAvatar);
            mCommentItemReply = (ImageView) view.findViewById(R.id.mCommentItemReply);
            mCommentItemName = (TextView) view.findViewById(R.id.mCommentItemName);
            mCommentItemCreated = (TextView) view.findViewById(R.id.mCommentItemCreated);
            mCommentItemContent = (TextView) view.findViewById(R.id.mCommentItemContent);
            mCommentItemLayout = (RelativeLayout) view.findViewById(R.id.mCommentItemLayout);
        }
    }

    @Override
    public void setData(List<ProjectCommentEntity> projectCommentEntities, boolean isRefresh) {
        // A refresh replaces the rows; otherwise the comments are appended after the existing
        // ones.
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(projectCommentEntities);
        notifyDataSetChanged();
    }

    @Override
    public List<ProjectCommentEntity> getData() {
        // The adapter's own list, not a snapshot.
        return mDatas;
    }

    @Override
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
