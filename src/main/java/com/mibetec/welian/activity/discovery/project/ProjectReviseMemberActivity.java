/*
 * Lets the user view a project's team members and choose its team scale. Members arrive as
 * serialized UserInfo extras and are wrapped as FriendEntity items in one list shared with
 * MemberAdapter. That list is then kept in step with ProjectMemberChangedEventBusEntity events,
 * and after each event the whole list is converted back to UserInfo and reposted as a
 * ReviseProjectInfoEventBusEntity. Choosing a scale is a chain: selectScale requests scales,
 * getTeamScalesSuccess stores them and opens the wheel dialog, saveTeamScale sends the pick, and
 * saveSuccess applies it. The EventBus registration made in initData is undone in onDestroy.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.adapter.MemberAdapter;
import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.TeamScaleEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dataresult.ProjectParamsDataResultEntity;
import com.mibetec.entity.eventbus.ProjectMemberChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectReviseMemberView;
import com.mibetec.entity.model.impl.GetTeamScalesModel;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.dialog.TeamScaleDialog;
import com.mibetec.retrofit.model.ProjectMemberModel;
import com.mibetec.utility.ToastUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.databinding.ActivityReviseMembersNewBinding;

import java.util.ArrayList;
import java.util.List;

import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

public class ProjectReviseMemberActivity extends BaseActivity implements IProjectReviseMemberView {

    private ActivityReviseMembersNewBinding binding;
    private MemberAdapter memberAdapter;
    public static final String EXTRA_MEMBERS="members";
    public static final String EXTRA_TEAM_SCALE="teamScale";
    public static final String EXTRA_PID="pid";
    /**
     * The same instance is shared with memberAdapter and is never reassigned. After changing it,
     * call notifyDataSetChanged so the list view catches up.
     */
    private List<FriendEntity> members=new ArrayList<>();
    TeamScaleDialog scaleDialog;
    /**
     * Replaced wholesale by each getTeamScalesSuccess, and the dialog's selection index is read
     * against this list.
     */
    List<TeamScaleEntity> teamScales=new ArrayList<>();
    /**
     * Starts from the EXTRA_TEAM_SCALE extra and is updated by saveSuccess; null means no scale
     * has been chosen.
     */
    private TeamScaleEntity selectedScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        binding= DataBindingUtil.setContentView(this, R.layout.activity_revise_members_new);
    }

    @Override
    protected void initViews() {
        initTopTitle();
        initList();
    }

    @Override
    protected void initData() {
        // loadMembers calls notifyDataSetChanged on memberAdapter, which initList creates, so
        // initList must have run before this.
        loadMembers();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * The member list and the scale travel as serializable extras, and the pid is later read with
     * a fallback of 0.
     */
    public static void start(Context context,int pid,ArrayList<UserInfo> list,TeamScaleEntity scale){
        Intent intent=new Intent(context,ProjectReviseMemberActivity.class);
        intent.putExtra(EXTRA_PID,pid);
        intent.putExtra(EXTRA_MEMBERS,list);
        intent.putExtra(EXTRA_TEAM_SCALE,scale);
        context.startActivity(intent);
    }

    public void initList(){
        // The adapter holds the same members list, so changes to that list appear after
        // memberAdapter.notifyDataSetChanged().
        memberAdapter =new MemberAdapter(this,members,getIntent().getIntExtra(EXTRA_PID,0));
        binding.memberList.setLayoutManager(new LinearLayoutManager(this));
        binding.memberList.setAdapter(memberAdapter);
        // When the extra is absent, the adapter is never told a scale name.
        selectedScale=(TeamScaleEntity)getIntent().getSerializableExtra(EXTRA_TEAM_SCALE);
        if(selectedScale!=null){
            memberAdapter.chooseScale(selectedScale.name);
        }
    }

    private void initTopTitle(){
        TopTitleDescriptor descriptor=new TopTitleDescriptor("返回","团队成员","",true,false,false);
        binding.topTitle.bind(descriptor,new ReviseMemberTitleListener(this));
        binding.topTitle.refresh();
    }

    public void toMemberAdd(View view){
        // Passes the same list the adapter shows. The cast holds because members is created as an
        // ArrayList and never reassigned.
        ProjectMemberAddActivity.start(this, getIntent().getIntExtra(EXTRA_PID,0),(ArrayList<FriendEntity>)members);
    }

    public void selectScale(View view){
        requestTeamScales();
    }

    public void requestTeamScales(){
        new GetTeamScalesModel().getTeamScale(this);
    }

    /**
     * Matches by id rather than by object, because the scale from the intent and those from the
     * server are separate instances. If several entries share the id, the last match sets the
     * selection.
     */
    public void selectCurrentScale(){
        if(selectedScale!=null){
            for (int i=0;i<teamScales.size();i++){
                if(teamScales.get(i).id==selectedScale.id){
                    scaleDialog.setSelection(i);
                }
            }
        }
    }

    /**
     * The dialog is created and shown only when teamScales is non-empty; otherwise a toast
     * appears. The wheel gets result.teamscale, which getTeamScalesSuccess has just assigned to
     * teamScales, so wheel positions equal list indexes.
     */
    public void showScaleDialog(ProjectParamsDataResultEntity result){
        if(teamScales.size()>0){
            scaleDialog=new TeamScaleDialog(this);
            scaleDialog.show();
            scaleDialog.setWheelAdapter(new TeamScaleWheelAdapter(this,result.teamscale));
            scaleDialog.setConfirmClickListener(new TeamScaleConfirmListener(this));
            scaleDialog.setCancelClickListener(new TeamScaleCancelListener(this));
        }
        else{
            ToastUtils.getInstance().show("没有规模数据，请稍后再试");
        }

    }

    @Override
    public void saveSuccess(){
        // Reads the wheel position back through teamScales to get the saved scale, then shows its
        // name through the adapter.
        selectedScale= teamScales.get(scaleDialog.getSelection());
        memberAdapter.chooseScale(selectedScale.name);

        if(scaleDialog!=null){
            scaleDialog.dismiss();
        }

    }

    @Override
    public void getTeamScalesSuccess(ProjectParamsDataResultEntity result){
        // Stored first because showScaleDialog checks its size and selectCurrentScale indexes into
        // it.
        teamScales=result.teamscale;
        showScaleDialog(result);
        selectCurrentScale();
    }

    /**
     * Shows progress before the request, and the model reports back to this activity through
     * IProjectReviseMemberView.
     */
    void saveTeamScale(TeamScaleEntity member){
        showProgress();
        new ProjectMemberModel().saveMemberCount(getIntent().getIntExtra(EXTRA_PID,0),member,this);
    }

    public void cancel(View view){
        if(scaleDialog!=null){
            scaleDialog.dismiss();
        }
    }

    public void loadMembers(){
        // A missing extra yields an empty list, so no members are added. Each UserInfo is wrapped
        // with the same fixed description label.
        List<UserInfo> list=getIntent().getSerializableExtra(EXTRA_MEMBERS)!=null?(List<UserInfo>)getIntent().getSerializableExtra(EXTRA_MEMBERS):new ArrayList<UserInfo>();
        for (UserInfo item:list){
            FriendEntity entity=new FriendEntity(item,"非好友成员");
            members.add(entity);
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * For ADD_MEMBER, a uid already in the list only gets its description updated, so duplicates
     * never enter; a new uid is appended. For DELETE_MEMBER, the first item with the matching uid
     * is removed and the loop stops at once, so the for-each iterator is not advanced after the
     * removal. Any other type leaves the list unchanged but still reposts it.
     */
    public void onEventMainThread(ProjectMemberChangedEventBusEntity entity){
        if(entity.getProjectChangeType()== ProjectMemberChangedEventBusEntity.ProjectChangeType.ADD_MEMBER){
            boolean notExsit=true;
            for (FriendEntity item:members){
                if(item.getUid()==entity.getChangeFriend().getUid()){
                    notExsit=false;
                    item.setDescription(entity.getChangeFriend().getDescription());
                    break;
                }
            }

            if(notExsit){
                members.add(entity.getChangeFriend());
            }
        }
        else if(entity.getProjectChangeType()== ProjectMemberChangedEventBusEntity.ProjectChangeType.DELETE_MEMBER){
            boolean isExsit=false;
            for (FriendEntity item:members){
                if(item.getUid()==entity.getChangeFriend().getUid()){
                    isExsit=true;
                }
                if(isExsit){
                    members.remove(item);
                    break;
                }
            }
        }

        memberAdapter.notifyDataSetChanged();

        // Converts every member back to UserInfo, so subscribers to
        // ReviseProjectInfoEventBusEntity get the full current list rather than just the change.
        List<UserInfo> userInfoList=new ArrayList<>();
        for (FriendEntity item:members){
            userInfoList.add(toUserInfo(item));
        }

        de.greenrobot.event.EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectMembers,userInfoList));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Wheel rows use city_holo_layout with the text placed in its city_name view, and each row
     * shows the scale name at that index.
     */
    private class TeamScaleWheelAdapter extends AbstractWheelTextAdapter {

        private List<TeamScaleEntity> scales;

        protected TeamScaleWheelAdapter(Context context,List<TeamScaleEntity> list) {
            super(context, R.layout.city_holo_layout, 0);
            setItemTextResource(R.id.city_name);
            this.scales=list;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return scales.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return scales.get(index).name;
        }
    }

    /**
     * Copies fields one by one from FriendEntity, with friendship mapped to relationship.
     */
    private UserInfo toUserInfo(FriendEntity item){
        UserInfo entity=new UserInfo();
        entity.setUid(item.getUid());
        entity.setName(item.getName());
        entity.setCompany(item.getCompany());
        entity.setPosition(item.getPosition());
        entity.setAvatar(item.getAvatar());
        entity.setProvincename(item.getProvincename());
        entity.setCityname(item.getCityname());
        entity.setInvestorauth(item.getInvestorauth());
        entity.setStartupauth(entity.getStartupauth());
        entity.setMobile(item.getMobile());
        entity.setRelationship(item.getFriendship());
        entity.setDescription(item.getDescription());
        return entity;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onActivityPause(this);
    }

}
