/*
 * Shows one user's profile with friend and chat buttons, and PersonDetailsPresenter decides what
 * each click means. parseIntent reads the user id, and onCreate gives that id to the presenter
 * before starting loadDetail. Clicks on the avatar, the friend button and the chat button are each
 * forwarded to the presenter. The public methods are what the screen offers back: showUserInfo
 * fills the views from a response, and sendFriendRequest and acceptFriendRequest talk to the
 * server through AddFriendRequest. openChat and showAvatar act on a given user or URL.
 */
package com.mibetec.welian.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.datasource.net.bean.resp.UserInfoResponse;
import com.mibetec.welian.presenter.biz.friend.PersonDetailsPresenter;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.dialog.EditDialog;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

/**
 * Profile screen for one user, opened with USER_ID_EXTRA. It shows the cached user first and then
 * the server's detail; its buttons add or accept a friend and open the chat.
 */
public class PersonDetailsActivity extends TitleToolBarActivity implements View.OnClickListener {

    public static final String USER_ID_EXTRA = "USER_ID";

    private PersonDetailsPresenter presenter;
    private ImageView avatarView;
    private TextView nameText;
    private TextView positionText;
    private TextView introText;
    private TextView friendButton;
    private TextView chatButton;
    private int userId;

    public static void jumpToCurrentPage(Context context, int userId) {
        Intent intent = new Intent(context, PersonDetailsActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        context.startActivity(intent);
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        // A missing extra reads as 0, so the method returns false for a missing, zero or negative
        // id and true only for a positive one.
        userId = intent.getIntExtra(USER_ID_EXTRA, 0);
        return userId > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_details);
        setTitleText(getString(R.string.person_details_title));
        avatarView = (ImageView) findViewById(R.id.person_avatar);
        nameText = (TextView) findViewById(R.id.person_name);
        positionText = (TextView) findViewById(R.id.person_position);
        introText = (TextView) findViewById(R.id.person_intro);
        friendButton = (TextView) findViewById(R.id.person_friend_button);
        chatButton = (TextView) findViewById(R.id.person_chat_button);
        avatarView.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        presenter = new PersonDetailsPresenter(this);
        // The id is set before loadDetail so the load is for this user.
        presenter.setUserId(userId);
        presenter.loadDetail();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.person_friend_button) {
            presenter.onFriendButtonClick();
        } else if (id == R.id.person_chat_button) {
            presenter.onChatClick();
        } else if (id == R.id.person_avatar) {
            presenter.onAvatarClick();
        }
    }

    /**
     * Name, position and company, intro and the friendship: friends chat, others can add or
     * accept; the user's own profile has no buttons.
     */
    public void showUserInfo(UserInfoResponse response) {
        // A null response or a null user leaves the views as they are.
        if (response == null || response.user == null) {
            return;
        }
        UserEntity user = response.user;
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(user.avatar), avatarView, ImagesUtils.defaultAvatar);
        nameText.setText(StringUtils.getText(user.name));
        positionText.setText(StringUtils.getUserPositionAndUnitText(user.position, user.company));
        introText.setText(StringUtils.getText(user.intro));
        // Matched by uid: when user.uid equals the signed-in uid both buttons become GONE,
        // otherwise both are made VISIBLE.
        boolean self = user.uid == MyApplication.getInstance().getUid();
        friendButton.setVisibility(self ? View.GONE : View.VISIBLE);
        chatButton.setVisibility(self ? View.GONE : View.VISIBLE);
        // friendship 1 shows the accept text, and 3 shows the friend text and disables the button.
        // Any other value, 0 included, shows the add text.
        switch (user.friendship) {
            case 1:
                friendButton.setText(R.string.person_accept_friend);
                break;
            case 3:
                friendButton.setText(R.string.person_is_friend);
                friendButton.setEnabled(false);
                break;
            default:
                friendButton.setText(R.string.person_add_friend);
                break;
        }
    }

    public void showLoading(int resId) {
        showLoading();
    }

    /**
     * Asks for a note and sends the friend request with it.
     */
    public void sendFriendRequest(final int toUserId) {
        UserEntity me = MyApplication.getInstance().getUserDetail();
        // The default note is built from the signed-in user's name, using an empty name when
        // getUserDetail returns null.
        final String defaultText = getString(R.string.feed_add_friend_default, me == null ? "" : StringUtils.getText(me.name));
        showDialog(EditDialog.newInstance(getString(R.string.feed_add_friend_title), null, defaultText, new EditDialog.EditListener() {
            @Override
            public void onConfirm(String text) {
                showProgress();
                // An empty note from the dialog is replaced by the default text, so an empty box
                // still sends the default note.
                new AddFriendRequest().send(toUserId, android.text.TextUtils.isEmpty(text) ? defaultText : text, new NetCallback<ApiResponse2>() {
                    @Override
                    public boolean onSuccess(int code, int flag, int errCode, ApiResponse2 response, ResponseInfo info) {
                        showToast(R.string.person_request_sent);
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        hideProgress();
                    }
                });
            }

            @Override
            public void onCancel() {
            }

            // Every text passes, including an empty one, which onConfirm then swaps for the
            // default.
            @Override
            public boolean validate(String text) {
                return true;
            }
        }));
    }

    /**
     * Accepts the user's friend request and shows them as a friend.
     */
    public void acceptFriendRequest(final UserEntity user) {
        showProgress();
        new AddFriendRequest().updateFriendShip(user.uid, 1, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int code, int flag, int errCode, ApiResponse2 response, ResponseInfo info) {
                // On success the same user object is marked friendship 3 and wrapped in a fresh
                // response, since showUserInfo only takes a response. That redraw shows the friend
                // text and disables the button.
                user.friendship = 3;
                UserInfoResponse shown = new UserInfoResponse();
                shown.user = user;
                showUserInfo(shown);
                return true;
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        });
    }

    public void openChat(UserEntity user) {
        // The chat is keyed by the user's uid as a string.
        RongCloudManager.enterChat(this, String.valueOf(user.uid));
    }

    public void showAvatar(String avatar) {
        // Loads the same way as showUserInfo does: getIcon on the URL, with the default avatar
        // passed in.
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(avatar), avatarView, ImagesUtils.defaultAvatar);
    }
}
