/*
 * Lists the user's friends, plus groups when a groups list is given, as tappable text rows. A tap
 * sends the card from the intent to the chosen receiver. FriendChoosePresenter loads the friends
 * in onCreate and filters them on every edit of the search box. showFriends and
 * showFriendsAndGroups rebuild the rows from whatever lists they are given. A tap sends a picture
 * message when the card is an image and a card message otherwise, then closes the page; the
 * presenter is released in onDestroy.
 */
package com.mibetec.welian.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.presenter.biz.friend.FriendChoosePresenter;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Picks a friend (or, in a search, a group) to send a card or picture to. The list can be
 * narrowed by a keyword; a tap sends and closes.
 */
public class FriendChooseActivity extends TitleToolBarActivity {
    /**
     * Intent keys; this activity reads only the type, auth and card ones.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_AUTH = "EXTRA_AUTH";
    public static final String EXTRA_CARD = "EXTRA_CARD";
    public static final String EXTRA_FROM = "EXTRA_FROM";

    private FriendChoosePresenter presenter;
    private LinearLayout listLayout;
    /**
     * The type from the intent, 0 when missing. It is passed along with each search keyword.
     */
    private int type;
    private CardEntity card;

    /**
     * type 1 sends a card, 2 a picture; auth lists only verified investors.
     */
    public static void jumpToCurrentPage(Context context, int type, int id, boolean auth, CardEntity card, int from) {
        Intent intent = new Intent(context, FriendChooseActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_AUTH, auth);
        intent.putExtra(EXTRA_CARD, card);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_choose);
        setTitleText(getString(R.string.friend_choose_title));
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        card = (CardEntity) getIntent().getSerializableExtra(EXTRA_CARD);
        listLayout = (LinearLayout) findViewById(R.id.friend_choose_list);
        ((EditText) findViewById(R.id.friend_choose_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the presenter receives each trimmed keyword as it is
                // typed.
                presenter.filterFriends(s.toString().trim(), type);
            }
        });
        presenter = new FriendChoosePresenter(this);
        // The auth extra, false when absent, is the only intent value the first load uses.
        presenter.loadFriends(getIntent().getBooleanExtra(EXTRA_AUTH, false));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.release();
        super.onDestroy();
    }

    public void showFriends(ArrayList<FriendEntity> friends, String keyword) {
        showFriendsAndGroups(friends, null, keyword);
    }

    /**
     * The friends, then the groups, that match the keyword.
     */
    public void showFriendsAndGroups(ArrayList<FriendEntity> friends, ArrayList<GroupChatEntity> groups, String keyword) {
        // Old rows are removed first, so each call shows only the lists just given. A null list
        // adds nothing.
        listLayout.removeAllViews();
        if (friends != null) {
            for (final FriendEntity friend : friends) {
                // Receiver type 1 is a friend, addressed by uid. Type 2 below is a group,
                // addressed by its group chat id.
                addLine(friend.name, 1, friend.uid);
            }
        }
        if (groups != null) {
            for (final GroupChatEntity group : groups) {
                addLine(group.name, 2, group.groupchatid);
            }
        }
    }

    private void addLine(String name, final int receiverType, final int receiverId) {
        TextView line = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab_feed_header_line, listLayout, false);
        line.setText(name);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's receiver type and id were captured when the row was made.
                send(receiverType, receiverId);
            }
        });
        listLayout.addView(line);
    }

    private void send(int receiverType, int receiverId) {
        // Without a card nothing is sent, but the page still closes.
        if (card != null) {
            if (card.isImage) {
                presenter.sendPicMessage(receiverType, receiverId, card);
            } else {
                // The card's title goes along as the message text.
                presenter.sendCardMessage(null, receiverType, receiverId, card, card.title);
            }
        }
        finish();
    }

    /**
     * Kinds of card that can be shared to a friend, by the card type the server uses.
     */
    public enum ShareFriendSupportedType {
        ACTIVITY(3),
        PROJECT(10),
        WEB(11),
        CIRCLE(16),
        Default(0);

        private final int value;

        ShareFriendSupportedType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The kind of a card type; Default for a type that isn't shared. */
        public static ShareFriendSupportedType getValue(int value) {
            // A linear search over the five constants. For example, 16 gives CIRCLE, while an
            // unlisted type such as 5 falls through to Default, whose value is 0.
            for (ShareFriendSupportedType type : values()) {
                if (type.value == value) return type;
            }
            return Default;
        }
    }
}
