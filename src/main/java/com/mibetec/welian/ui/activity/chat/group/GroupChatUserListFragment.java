/*
 * Shows a group's members page by page through GroupChatUserListPresenter, which gets the list
 * type, group id and viewer role from the fragment arguments. Taps open the member's
 * PersonDetailsActivity. Long presses go to the presenter, which may call back showMemberMenu. A
 * menu choice goes back to the presenter as a role change or a removal, along with the row
 * position. The presenter can then call removeItem or refreshItem to update that row.
 * MemberAdapter and MemberViewHolder draw each member's avatar, name and role label.
 */
package com.mibetec.welian.ui.activity.chat.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.GroupMemberResp;
import com.mibetec.welian.presenter.biz.chat.GroupChatUserListPresenter;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.util.ImagesUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The members of a group chat (listType 1) or those matching a keyword (listType 2), with their
 * role. A tap opens the member's page; a long press gives the owner and admins the member menu.
 */
public class GroupChatUserListFragment extends SwipeRefreshRecycleViewFragment<GroupMemberResp, GroupChatUserListFragment.MemberViewHolder> {

    private GroupChatUserListPresenter presenter;
    private MemberAdapter adapter;

    /**
     * The values go into the argument bundle so they survive the fragment being recreated;
     * createPageProvider reads them back.
     */
    public static GroupChatUserListFragment newInstance(int listType, int groupId, int role) {
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        args.putInt("groupId", groupId);
        args.putInt("role", role);
        GroupChatUserListFragment fragment = new GroupChatUserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ListPresenter<GroupMemberResp> createPageProvider() {
        Bundle args = getArguments();
        // Only listType has a default here, 1; a missing groupId or role reads as 0.
        presenter = new GroupChatUserListPresenter(this, args.getInt("listType", 1), args.getInt("groupId"), args.getInt("role"));
        return presenter;
    }

    @Override
    public BaseRecyclerAdapter<GroupMemberResp, MemberViewHolder> createAdapter() {
        adapter = new MemberAdapter((CommonBaseActivity) getActivity());
        return adapter;
    }

    /**
     * Needs createPageProvider to have run, since presenter is set there; the keyword is passed on
     * as given.
     */
    public void search(String keyword) {
        presenter.search(keyword);
    }

    @Override
    public void onItemClick(View view, GroupMemberResp member, int position) {
        PersonDetailsActivity.jumpToCurrentPage(getActivity(), member.uid);
    }

    @Override
    public void onItemLongClick(View view, GroupMemberResp member, int position) {
        presenter.onItemLongClick(view, member, position);
    }

    /**
     * The member menu: newRole 3 offers making the member an admin, 1 taking the admin role back,
     * 0 neither; canRemove offers removing the member from the group.
     */
    public void showMemberMenu(final int position, final GroupMemberResp member, final int newRole, boolean canRemove) {
        // Items are added role item first, then removal; the click handler below matches a choice
        // by its text, not by its index.
        final ArrayList<String> items = new ArrayList<>();
        if (newRole == 3) {
            items.add("设为管理员");
        } else if (newRole == 1) {
            items.add("取消管理员");
        }
        if (canRemove) {
            items.add("移出群聊");
        }
        // With newRole 0 and canRemove false the list is empty, and the dialog shows no choices.
        new AlertDialog.Builder(getActivity())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any item other than removal is the role item, so updateMemberRole gets
                        // newRole as passed. Example: the menu is [设为管理员, 移出群聊]; which 0 sends
                        // role 3, and which 1 calls removeMember.
                        if ("移出群聊".equals(items.get(which))) {
                            presenter.removeMember(position, member);
                        } else {
                            presenter.updateMemberRole(position, newRole, member);
                        }
                    }
                }).show();
    }

    /**
     * Position is the adapter index that was handed to showMemberMenu.
     */
    public void removeItem(int position) {
        adapter.removeAt(position);
    }

    /**
     * Rebinds the row in place, so bindItem redraws its name and role label from the member
     * object.
     */
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    public void dismissLoadingDialog() {
        hideLoadingDialog();
    }

    static class MemberAdapter extends BaseRecyclerAdapter<GroupMemberResp, MemberViewHolder> {

        MemberAdapter(CommonBaseActivity activity) {
            super(activity);
        }

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MemberViewHolder(inflater.inflate(R.layout.item_group_chat_member, parent, false));
        }

        /** Role 2 shows 群主, 3 管理员, others nothing. */
        @Override
        public void bindItem(MemberViewHolder holder, int position) {
            GroupMemberResp member = getItem(position);
            // The avatar URL goes through ALiYunPictureSizeUtil.getIcon before loading.
            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(member.avatar), holder.avatarView, ImagesUtils.defaultAvatar);
            holder.nameView.setText(member.name);
            switch (member.role) {
                case 2:
                    holder.roleView.setText("群主");
                    holder.roleView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.roleView.setText("管理员");
                    holder.roleView.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Hiding in the default case matters because holders are reused; without it, a
                    // plain member's row could keep the label of the owner drawn in it before.
                    holder.roleView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Looks the three views up once per inflated row, so bindItem does not search the layout on
     * every bind.
     */
    public static class MemberViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView roleView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_group_chat_user_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            roleView = (TextView) itemView.findViewById(R.id.tv_group_member_role);
        }
    }
}
