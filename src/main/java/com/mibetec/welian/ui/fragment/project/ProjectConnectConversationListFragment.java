/*
 * Shows one conversation's messages in a RecyclerView built in code, with a
 * ProjectConnectConversationListFragmentPresenter created in onCreate for the conversation id from
 * the arguments. setMessages replaces the list and records the id of its first message as lastId.
 * Stopping at the top of the list calls loadMore, which shows the footer and asks the presenter
 * for messages before lastId. appendMessages hides the footer again, puts older messages at the
 * front and moves lastId, or sets it to 0 when none come back, which ends loading. Messages
 * carried by a ConnectEvent go to the end, and the parent fragment forwards added messages, status
 * updates and pauses.
 */
package com.mibetec.welian.ui.fragment.project;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;
import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.presenter.biz.project.ProjectConnectConversationListFragmentPresenter;
import com.mibetec.welian.ui.adapter.project.ProjectConnectAdapter;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.pelroren.entity.eventbus.ConnectEvent;

import java.util.ArrayList;

import org.jalvedex.selfui.pager.BasePager;

public class ProjectConnectConversationListFragment extends BasePager {

    private ProjectConnectAdapter adapter;
    private RecyclerView recyclerView;
    private ProjectConnectConversationListFragmentPresenter presenter;
    private int conversationId;
    /**
     * Id of the message at index 0 after the latest replace or prepend, used as the cursor for
     * older messages; 0 means nothing more is loaded.
     */
    private int lastId;

    // Method bodies are bound at runtime by the hotfix helper
    static {
        fixHelper.fixfunchotfix(new int[]{2983, 2984, 2985, 2986, 2987, 2988, 2989, 2990, 2991, 2992, 2993, 2994, 2995,
                2996});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The conversation id is stored under conversationId and read back in onCreate.
     */
    public static ProjectConnectConversationListFragment newInstance(int cid) {
        ProjectConnectConversationListFragment fragment = new ProjectConnectConversationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("conversationId", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationId = getArguments().getInt("conversationId");
        presenter = new ProjectConnectConversationListFragmentPresenter(this, conversationId);
        // Registered for ConnectEvent here and unregistered in onDestroy, which also stops any
        // voice playback.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView itself is the whole view, filling its parent; no layout is inflated.
        recyclerView = new RecyclerView(baseActivity);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initViews runs before refresh so the adapter exists before the presenter is asked for
        // data.
        initViews();
        refresh();
        return recyclerView;
    }

    /**
     * Called from the parent fragment's onPause: a playing voice message stops.
     */
    public void onParentPause() {
        if (adapter != null) {
            adapter.stopPlayback();
            adapter.resetPlayback();
        }
    }

    /**
     * Messages that arrived elsewhere (such as the BP just sent) join the end of the list.
     */
    public void onEventMainThread(ConnectEvent event) {
        // A null event, a missing list or an empty list changes nothing; otherwise the messages go
        // to the end and the view scrolls to the newest.
        if (event != null && event.messages != null && !event.messages.isEmpty()) {
            adapter.appendMessages(event.messages);
            scrollToBottom();
        }
    }

    public void setMessages(ArrayList<ChatMessage> connectEntities) {
        adapter.setData(connectEntities);
        // Example: a list with ids 40, 41, 42 gives lastId 40, so the next loadMore asks for
        // messages before 40; an empty list gives 0 and turns loading off.
        lastId = connectEntities.isEmpty() ? 0 : connectEntities.get(0).id;
        scrollToBottom();
    }

    /**
     * Marks the message sent with localId as sent (0) or failed (1).
     */
    public void updateMessage(int localId, int status) {
        // Position 0 is skipped, matching getConversationCount, which also leaves out one item;
        // only the first message with a matching localId is changed and redrawn.
        for (int position = 1; position < adapter.getItemCount(); position++) {
            ChatMessage message = adapter.getItem(position);
            if (message != null && message.localId == localId) {
                message.sendStatus = status;
                adapter.notifyItemChanged(position);
                break;
            }
        }
    }

    public void addMessage(ChatMessage message) {
        adapter.addMessage(message);
        scrollToBottom();
    }

    public int getConversationCount() {
        // One adapter item is not counted, so 11 items report 10; with no adapter yet the count is
        // 0.
        return adapter == null ? 0 : adapter.getItemCount() - 1;
    }

    /**
     * Older messages, before the oldest one shown.
     */
    public void loadMore() {
        if (lastId != 0) {
            // The footer is set to 1 while the request runs; appendMessages sets it back to 0.
            adapter.setFooterVisible(1);
            presenter.loadBefore(lastId);
        }
    }

    public void appendMessages(ArrayList<ChatMessage> chatMessages) {
        adapter.setFooterVisible(0);
        if (!chatMessages.isEmpty()) {
            // Older messages go in at position 0, and the first of them becomes the new cursor: a
            // page starting at id 30 moves lastId from 40 to 30.
            adapter.insertMessages(0, chatMessages);
            lastId = chatMessages.get(0).id;
        } else {
            // Nothing older: no more loading from the top.
            lastId = 0;
        }
    }

    @Override
    public void refresh() {
        presenter.refresh();
    }

    public void scrollToBottom() {
        // Jumps to the last adapter position; nothing happens while the view is missing or the
        // adapter is empty.
        if (recyclerView != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new ProjectConnectAdapter(baseActivity);
        // Both the action listener and the scroll listener are static nested classes that keep
        // this fragment in a field.
        adapter.setActionListener(new MessageActionListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadOlderScrollListener(this));
    }

    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    static class MessageActionListener
      implements ProjectConnectAdapter.ConnectActionListener
    {
      final ProjectConnectConversationListFragment fragment;

      static
      {
        fixHelper.fixfunchotfix(new int[]{2379, 2380});
        if (Build.VERSION.SDK_INT <= 0) {
          Exists2.class.toString();
        }
      }

      MessageActionListener(ProjectConnectConversationListFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onUserClick(int uid, UserEntity user)
      {
        // Opens the person page for the clicked uid, with the fragment's activity as context.
        PersonDetailsActivity.jumpToCurrentPage(fragment.baseActivity, uid);
      }

      @Override
      public void onUrlClick(String url)
      {
        // Links inside messages open in WebDetailActivity.
        WebDetailActivity.jumpToCurrentPage(fragment.baseActivity, url);
      }
    }

    static class LoadOlderScrollListener extends RecyclerView.OnScrollListener
    {
      final ProjectConnectConversationListFragment fragment;

      static
      {
        fixHelper.fixfunchotfix(new int[]{2405, 1});
        if (Build.VERSION.SDK_INT <= 0) {
          Exists2.class.toString();
        }
      }

      LoadOlderScrollListener(ProjectConnectConversationListFragment fragment)
      {
        super();
        this.fragment = fragment;
      }

      /**
       * Scrolled back to the top: the older messages are loaded.
       */
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState)
      {
        // canScrollVertically(-1) is false only when the list cannot move further up, that is at
        // the top. Each idle stop there calls loadMore, which does nothing once lastId is 0.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1))
        {
          fragment.loadMore();
        }
      }
    }

}
