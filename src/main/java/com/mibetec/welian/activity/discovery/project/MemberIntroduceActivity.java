/*
 * Shows a team member's avatar and an editable description, and lets the user save the edited text
 * or remove the member. The screen closes once MemberIntroducePresenter reports success. start
 * packs the from-member flag, the FriendEntity and pid into the Intent. initLayout and initData
 * read them back, and save and delete read pid and the flag from the Intent again on each call.
 * The binding created in initLayout is used by every later method, so initLayout must run before
 * initViews and initData.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.iview.ui.project.IMemberIntroduceView;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.mvp.presenter.MemberIntroducePresenter;
import com.mibetec.utility.ImageUtils;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.databinding.ActivityMemberIntroduceBinding;

/**
 * description：成员简介
 */

public class MemberIntroduceActivity extends BaseActivity implements IMemberIntroduceView {
    /**
     * Intent extra keys; start writes them and every reader must use the same strings.
     */
    private static final String IS_FROM_MEMBER_EXTRA = "isFromMember";
    private static final String FRIEND_EXTRA = "friend";
    private static final String PID_EXTRA = "pid";
    private FriendEntity friend;
    ActivityMemberIntroduceBinding binding;

    /**
     * The friend goes in as a Serializable extra and initData reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, boolean isFromMember, FriendEntity friend, int pid) {
        Intent intent = new Intent(context, MemberIntroduceActivity.class);
        intent.putExtra(IS_FROM_MEMBER_EXTRA, isFromMember);
        intent.putExtra(FRIEND_EXTRA, friend);
        intent.putExtra(PID_EXTRA, pid);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_introduce);
        // Falls back to false when the extra is absent; the value feeds the layout's fromMember
        // binding variable.
        binding.setFromMember(getIntent().getBooleanExtra(IS_FROM_MEMBER_EXTRA, false));
    }

    @Override
    protected void initViews() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("返回", "成员简介", "", true, false, false);
        // Needs binding from initLayout; the descriptor supplies left text, title, an empty right
        // text and three flags interpreted by TopTitleDescriptor.
        binding.topTitle.bind(topTitleDescriptor, new MemberIntroduceTopTitleListener(this));
        binding.topTitle.refresh();
        binding.edtNote.addTextChangedListener(new MemberIntroduceTextWatcher(this));
    }

    @Override
    protected void initData() {
        // friend is dereferenced right after this, so start() must always be given a non-null
        // FriendEntity.
        friend = (FriendEntity) getIntent().getSerializableExtra(FRIEND_EXTRA);
        binding.setFriend(friend);
        ImageUtils.displayImage(this, ImageUrlHelper.getImageUrl(friend.getAvatar()), binding.ivAvatar);
        // Filled once, so text typed before the activity was paused stays. Puts the cursor after
        // the last character, e.g. a 12-character description leaves the selection at 12.
        binding.edtNote.setText(friend.getDescription());
        binding.edtNote.setSelection(binding.edtNote.getText().length());
    }

    @Override
    public void saveSuccess() {
        finish();
    }

    @Override
    public void deleteSuccess() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onActivityResume(this);
    }

    public void save(View view) {
        String content = binding.edtNote.getText().toString();
        // The in-memory friend gets the new text before the request is sent, so it holds the
        // edited description even if the save does not succeed.
        friend.setDescription(content);
        // A fresh presenter is made per click; pid falls back to 0 and the flag to false if
        // missing, and passing this as the view lets saveSuccess close the screen.
        new MemberIntroducePresenter().saveDescription(content, friend.getUid(), getIntent().getIntExtra(PID_EXTRA, 0), getIntent().getBooleanExtra(IS_FROM_MEMBER_EXTRA, false), friend, this);
    }

    public void delete(View view) {
        // Same extras as save; deleteSuccess is the callback that finishes the activity.
        new MemberIntroducePresenter().deleteMember(friend.getUid(), getIntent().getIntExtra(PID_EXTRA, 0), friend, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onActivityPause(this);
    }
}
