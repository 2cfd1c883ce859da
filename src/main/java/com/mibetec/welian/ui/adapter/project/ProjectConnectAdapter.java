/*
 * Displays a chat-style message list in a RecyclerView. Adapter position 0 is a loading footer and
 * data item i sits at position i + 1, so every lookup and notify call adds or subtracts one. Each
 * message is drawn as a text, voice or link bubble, on the right when its user uid equals the
 * app's current uid and on the left otherwise. Voice playback is shared state: playingPosition
 * marks the row whose MediaPlayer runs, and pendingPosition marks a row waiting for its download.
 * Both are looked up again by msgId or timestamp after every insert, because positions shift. Link
 * and user taps go out through ConnectActionListener, while URL spans in text open
 * WebDetailActivity.
 */
package com.mibetec.welian.ui.adapter.project;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.bean.ClientInfo;
import com.common.util.ApplicationUtils;
import com.common.util.FileUtil;
import com.common.util.SizeUtils;
import com.common.util.TextUtils;
import com.common.voicemgr.VoiceMgr;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.ConnectLink;
import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.welian.util.DateUtils;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.entity.eventbus.ConnectStatusEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;
import org.jalvedex.R;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.util.ToastUtils;

public class ProjectConnectAdapter extends BaseRecyclerAdapter<ChatMessage, BaseViewHolder> {
    private ConnectActionListener listener;
    private MediaPlayer mediaPlayer = null;
    /**
     * Adapter position of the voice message whose MediaPlayer is running, or -1; bindItem starts
     * the bubble animation only on this row.
     */
    private int playingPosition = -1;
    /**
     * Adapter position of the voice message last tapped while its file was still downloading, or
     * -1; a finished download plays only if it still matches this, so a later tap on another
     * bubble wins.
     */
    private int pendingPosition = -1;
    /**
     * Messages with a download in progress, keyed by msgId, so rebound rows keep their progress
     * bar until VoiceMgr reports play or stop.
     */
    private HashMap<Integer, ChatMessage> downloadingMessages = new HashMap<>();
    /**
     * Any nonzero value shows the footer's progress bar; it is changed through setFooterVisible.
     */
    private int footerVisible = 0;

    public ProjectConnectAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    /**
     * Positions past the end also yield null, so callers must expect null; position 3 returns
     * data.get(2).
     */
    public ChatMessage getItem(int position) {
        // 位置0为底部加载项，数据从位置1开始
        return position == 0 || position - 1 >= data.size() ? null : data.get(position - 1);
    }

    /**
     * Appends messages while keeping the playback markers on the same messages. It first records
     * the playing and pending messages by msgId (the playing one by timestamp when its msgId is
     * 0), then finds them again after the add. A null or empty list changes nothing.
     */
    public void appendMessages(ArrayList list) {
        if (!com.common.util.TextUtils.isEmpty(list)) {
            int currentId = -1, pendingId = -1;
            long currentTime = 0;
            if (playingPosition != -1) {
                currentId = getItem(playingPosition).msgId;
                if (currentId == 0) {
                    currentTime = getItem(playingPosition).getTimeMillis();
                }
            }
            if (pendingPosition != -1) {
                pendingId = getItem(pendingPosition).msgId;
            }

            // Adapter position of the first new item: with 5 messages the new ones start at
            // position 6, because of the footer offset.
            int index = data.size() + 1;
            data.addAll(list);
            notifyItemRangeInserted(index, list.size());
            if (playingPosition != -1) {
                playingPosition = findMessagePosition(currentId, currentTime);
            }
            if (pendingPosition != -1) {
                pendingPosition = findMessagePosition(pendingId, currentTime);
            }
        }
    }

