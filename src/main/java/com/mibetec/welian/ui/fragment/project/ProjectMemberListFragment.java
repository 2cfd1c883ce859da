/*
 * Lists a project's members and edits the team scale shown in the list header. onCreate registers
 * on the EventBus and restores the member list and current scale from the arguments, and onDestroy
 * unregisters. Tapping the header's edit control loads scale types through DataCache, fills a
 * wheel dialog and preselects the current scale by id. Member add and delete events update the
 * local list, which is then reposted as a ReviseProjectMembers event carrying the project id.
 */
package com.mibetec.welian.ui.fragment.project;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.net.bean.TeamScale;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.presenter.biz.project.ProjectMemberListPresenter;
import com.mibetec.welian.ui.activity.project.MemberIntroduceActivity;
import com.mibetec.welian.ui.adapter.project.ProjectMemberAdapter;
import com.mibetec.welian.ui.dialog.SingleRowDialog;
import com.pelroren.entity.eventbus.ProjectMemberChangedEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.util.ToastUtils;
import org.jalvedex.selfui.view.wheel.adapter.WheelTextAdapter;

import de.greenrobot.event.EventBus;

public class ProjectMemberListFragment extends SwipeRefreshRecycleViewFragment<FriendEntity, ProjectMemberAdapter.ProjectMemberViewHolder> {

    /**
     * Local member list, replaced in onCreate by the "members" argument and edited by
     * member-change events; it is the source of the member list reposted on the event bus.
     */
    public ArrayList<FriendEntity> members = new ArrayList<>();

    private TextView scaleText;

