package io.rong.imkit.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.util.ImagesUtils;

import io.rong.common.RLog;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.a_2;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.k;
import io.rong.imlib.model.Conversation;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.view.XRoundImageView;

public class AppConversationListAdapter extends BaseRecyclerAdapter<UIConversation, AppConversationListAdapter.ConversationViewHolder> {
    private ConversationClickListener clickListener;


    public AppConversationListAdapter(CommonBaseActivity mcontext) {
        super(mcontext);

    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(inflater.inflate(R.layout.rc_item_conversation, parent, false));
    }

    public int findLastPosition(Conversation.ConversationType type,boolean top) {
        int i = getItemCount();
        if (top) {
            while (i-- > 0) {
                if (((UIConversation) getItem(i)).i().equals(type)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }

    }

    public int findPosition(Conversation.ConversationType type, String targetId) {
        int i = getItemCount();
        while (i-- > 0)
            if (((UIConversation) getItem(i)).i().equals(type)&&((UIConversation) getItem(i)).k().equals(targetId))
                return i;
        return -1;
    }

    @Override
    public void bindItem(final ConversationViewHolder holder, final int position) {
        final UIConversation conversation = (UIConversation) getItem(position);
        if (conversation == null) {
            return;
        }
        k conversationBinder = RongContext.getInstance().a(conversation.i().getName());
        if (conversationBinder == null) {
            RLog.e("AppConversationListAdapter", "provider is null");
            return;
        }

        conversationBinder.a(holder.contentContainer.a(conversationBinder), position, conversation);

        if (conversation.h()) {
            holder.itemLayout.setBackgroundDrawable(activity.getDrawable(R.drawable.rc_conversation_item_top_bg));
        } else {
            holder.itemLayout.setBackgroundDrawable(activity.getDrawable(R.drawable.rc_conversation_item_bg));
        }

        a_2 portrait = RongContext.getInstance().b(conversation.i().getName());
        if (portrait.a() == 1) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            int picRes;
            if (conversation.i().equals(Conversation.ConversationType.GROUP)) {
                picRes = R.drawable.rc_conversation_left_group;
            } else if (conversation.i().equals(Conversation.ConversationType.DISCUSSION)) {
                picRes = R.drawable.rc_conversation_left_discussion;
            } else {
                picRes = R.drawable.rc_conversation_left_private;
            }

            holder.leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, conversation);
                    }
                }
            });
            holder.leftLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemLongClick(v, conversation);
                    }
                    return true;
                }
            });

            if (conversation.m()) {
                ImagesUtils.load(null, holder.leftHead, picRes);
            } else if (conversation.c() != null) {
                ImagesUtils.load(conversation.c().toString(), holder.leftHead, picRes);
            } else {
                ImagesUtils.load(null, holder.leftHead, picRes);
            }

            if (conversation.g() > 0) {
                holder.unreadNumBackground.setVisibility(View.VISIBLE);
                if (conversation.q().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {

                    if (conversation.g() > 99) {
                        holder.unreadNum.setText(activity.getString(R.string.rc_message_unread_count_max));
                    } else {
                        holder.unreadNum.setText(Integer.toString(conversation.g()));
                    }
                    holder.unreadNum.setVisibility(View.VISIBLE);
                    holder.unreadNumBackground.setImageResource(R.drawable.rc_unread_count_bg);
                } else {
                    holder.unreadNum.setVisibility(View.GONE);
                    holder.unreadNumBackground.setImageResource(R.drawable.rc_unread_dot_bg);
                }
            } else {
                holder.unreadNumBackground.setVisibility(View.GONE);
                holder.unreadNum.setVisibility(View.GONE);
            }
            holder.rightLayout.setVisibility(View.GONE);
        } else if (portrait.a() == 2) {
            holder.rightLayout.setVisibility(View.VISIBLE);

            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, conversation);
                    }
                }
            });

            holder.rightLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemLongClick(v, conversation);
                    }
                    return true;
                }
            });

            int picRes;
            if (conversation.i().equals(Conversation.ConversationType.GROUP)) {
                picRes = R.drawable.rc_conversation_right_group;
            } else if (conversation.i().equals(Conversation.ConversationType.DISCUSSION)) {
                picRes = R.drawable.rc_conversation_left_discussion;
            } else {
                if ("4".equals(conversation.k())) {

                    picRes = R.drawable.rc_conversation_right_system;
                } else {
                    picRes = R.drawable.rc_conversation_right_private;
                }
            }

            if (conversation.m()) {
                ImagesUtils.load(null, holder.rightHead, picRes);
            } else if (conversation.c() != null) {
                ImagesUtils.load(conversation.c().toString(), holder.rightHead, picRes);
            } else {
                ImagesUtils.load(null, holder.rightHead, picRes);
            }

            if (conversation.g() > 0) {
                holder.unreadNumBackgroundRight.setVisibility(View.VISIBLE);
                if (conversation.q().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                    holder.unreadNumRight.setVisibility(View.VISIBLE);
                    if (conversation.g() > 99) {
                        holder.unreadNumRight.setText(activity.getString(R.string.rc_message_unread_count_max));
                    } else {
                        holder.unreadNumRight.setText(Integer.toString(conversation.g()));
                    }

                    holder.unreadNumBackgroundRight.setImageResource(R.drawable.rc_unread_count_bg);
                } else {
                    holder.unreadNumRight.setVisibility(View.GONE);
                    holder.unreadNumBackgroundRight.setImageResource(R.drawable.rc_unread_dot_right_bg);
                }
            } else {
                holder.unreadNumBackgroundRight.setVisibility(View.GONE);
                holder.unreadNumRight.setVisibility(View.GONE);
            }
            holder.leftLayout.setVisibility(View.GONE);
        } else if (portrait.a() == 3) {
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.GONE);
        } else {
            throw new IllegalArgumentException("the portrait position is wrong!");
        }

    }

    public void setConversationListener(ConversationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ConversationClickListener {

        void onItemClick(View view, UIConversation conversation);

        boolean onItemLongClick(View view, UIConversation conversation);
    }

  public class ConversationViewHolder extends BaseViewHolder {

        public View itemLayout;
        public View leftLayout;
        public View rightLayout;
        public XRoundImageView leftHead;/*conversation_left_head*/
        public XRoundImageView rightHead;/*conversation_right_head*/
        public ProviderContainerView contentContainer;/*item content*/
        public TextView unreadNum;/*unread_num*/
        public TextView unreadNumRight;/*unread_num_right*/
        public ImageView unreadNumBackground;/*unread_num_background*/
        public ImageView unreadNumBackgroundRight;/*unread_num_background_right*/

        public ConversationViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rc_item);
            leftLayout = view.findViewById(R.id.conversation_left_layout);
            rightLayout = view.findViewById(R.id.conversation_right_layout);
            leftHead = (XRoundImageView) view.findViewById(R.id.conversation_left_head);
            rightHead = (XRoundImageView) view.findViewById(R.id.conversation_right_head);
            contentContainer = (ProviderContainerView) view.findViewById(R.id.rc_layout_content);
            unreadNum = (TextView) view.findViewById(R.id.unread_num);
            unreadNumRight = (TextView) view.findViewById(R.id.unread_num_right);
            unreadNumBackground = (ImageView) view.findViewById(R.id.unread_num_background);
            unreadNumBackgroundRight = (ImageView) view.findViewById(R.id.unread_num_background_right);
        }
    }

}
