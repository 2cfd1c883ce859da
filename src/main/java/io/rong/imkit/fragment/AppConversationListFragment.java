/*
 * Builds its view in code: a vertical column with the header manager's view on top and a
 * RecyclerView filling the rest. Conversations come from RongIMClient, filtered by
 * conversationTypes(), and become UIConversation rows in the adapter. The same reload runs on
 * creation, on conversation-list events from the Rong event bus, and when the host calls the
 * refresh methods. The header setters and reloads do nothing until onCreateView has created
 * titleManager and adapter, and the bus registration made there is undone in onDestroyView.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mibetec.welian.ui.fragment.MessageTitleManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.AppConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * The message tab's conversation list: the MessageTitleManager header (friend requests, investor
 * feedback, project inbox) above the RongCloud conversations of the types named in the uri given
 * to setUri(Uri). A row click goes to the conversation list listener first and opens the conversation
 * when the listener leaves it; a portrait click likewise through the portrait callbacks.
 */
public class AppConversationListFragment extends Fragment {

    /**
     * Read only by conversationTypes(), so a uri set after the view exists takes effect at the
     * next reload.
     */
    private Uri uri;
    /**
     * Both stay null until onCreateView; the public methods check them, so calls made earlier are
     * dropped, not queued.
     */
    private MessageTitleManager titleManager;
    private AppConversationListAdapter adapter;

    public static AppConversationListFragment getInstance() {
        return new AppConversationListFragment();
    }

    /** Sets the list uri, rong://<package>/conversationlist?private=false&group=false. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleManager = new MessageTitleManager(getActivity(), root);
        root.addView(titleManager.getRootView());
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The host activity must be a CommonBaseActivity or this cast throws.
        adapter = new AppConversationListAdapter((CommonBaseActivity) getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<UIConversation>() {
            @Override
            public void onItemClick(View v, UIConversation conversation, int type) {
                RongIM.b listener = RongIM.getConversationListBehaviorListener();
                // The behavior listener gets the click first; the conversation opens only when
                // there is no listener or its a(...) returns false.
                if (listener == null || !listener.a(getActivity(), v, conversation)) {
                    openConversation(conversation);
                }
            }

            @Override
            public void onItemLongClick(View v, UIConversation conversation, int type) {
                RongIM.b listener = RongIM.getConversationListBehaviorListener();
                // A long click on a row only notifies the listener; nothing opens here.
                if (listener != null) {
                    listener.b(getActivity(), v, conversation);
                }
            }
        });
        adapter.setConversationListener(new AppConversationListAdapter.ConversationClickListener() {
            @Override
            public void onItemClick(View view, UIConversation conversation) {
                RongIM.b listener = RongIM.getConversationListBehaviorListener();
                // Same rule as row clicks, but the listener receives conversation.i() and
                // conversation.k() instead of the view and row.
                if (listener == null || !listener.a(getActivity(), conversation.i(), conversation.k())) {
                    openConversation(conversation);
                }
            }

            @Override
            public boolean onItemLongClick(View view, UIConversation conversation) {
                RongIM.b listener = RongIM.getConversationListBehaviorListener();
                // Returns false when no listener is set; otherwise whatever the listener's b(...)
                // returns.
                return listener != null && listener.b(getActivity(), conversation.i(), conversation.k());
            }
        });
        list.setAdapter(adapter);
        // Height 0 with weight 1 makes the list take all the height left under the header.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Paired with the unregister in onDestroyView, so events stop reaching this fragment once
        // its view is gone.
        RongContext.getInstance().getEventBus().register(this);
        reloadConversations();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here mirrors the registration in onCreateView, so a recreated view
        // registers exactly once again.
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Reached through the bus registration in onCreateView; every conversation list change reloads
     * the whole list.
     */
    public void onEventMainThread(Event.ConversationListChangedEvent event) {
        reloadConversations();
    }

    private void openConversation(UIConversation conversation) {
        // Nothing happens when RongIM has no instance.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startConversation(getActivity(), conversation.i(), conversation.k(), conversation.b());
        }
    }

    /** The conversation types named in the uri; private and group when none is named. */
    private Conversation.ConversationType[] conversationTypes() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                // A type is taken when a query parameter named by its getName() is present,
                // whatever its value: for ?private=false, getQueryParameter returns "false", which
                // is not null.
                if (uri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        // A null uri, or one naming no known type, falls back to PRIVATE and GROUP, so the request
        // never goes out with an empty type list.
        if (types.isEmpty()) {
            types.add(Conversation.ConversationType.PRIVATE);
            types.add(Conversation.ConversationType.GROUP);
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    /** Friend request badge. */
    public void setFriendRequestBadge(int count) {
        if (titleManager != null) titleManager.setFriendRequestBadge(count);
    }

    /** Investor feedback unread count. */
    public void setInvestorFeedbackUnread(int count) {
        if (titleManager != null) titleManager.setInvestorFeedbackUnread(count);
    }

    /** Project inbox unread count. */
    public void setProjectInboxUnread(int count) {
        if (titleManager != null) titleManager.setProjectInboxUnread(count);
    }

    /** Hides the old friend request entry. */
    public void hideFriendRequestEntry() {
        if (titleManager != null) titleManager.hideFriendRequestEntry();
    }

    /** Reloads the conversations. */
    public void reloadConversations() {
        // Before onCreateView there is no adapter to fill, so the call returns without querying.
        if (adapter == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Rows keep the order in which getConversationList returned the conversations.
                ArrayList<UIConversation> items = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    items.add(UIConversation.obtain(conversation, false));
                }
                adapter.setData(items);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error the list is emptied rather than left showing the previous result.
                adapter.setData(new ArrayList<UIConversation>());
            }
        }, conversationTypes());
    }

    /** After an investor authentication change: the header counts and the list again. */
    public void onInvestorAuthChanged() {
        // Header counts reload only when the header exists, but reloadConversations still runs
        // since it has its own guard.
        if (titleManager != null) {
            titleManager.loadTotalCounts();
            titleManager.loadInvestorFeedbackCount();
        }
        reloadConversations();
    }

    /** On resume: the stored header counts and the list. */
    public void refreshOnResume() {
        if (titleManager != null) titleManager.refreshUnreadCounts();
        reloadConversations();
    }
}
