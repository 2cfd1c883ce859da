/*
 * Manages a project's team screen. A ProjectMemberListFragment shows the members and team scale
 * from the Intent, and a friend ListView behind the add button offers people to add. The button
 * toggles between the two views, and each time the friend list opens, friends are fetched again
 * through ProjectApi into ProjectReviseMemberAdapter. onResume always returns to the team view and
 * asks the fragment to refresh.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.TeamScale;
import com.mibetec.welian.ui.adapter.project.ProjectReviseMemberAdapter;
import com.mibetec.welian.ui.fragment.project.ProjectMemberListFragment;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * A project's team: the members with their introductions and the team size. "添加成员" lists the
 * user's friends; picking one opens the introduction to save.
 */
public class ProjectReviseMemberActivity extends TitleToolBarActivity {

    private int projectId;
    private ListView friendList;
    private TextView addButton;
    private ProjectReviseMemberAdapter friendAdapter;
    private ProjectMemberListFragment memberList;

    /**
     * Without a team scale, null is put in the Intent and read back as null by onCreate.
     */
    public static void jumpToCurrentPage(Context context, int projectId, int memberState, ArrayList<FriendEntity> members) {
        jumpToCurrentPage(context, projectId, memberState, members, null);
    }

    public static void jumpToCurrentPage(Context context, int projectId, int memberState, ArrayList<FriendEntity> members, TeamScale teamScale) {
        Intent intent = new Intent(context, ProjectReviseMemberActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("memberState", memberState);
        // A null member list is replaced with an empty one, so the fragment never receives null
        // from here.
        intent.putExtra("members", members == null ? new ArrayList<FriendEntity>() : members);
        intent.putExtra("teamScale", teamScale);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_revise_member);
        setTitleText("团队成员");
        projectId = getIntent().getIntExtra("projectId", 0);
        friendList = (ListView) findViewById(R.id.friend_list);
        addButton = (TextView) findViewById(R.id.member_add_button);
        friendAdapter = new ProjectReviseMemberAdapter(this, projectId);
        friendList.setAdapter(friendAdapter);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFriendList();
            }
        });
        // memberList must exist by the end of onCreate, because onResume runs right after and
        // calls setRefreshing on it.
        memberList = ProjectMemberListFragment.newInstance(projectId,
                (ArrayList<FriendEntity>) getIntent().getSerializableExtra("members"),
                (TeamScale) getIntent().getSerializableExtra("teamScale"));
        addFragment(R.id.container, memberList);
    }

    /**
     * Also runs on first start, so the screen always opens on the team view with the label "添加成员".
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Back from an introduction: the team list is shown again, reloaded with the members changed there.
        friendList.setVisibility(View.GONE);
        memberList.setRefreshing(true);
        addButton.setText("添加成员");
    }

    /**
     * Hiding needs no request. Opening switches the label and reloads friends every time, so the
     * list reflects the server at each opening.
     */
    private void toggleFriendList() {
        if (friendList.getVisibility() == View.VISIBLE) {
            friendList.setVisibility(View.GONE);
            addButton.setText("添加成员");
            return;
        }
        friendList.setVisibility(View.VISIBLE);
        addButton.setText("返回团队成员");
        showLoading();
        new ProjectApi().getFriendsForMember(new NetCallback<DataResult<FriendEntity>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, DataResult<FriendEntity> result, ResponseInfo info) {
                // A null result or null data shows an empty list instead of keeping the earlier
                // rows.
                friendAdapter.setData(result == null || result.data == null ? new ArrayList<FriendEntity>() : result.data);
                return true;
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }
}