    public static ProjectMemberListFragment newInstance(int pid, ArrayList<FriendEntity> memberEntities, TeamScale teamScale) {

        Bundle args = new Bundle();
        args.putInt("pid", pid);
        args.putSerializable("members", memberEntities);
        args.putSerializable("teamScale", teamScale);
        ProjectMemberListFragment fragment = new ProjectMemberListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ProjectMemberListPresenter presenter;

    private SingleRowDialog scaleDialog;

    /**
     * Replaced by the cache's list on each load whose list is non-null; wheel positions in the
     * scale dialog are indexes into this list.
     */
    private ArrayList<TeamScale> teamScales = new ArrayList<>();

    private View emptyView;

    @Override
    public BaseRecyclerAdapter<FriendEntity, ProjectMemberAdapter.ProjectMemberViewHolder> createAdapter() {
        adapter = new ProjectMemberAdapter(baseActivity);
        return adapter;
    }

    private ProjectMemberAdapter adapter;

    @Override
    public void onItemClick(View view, FriendEntity entity, int position) {
        MemberIntroduceActivity.jumpToCurrentPage(baseActivity, true,  entity, getArguments().getInt("pid"));
    }

    @Override
    protected ListPresenter<FriendEntity> createPageProvider() {
        presenter = new ProjectMemberListPresenter(this);
        return presenter;
    }

    /**
     * Current team scale: it starts as the "teamScale" argument, is changed by onScaleSelected, is
     * shown in the header and is used to preselect the wheel.
     */
    private TeamScale selectedScale;

    @Override
    public View createLoadingView(RecyclerView parent) {
        // Inflated against the list with attachToRoot false so the RecyclerView adds it itself;
        // scaleText and emptyView are reassigned each time this header is created.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_project_member_header, parent, false);
        scaleText = (TextView) view.findViewById(R.id.scale_tv);
        emptyView = view.findViewById(R.id.rl_no_members);
        View editScaleTv = view.findViewById(R.id.gotoeditscale_tv);
        editScaleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTeamScales();
            }
        });
        // Restores the chosen scale name whenever the header is rebuilt; a null selection or an
        // empty name leaves the layout's own text.
        if (selectedScale != null && !TextUtils.isEmpty(selectedScale.name)) {
            scaleText.setText(selectedScale.name);
        }
        return view;
    }

    public void setScaleText(String text)
    {
        // Requires createLoadingView to have run first, since scaleText is only assigned there.
        scaleText.setText(text);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.drawable.hunter_keywords;
    }

    @Override
    protected String getErrorText() {
        return getString(R.string.error_message1_no_connect);
    }

    public void onScaleSelected() {
        // Reads the wheel's current index into teamScales; e.g. index 2 selects the third loaded
        // scale, whose name replaces the header text before the dialog is closed.
        selectedScale = teamScales.get(scaleDialog.getCurrentItem());
        setScaleText(selectedScale.name);
        if (scaleDialog != null) {
            scaleDialog.dismissSafely();
        }
    }


    public void loadTeamScales() {
        // The loading dialog opened here is hidden in the callback before the response is
        // processed, whatever the response holds.
        showLoadingDialog();
        DataCache.getInstance().getDataTypeList(new DataCache.DataCacheCallback() {
            public void onResult(DataTypeListResp resp) {
                hideLoadingDialog();
                onTeamScalesLoaded(resp);
            }

            // The callback's declared method takes Object; it casts to DataTypeListResp and hands
            // off to the typed overload above, so any other result type throws ClassCastException.
            @Override
            public void onResult(Object obj) {
                onResult((DataTypeListResp) obj);
            }
        });
    }

    public void onTeamScalesLoaded(DataTypeListResp resp) {
        // A null list keeps the previous scales and opens no dialog; the dialog is created before
        // selectCurrentScale, which moves its wheel.
        if (resp.list != null) {
            teamScales = resp.list;
            showScaleDialog(resp);
            selectCurrentScale();
        }
    }

    public void selectCurrentScale(){
        if (selectedScale != null){
            // Matches by id rather than by object; if several entries share the id, the last match
            // is the one left selected.
            for (int i = 0; i < teamScales.size(); i++) {
                if (teamScales.get(i).id == selectedScale.id)
                    scaleDialog.setCurrentItem(i);
            }
        }
    }

    public void showScaleDialog(DataTypeListResp resp) {
        if (resp != null) {
            // An empty scale list shows a toast asking the user to try again later instead of a
            // dialog, and scaleDialog keeps its previous value.
            if (teamScales.size() > 0) {
                scaleDialog = SingleRowDialog.newInstance("公司规模", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, passes the pid argument and the scale under the wheel's
                        // current index to the presenter.
                        presenter.removeMember(getArguments().getInt("pid"), teamScales.get(scaleDialog.getCurrentItem()));
                    }
                });
                showDialog(scaleDialog);
                // The adapter gets resp.list, the same list just stored in teamScales, so wheel
                // positions line up with teamScales indexes.
                scaleDialog.setViewAdapter(new TeamScaleDialogAdapter(getContext(), resp.list));
            } else {
                ToastUtils.showToast("没有规模数据，请稍后再试");
            }
        }

    }

    /**
     * Wheel adapter for the scale dialog; each row inflates item_textview_big, and its tv_title
     * view shows the scale's name.
     */
    private class TeamScaleDialogAdapter extends WheelTextAdapter {
        private ArrayList<TeamScale> scales;

        protected TeamScaleDialogAdapter(Context context, ArrayList<TeamScale> scales) {
            super(context, R.layout.item_textview_big, 0);
            setItemTextResource(R.id.tv_title);
            this.scales = scales;
        }

        @Override
        public int getItemsCount() {
            return scales.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return scales.get(index).name;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed fragment stops receiving
        // member-change events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-to-refresh is switched off, so swiping does not reload this list.
        setRefreshEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件监听
        EventBus.getDefault().register(this);
        // The member list and selected scale come only from the arguments, replacing the empty
        // list the field starts with.
        members = (ArrayList<FriendEntity>) getArguments().getSerializable("members");
        selectedScale = (TeamScale) getArguments().getSerializable("teamScale");
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. For
     * ADD_MEMBER, an existing uid only has its intro replaced with the event's intro, while an
     * unknown uid is appended. DELETE_MEMBER removes the first member with that uid, and the break
     * straight after the removal stops the loop from going on over the changed list.
     */
    public void onEventMainThread(ProjectMemberChangedEventBusEntity event) {
        if (event.getChangeType() == ProjectMemberChangedEventBusEntity.ProjectChangeType.ADD_MEMBER) {
            boolean doNotExist = true;
            for (FriendEntity member : members) {
                if (member.uid == event.getMember().uid) {
                    doNotExist = false;
                    member.intro = event.getMember().intro;
                    break;
                }
            }
            if (doNotExist) {
                members.add(event.getMember());
            }

        } else if (event.getChangeType() == ProjectMemberChangedEventBusEntity.ProjectChangeType.DELETE_MEMBER) {
            for (FriendEntity member : members) {
                if (member.uid == event.getMember().uid) {
                    members.remove(member);
                    break;
                }
            }
        }
        setRefreshing(false);
        // Every event, whatever its type, ends by posting the whole member list converted to
        // UserEntity and tagged ReviseProjectMembers, with the pid argument or 0 when it is
        // absent.
        ArrayList<UserEntity> projectMembers = new ArrayList<>();
        for (FriendEntity friendEntity : members) {
            projectMembers.add(toProjectMember(friendEntity));
        }
        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectMembers, getArguments().getInt("pid", 0), projectMembers));
    }

    /**
     * Field-by-field copy into a new UserEntity; a field added to FriendEntity is not carried over
     * unless it is also copied here.
     */
    private UserEntity toProjectMember(FriendEntity friendEntity) {
        UserEntity projectMember = new UserEntity();
        projectMember.uid = friendEntity.uid;
        projectMember.name = friendEntity.name;
        projectMember.company = friendEntity.company;
        projectMember.position = friendEntity.position;
        projectMember.avatar = friendEntity.avatar;
        projectMember.provincename = friendEntity.provincename;
        projectMember.cityname = friendEntity.cityname;
        projectMember.investorauth = friendEntity.investorauth;
        projectMember.startupauth = friendEntity.startupauth;
        projectMember.mobile = friendEntity.mobile;
        projectMember.friendship = friendEntity.friendship;
        projectMember.intro = friendEntity.intro;
        return projectMember;
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }

}
