/*
 * Lists the user's private and group RongCloud conversations as plain text rows and opens the
 * tapped one in RongIM. Two lists share positions: conversations holds the Conversation objects
 * and adapter holds the names shown. refresh rebuilds both together. It runs on resume, when the
 * fragment is shown again, and on each ConversationListChangedEvent from the kit's event bus. The
 * fragment joins that bus in onCreateView and leaves it in onDestroyView.
 */
package com.mibetec.welian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.activity.message.ChatConversationListFragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * The main tabs' message tab: the user's private and group conversations; a tap
 * opens the conversation.
 */
public class ConversationFragment extends ChatConversationListFragment implements AdapterView.OnItemClickListener {

    /**
     * Kept in the same order and size as the adapter's rows, because onItemClick uses one position
     * to index both.
     */
    private final List<Conversation> conversations = new ArrayList<Conversation>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        ListView list = (ListView) view.findViewById(R.id.mConversationList);
        emptyView = (TextView) view.findViewById(R.id.mConversationEmpty);
        // Starts empty; refresh fills it once the client's conversations are read.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // The empty view shows while the adapter has no rows, for example when no IM client exists
        // yet.
        list.setEmptyView(emptyView);
        list.setOnItemClickListener(this);
        // Undone in onDestroyView, so the bus stops calling refresh on a fragment whose view is
        // gone.
        RongContext.getInstance().getEventBus().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    /** A user's or group's info came in: the rows are named again. */
    public void onEventMainThread(Event.ConversationListChangedEvent event) {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // Both lists are emptied first, so a missing client or a null answer leaves an empty list
        // rather than stale rows.
        conversations.clear();
        adapter.clear();
        RongIM im = RongIM.getInstance();
        if (im != null && im.getRongIMClient() != null) {
            List<Conversation> all = im.getRongIMClient().getConversationList(
                    Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
            // A null list from the client adds nothing, and the rows stay empty.
            if (all != null) {
                conversations.addAll(all);
            }
        }
        for (Conversation conversation : conversations) {
            // Named as the kit names it: the user's or group's name, else its id.
            adapter.add(UIConversation.obtain(conversation, false).b());
        }
        // Tells the list view once, after every row is in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes conversations because refresh filled both lists in the same loop. The
        // row's text goes along as the conversation's title.
        Conversation conversation = conversations.get(position);
        RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                conversation.getTargetId(), adapter.getItem(position));
    }
}