    /**
     * Works like appendMessages but inserts at data index startPosition.
     */
    public void insertMessages(int startPosition, ArrayList list) {
        if (!com.common.util.TextUtils.isEmpty(list)) {
            int currentId = -1, pendingId = -1;
            long currentTime = 0;
            if (playingPosition != -1) {
                currentId = getItem(playingPosition).msgId;
                if (currentId == 0) {
                    currentTime = getItem(playingPosition).getTimeMillis();
                }
            }
            if (pendingPosition != -1) {
                pendingId = getItem(pendingPosition).msgId;
            }
            data.addAll(startPosition, list);
            // The adapter range starts one past the data index because of the footer row, so
            // inserting at index 0 notifies from position 1.
            notifyItemRangeInserted(startPosition + 1, list.size());
            if (playingPosition != -1) {
                playingPosition = findMessagePosition(currentId, currentTime);
            }
            if (pendingPosition != -1) {
                pendingPosition = findMessagePosition(pendingId, currentTime);
            }
        }
    }

    /**
     * True only when user is non-null and its uid equals the app's current uid; this picks the
     * right-side layouts and the self voice icon.
     */
    private boolean isSelf(UserEntity user) {
        return user != null && MyApplication.getInstance().getUid() == user.uid ? true : false;

    }

    /**
     * Maps view types to layouts: 1, 3 and 5 are the right-hand text, voice and link layouts, 2, 4
     * and 6 the left-hand ones, and 7 the footer. Any other value falls back to the left text
     * layout.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new TextHolder(inflater.inflate(R.layout.item_project_connect_text_right, parent, false)) :
                viewType == 2 ? new TextHolder(inflater.inflate(R.layout.item_project_connect_text_left, parent, false)) :
                        viewType == 3 ? new VoiceHolder(inflater.inflate(R.layout.item_project_connect_voice_right, parent, false)) :
                                viewType == 4 ? new VoiceHolder(inflater.inflate(R.layout.item_project_connect_voice_left, parent, false)) :
                                        viewType == 5 ? new LinkHolder(inflater.inflate(R.layout.item_project_connect_link_right, parent, false)) :
                                                viewType == 6 ? new LinkHolder(inflater.inflate(R.layout.item_project_connect_link_left, parent, false)) :
                                                        viewType == 7 ? new FooterHolder(inflater.inflate(R.layout.recyclerview_foot, parent, false)) :
                                                                new TextHolder(inflater.inflate(R.layout.item_project_connect_text_left, parent, false));
    }

    /**
     * Views shared by every message row; the subclasses add the content views for their kind of
     * message.
     */
    public class BaseHolder extends BaseViewHolder {
        ImageView avatarView;
        ImageView investorBadge;
        TextView nameView;
        TextView timeView;
        ImageView statusIcon;

