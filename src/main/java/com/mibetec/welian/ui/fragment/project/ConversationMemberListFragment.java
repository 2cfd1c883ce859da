/*
 * Lists the members of the conversation whose cid getInstance stores in the arguments.
 * ConversationMemberPresenter loads them for that cid, and ConversationMemberAdapter draws them
 * using the sign-up list's view holder type. Tapping a member opens PersonDetailsActivity for that
 * member's uid.
 */
package com.mibetec.welian.ui.fragment.project;

import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.ConversationMember;
import com.mibetec.welian.presenter.biz.project.ConversationMemberPresenter;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.adapter.active.ActivitySignUperListAdapter;
import com.mibetec.welian.ui.adapter.project.ConversationMemberAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public class ConversationMemberListFragment extends SwipeRefreshRecycleViewFragment<ConversationMember, ActivitySignUperListAdapter.SignUperViewHolder> {

    /**
     * The cid is stored as an int under "cid" and read back by createPageProvider, so the fragment
     * must be created through this method.
     */
    public static ConversationMemberListFragment getInstance (int cid) {
        ConversationMemberListFragment fragment = new ConversationMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ListPresenter<ConversationMember> createPageProvider() {
        return new ConversationMemberPresenter(this, getArguments().getInt("cid"));
    }

    @Override
    public void onItemClick(View itemView, ConversationMember item, int index) {
        // A null item or a uid of 0 is ignored, so only members with a nonzero uid open a detail
        // page.
        if (item != null && item.uid != 0) {
            UserEntity person = new UserEntity();
            person.uid = item.uid;
            person.name = item.name;
            person.avatar = item.avatar;
            person.investorauth = item.investorAuth;
            person.position = item.position;
            person.company = item.company;
            PersonDetailsActivity.jumpToCurrentPage(baseActivity, person.uid);
        }
    }

    @Override
    public BaseRecyclerAdapter<ConversationMember, ActivitySignUperListAdapter.SignUperViewHolder> createAdapter() {
        // ConversationMemberAdapter has to work with SignUperViewHolder, because the generic types
        // of this fragment require it.
        return new ConversationMemberAdapter(baseActivity);
    }
}
