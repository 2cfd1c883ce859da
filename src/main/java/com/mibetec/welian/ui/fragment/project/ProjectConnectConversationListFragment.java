package com.mibetec.welian.ui.fragment.project;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;
import com.mibetec.welian.presenter.biz.project.ProjectConnectConversationListFragmentPresenter;
import com.mibetec.welian.ui.adapter.project.ProjectConnectAdapter;
import com.pelroren.entity.eventbus.ConnectEvent;

import java.util.ArrayList;

import org.jalvedex.selfui.pager.BasePager;

/**
 * Message list for one conversation, nested inside ProjectConnectConversationFragment.
 */
public class ProjectConnectConversationListFragment extends BasePager {

    private ProjectConnectAdapter adapter;
    private RecyclerView recyclerView;
    private ProjectConnectConversationListFragmentPresenter presenter;
    private int conversationId;
    private int lastId;

    // Method bodies are bound at runtime by the hotfix helper
    static {
        // Runs once when the class loads, before any native method below can be called.
        fixHelper.fixfunchotfix(new int[]{2983, 2984, 2985, 2986, 2987, 2988, 2989, 2990, 2991, 2992, 2993, 2994, 2995,
                2996});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The id is stored under "conversationId", not the parent's "id" key.
     */
    public static ProjectConnectConversationListFragment newInstance(int cid) {
        ProjectConnectConversationListFragment fragment = new ProjectConnectConversationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("conversationId", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Native methods have no Java body. Calling one before its body is bound throws
     * UnsatisfiedLinkError.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    protected native View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called from the parent fragment's onPause.
     */
    public native void onParentPause();

    public native void onEventMainThread(ConnectEvent event);

    public native void setMessages(ArrayList<ChatMessage> connectEntities);

    public native void updateMessage(int localId, int status);

    public native void addMessage(ChatMessage message);

    public native int getConversationCount();

    public native void loadMore();

    public native void appendMessages(ArrayList<ChatMessage> chatMessages);

    public native void refresh();

    public native void scrollToBottom();

    private native void initViews();
}