        public BaseHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatar);
            investorBadge = view.findViewById(R.id.investor_badge);
            nameView = view.findViewById(R.id.name);
            timeView = view.findViewById(R.id.time);
            statusIcon = view.findViewById(R.id.status_icon);
        }

        public boolean isSwipeEnabled() {
            return false;
        }
    }

    public class TextHolder extends BaseHolder {
        TextView contentView;

        public TextHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.content);
        }
    }

    public class VoiceHolder extends BaseHolder {
        TextView durationView;
        View bubble;
        ImageView voiceIcon;
        ProgressBar progressBar;

        public VoiceHolder(View view) {
            super(view);
            durationView = view.findViewById(R.id.duration);
            bubble = view.findViewById(R.id.bubble_layout);
            voiceIcon = view.findViewById(R.id.voice_icon);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    private class LinkHolder extends BaseHolder {
        ImageView image;
        TextView title;
        TextView desc;

        public LinkHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
            // This id comes from io.rong.imkit's R class, unlike the other view ids.
            title = view.findViewById(io.rong.imkit.R.id.tv_title);
            desc = view.findViewById(R.id.desc);
        }
    }

    private class FooterHolder extends BaseViewHolder {
        ProgressBar progressBar;

        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadingProgressBar);
        }
    }

    /**
     * Position 0 is always the footer. For messages, type 1 is voice, type 3 is link and every
     * other type is text, each split by isSelf; a voice message from someone else gives 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 7;
        }
        ChatMessage message = data.get(position - 1);
        if (message.type == 1) {//语音
            return isSelf(message.user) ? 3 : 4;
        } else if (message.type == 3) {//链接
            return isSelf(message.user) ? 5 : 6;
        }
        return isSelf(message.user) ? 1 : 2;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {

        // Only message rows are BaseHolders; the footer is handled in the last branch.
        if (holder instanceof BaseHolder) {
            final BaseHolder holder_base = (BaseHolder) holder;
            final ChatMessage message = getItem(position);
            holder_base.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonDetailsActivity.jumpToCurrentPage(activity, message.user.uid);
                }
            });
            holder_base.investorBadge.setVisibility(message.user.investorauth == 1 ? View.VISIBLE : View.GONE);
            holder_base.nameView.setText(message.user.name);
            holder_base.timeView.setText(DateUtils.getConnectTimeFormat(message.getTimeMillis()));
            ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(message.user.avatar), holder_base.avatarView, ImagesUtils.defaultIcon);
            // sendStatus 1 shows the status icon. Tapping it posts a ConnectStatusEvent with code
            // 2 for this message and then removes the row at the bind-time position.
            if (message.sendStatus == 1) {
                holder_base.statusIcon.setVisibility(View.VISIBLE);
                holder_base.statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new ConnectStatusEvent(message, 2));
                        removeMessage(position);
                    }
                });
            } else {
                holder_base.statusIcon.setVisibility(View.INVISIBLE);
            }
            if (holder instanceof TextHolder) {
                TextHolder holder_text = (TextHolder) holder;
                // Type 0 is shown with emoji parsing; any other type that lands in a text holder
                // shows the unsupported-message string.
                if (message.type == 0) {
                    holder_text.contentView.setText(MessageParser.parseEmo(message.content));
                    CharSequence text = holder_text.contentView.getText();
                    // When the displayed text carries URLSpans, it is rebuilt so each link uses a
                    // UrlClickSpan over the same range and opens WebDetailActivity. The copy keeps
                    // the characters, but after clearSpans it carries only the click spans added
                    // in the loop.
                    if (text instanceof Spannable) {

                        int end = text.length();
                        Spannable sp = (Spannable) text;
                        URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();//should clear old spans
                        for (URLSpan urlSpan : urlSpans) {
                            UrlClickSpan myURLSpan = new UrlClickSpan(urlSpan.getURL());
                            style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        holder_text.contentView.setText(style);
                    }
                } else {
                    holder_text.contentView.setText(getString(R.string.project_connect_unsupported_message));
                }
            } else if (holder instanceof VoiceHolder) {
                final VoiceHolder holder_voice = (VoiceHolder) holder;
                final int duration = message.duration;
                holder_voice.durationView.setText(duration + "\"");
                // Bubble width grows with duration, from 30% of maxWidth at 0 seconds to the full
                // maxWidth at 60 seconds. With maxWidth 600 px and a 30 second clip: 30*600*0.7/60
                // + 600*0.3 = 210 + 180 = 390 px. Clips over 60 seconds grow past maxWidth.
                final int maxWidth = ClientInfo.getInstance().screenWidth - (int) SizeUtils.dip2px(100);
                final int width = (int) (duration * maxWidth * 0.7 / 60.0 + maxWidth * 0.3);

                if (isSelf(message.user)) {
                    holder_voice.voiceIcon.setBackgroundResource(R.drawable.project_connect_voice_self);
                } else {
                    holder_voice.voiceIcon.setBackgroundResource(R.drawable.project_connect_voice_other);
                }
                // The background set just above is an AnimationDrawable, and only the playing row
                // starts it.
                AnimationDrawable drawable = (AnimationDrawable) holder_voice.voiceIcon.getBackground();
                if (position == playingPosition) {
                    holder_voice.progressBar.setVisibility(View.GONE);
                    drawable.start();
                } else {
                    // Rows that are not playing show the progress bar only while their msgId is in
                    // downloadingMessages.
                    if (downloadingMessages.get(message.msgId) != null) {
                        holder_voice.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        holder_voice.progressBar.setVisibility(View.GONE);
                    }
                    // Nulling the background first makes the next setBackgroundResource load a new
                    // drawable even though the resource id is unchanged. That leaves the icon on a
                    // stopped animation instead of one still running from an earlier bind.
                    holder_voice.voiceIcon.setBackgroundDrawable(null);
                    if (isSelf(message.user)) {
                        holder_voice.voiceIcon.setBackgroundResource(R.drawable.project_connect_voice_self);
                    } else {
                        holder_voice.voiceIcon.setBackgroundResource(R.drawable.project_connect_voice_other);
                    }
                }

                // Mutates the bubble's existing layout params in place, so the width applies when
                // the row is next laid out.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder_voice.bubble.getLayoutParams();
                params.width = width;

                holder_voice.bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks the message up again, by msgId or by timestamp when msgId is 0,
                        // because inserts may have shifted the bind-time position.
                        final int position = findMessagePosition(message.msgId, message.getTimeMillis());
                        if (playingPosition == position) {//停止当前播放
                            stopPlayback();
                            message.playState = 0;
                            notifyItemChanged(playingPosition);
                            playingPosition = -1;
                        } else {
                            pendingPosition = position;
                            String file_path;
                            // When sendStatus is 1, content is itself the local file path;
                            // otherwise it is a URL mapped to its cached voice file name.
                            if (message.sendStatus == 1) {
                                file_path = message.content;
                            } else {
                                file_path = FileUtil.getVoiceFileNameByUrl(message.content);
                            }
                            File file = new File(file_path);
                            if (file.exists()) {//播放本地
                                // A cached file plays at once; resetPendingState stops whatever is
                                // playing before playVoice replaces the player.
                                pendingPosition = -1;
                                resetPendingState();
                                playVoice(message, position, file_path);
                            } else {
                                // Without a local file, the message is marked pending and
                                // downloading, playState becomes 2, and the progress bar shows
                                // until VoiceMgr calls back.
                                pendingPosition = position;
                                downloadingMessages.put(message.msgId, message);
                                message.playState = 2;
                                holder_voice.progressBar.setVisibility(View.VISIBLE);
                                final VoiceMgr mgr = VoiceMgr.getInstance(message.content, new VoiceMgr.Callback() {
                                    @Override
                                    public void play(String file) {
                                        // On download success the message plays only if it is
                                        // still the pending one; if another bubble was tapped
                                        // meanwhile, this row just returns to idle.
                                        final int position = findMessagePosition(message.msgId, message.getTimeMillis());
                                        downloadingMessages.remove(message.msgId);
                                        if (pendingPosition == position) {
                                            resetPendingState();
                                            pendingPosition = -1;
                                            playVoice(message, position, file);
                                        } else {
                                            message.playState = 0;
                                            notifyItemChanged(position);
                                        }
                                    }

                                    @Override
                                    public void stop() {
                                        // On failure the row returns to idle, leaves
                                        // downloadingMessages, and a toast says the voice could
                                        // not be loaded.
                                        final int position = findMessagePosition(message.msgId, message.getTimeMillis());
                                        message.playState = 0;
                                        downloadingMessages.remove(message.msgId);
                                        notifyItemChanged(position);
                                        ToastUtils.showToast("加载语音失败");
                                    }
                                });
                                mgr.a();
                            }
                        }
                    }
                });
            } else if (holder instanceof LinkHolder) {
                final LinkHolder holder_link = (LinkHolder) holder;
                final ConnectLink link = message.getConnectLink();
                ImagesUtils.load(link.imageUrl, holder_link.image, R.drawable.project_connect_link_placeholder);
                holder_link.desc.setText(link.desc);
                holder_link.title.setText(link.title);
                // linkType 0 sends the link's uid and the sender to onUserClick, and any other
                // linkType sends the link's url to onUrlClick. Taps do nothing while no listener
                // is set.
                if (link.linkType == 0) {
                    holder_link.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onUserClick(link.uid, message.user);
                            }
                        }
                    });
                } else {
                    holder_link.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onUrlClick(link.url);
                            }
                        }
                    });
                }
            }
        } else if (holder instanceof FooterHolder) {
            FooterHolder holder_footer = (FooterHolder) holder;
            holder_footer.progressBar.setVisibility(footerVisible != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer at position 0.
        return data.size() + 1;
    }

    /**
     * Releases the current MediaPlayer and clears the field, doing nothing when none exists. It
     * leaves playState and playingPosition alone, so they are reset separately.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returns the playing row to idle and clears the marker, without stopping the MediaPlayer;
     * stopPlayback does that.
     */
    public void resetPlayback() {
        if (playingPosition != -1 && getItem(playingPosition) != null) {
            getItem(playingPosition).playState = 0;
            notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
    }

    /**
     * Builds a new MediaPlayer, prepares it synchronously, pauses other system audio, starts
     * playback and marks the message playState 1 at position. The completion listener undoes all
     * of this and resumes system audio. On IOException the player is released and nothing is
     * marked. The previous player is not released here, so resetPendingState runs first.
     */
    private void playVoice(final ChatMessage message, int position, String filePath) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlayback();
                message.playState = 0;
                notifyItemChanged(position);
                ApplicationUtils.resumeSystemVoice(activity);
                playingPosition = -1;
            }
        });
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            ApplicationUtils.pauseSystemVoice(activity, null);
            mediaPlayer.start();
            message.playState = 1;
            notifyItemChanged(position);
            this.playingPosition = position;
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * If something is playing, returns its row to idle and stops the player; playingPosition is
     * left for playVoice to overwrite.
     */
    private void resetPendingState() {
        if (playingPosition != -1) {
            getItem(playingPosition).playState = 0;
            notifyItemChanged(playingPosition);
            stopPlayback();
        }
    }

    /**
     * Linear search over adapter positions 1 to data.size(). A nonzero id matches by msgId, and id
     * 0 matches by exact timestamp instead. It returns an adapter position, so a match at data
     * index 2 gives 3, and -1 when nothing matches.
     */
    private int findMessagePosition(int currentId, long currentTime) {
        for (int i = 1; i < data.size() + 1; i++) {
            if (currentId != 0) {
                if (getItem(i).msgId == currentId) {
                    return i;
                }
            } else {
                if (getItem(i).getTimeMillis() - currentTime == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Refreshes only position 0, the footer row, so bindItem applies the new value.
     */
    public void setFooterVisible(int visible) {
        this.footerVisible = visible;
        notifyItemChanged(0);
    }

    public void addItem(Object item) {
        this.addMessage((ChatMessage) item);
    }

    /**
     * Appends one message and notifies its adapter position, the old size plus one: with 4
     * messages the new one lands at position 5. Null is ignored.
     */
    public void addMessage(ChatMessage message) {
        if (message != null) {
            int position = data.size() + 1;
            data.add(message);
            notifyItemInserted(position);
        }
    }

    /**
     * An out-of-range index is caught and printed, and the whole list is refreshed either way.
     */
    public void removeMessage(int position) {
        try {
            // 位置0为底部加载项，数据下标为位置减一
            data.remove(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public Object getItemData(int position) {
        return getItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.createHolder(viewGroup, viewType);
    }

    public void setActionListener(ConnectActionListener listener) {
        this.listener = listener;
    }

    public interface ConnectActionListener {
        void onUserClick(int uid, UserEntity user);

        void onUrlClick(String url);
    }

    /**
     * Replaces URLSpan's default action, so tapping a link in message text opens its url in
     * WebDetailActivity.
     */
    private class UrlClickSpan extends ClickableSpan {
        private String url;

        public UrlClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            WebDetailActivity.jumpToCurrentPage(activity, url);
        }
    }
}
