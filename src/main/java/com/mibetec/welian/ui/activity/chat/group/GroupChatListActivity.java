/*
 * Hosts the group chat list in a fragment and carries an optional card from the caller into it.
 * jumpToCurrentPage adds the card to the intent only when it is not null. onCreate reads it back,
 * so the fragment is built in picking mode with the card, or in plain listing mode without it.
 */
package com.mibetec.welian.ui.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Group chat list screen; with a card extra, picking a group sends the card into it.
 */
public class GroupChatListActivity extends TitleToolBarActivity {

    /**
     * Intent key for the card; GroupChatListFragment reads its own argument under the same string
     * literal.
     */
    public static final String EXTRA_CARD = "EXTRA_CARD";

    CardEntity card;
    GroupChatListFragment fragment;

    /** card may be null, which lists the groups to open them. */
    public static void jumpToCurrentPage(Context context, CardEntity card) {
        Intent intent = new Intent(context, GroupChatListActivity.class);
        if (card != null) {
            intent.putExtra(EXTRA_CARD, card);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitleText("群聊");
        Intent i = getIntent();
        if (i != null && i.hasExtra(EXTRA_CARD)) {
            card = (CardEntity) i.getSerializableExtra(EXTRA_CARD);
        }
        // A missing extra leaves card null, so the no-argument factory is used and taps open the
        // group instead of sending anything.
        fragment = card == null ? GroupChatListFragment.newInstance() : GroupChatListFragment.newInstance(card);
        addFragment(R.id.container, fragment);
    }
}
