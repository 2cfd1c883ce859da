/*
 * Lists phone contacts paged by MobileContactPresenter. The adapter's own listener reports an
 * add-friend tap with the contact's uid and row, which opens an EditDialog prefilled with a
 * greeting. Confirming passes the note to the presenter's addFriend. The presenter is kept in a
 * field so the dialog callback can reach it.
 */
package com.mibetec.welian.ui.fragment.friend;

import android.view.View;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.Contact;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.presenter.biz.friend.MobileContactPresenter;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.adapter.friend.MobileContactAdapter;
import com.mibetec.welian.ui.dialog.EditDialog;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The phone's contacts with their friendship on the app. A contact on the app can be added as a
 * friend with a note; a tap opens the person.
 */
public class MobileContactsFragment extends SwipeRefreshRecycleViewFragment<Contact, BaseViewHolder> {
    public MobileContactAdapter adapter;
    /**
     * Set in createPageProvider; the dialog's confirm uses it, so the list must have been created
     * first.
     */
    private MobileContactPresenter presenter;

    public static MobileContactsFragment newInstance() {
        return new MobileContactsFragment();
    }

    @Override
    public BaseRecyclerAdapter<Contact, BaseViewHolder> createAdapter() {
        adapter = new MobileContactAdapter(activity);
        adapter.setOnItemClickListener(new MobileContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int uid, int position) {
                // The adapter reports the uid and row, and both reach addFriend unchanged.
                showAddFriendDialog(uid, position);
            }
        });
        return adapter;
    }

    @Override
    protected ListPresenter<Contact> createPageProvider() {
        presenter = new MobileContactPresenter(this);
        return presenter;
    }

    private void showAddFriendDialog(final int uid, final int position) {
        UserEntity me = MyApplication.getInstance().getUserDetail();
        // Falls back to an empty name when no user detail is loaded, so the greeting then has an
        // empty slot.
        final String defaultText = getString(R.string.feed_add_friend_default, me == null ? "" : StringUtils.getText(me.name));
        showDialog(EditDialog.newInstance(getString(R.string.feed_add_friend_title), null, defaultText, new EditDialog.EditListener() {
            @Override
            public void onConfirm(String text) {
                // A cleared field sends the default greeting instead of an empty note.
                presenter.addFriend(position, uid, android.text.TextUtils.isEmpty(text) ? defaultText : text);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public boolean validate(String text) {
                // Every text is accepted, empty included, since onConfirm supplies the default.
                return true;
            }
        }));
    }

    /**
     * A contact without an account opens nothing.
     */
    @Override
    public void onItemClick(View view, Contact item, int position) {
        if (item != null && item.uid != 0) {
            PersonDetailsActivity.jumpToCurrentPage(activity, item.uid);
        }
    }
}
