/*
 * Renders a project's team section: up to three member slots, a team-size caption and an optional
 * look-all link, all drawn from a descriptor that holds the project detail and financing entities.
 * Callers pass in the descriptor and a MembersListener through setData, then call updateView to
 * draw the section. Until updateView runs, nothing shows, because initialization leaves the
 * section hidden. What is shown depends on whether the signed-in app user owns the project: the
 * owner gets the editor row and the slots even with no members, while other viewers see nothing
 * when the member list is empty. Taps on slots, the look-all link and the editor go through one
 * onClick to the listener, which reads the same descriptor that updateView used.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.TeamScaleEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.R;

import java.util.List;

public class ProjectMembersView extends RelativeLayout implements View.OnClickListener {

    /**
     * The three fixed slots show members in list order: slot N binds members.get(N-1) in
     * updateView and forwards that same index in onClick.
     */
    private ProjectMemberItemView memberItem1;
    private ProjectMemberItemView memberItem2;
    private ProjectMemberItemView memberItem3;
    private TextView lookAllView;
    private TextView memberCountView;
    private Context context;
    private LinearLayout editorLayout;
    /**
     * Set by setData and read by both updateView and onClick; only the reference is stored, so
     * later changes to its entities show up on the next updateView or click.
     */
    private ProjectDetailBottomBarViewDescriptor descriptor;
    private TextView unuploadLabel;
    private MembersListener listener;

    public ProjectMembersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ProjectMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProjectMembersView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Shared by all three constructors: inflates include_project_members with this view as parent,
     * caches the children, and registers this view as click handler for the three slots, the
     * look-all link and the editor, so one onClick switch serves them all.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_project_members, this);
        unuploadLabel = (TextView) findViewById(R.id.mUnuploadLabel);
        memberItem1 = (ProjectMemberItemView) findViewById(R.id.mProjectMemberItemView1);
        memberItem2 = (ProjectMemberItemView) findViewById(R.id.mProjectMemberItemView2);
        memberItem3 = (ProjectMemberItemView) findViewById(R.id.mProjectMemberItemView3);
        lookAllView = (TextView) findViewById(R.id.mLookAll);
        memberCountView = (TextView) findViewById(R.id.mMemberCount);
        editorLayout = (LinearLayout) findViewById(R.id.mEditor);

        memberItem1.setOnClickListener(this);
        memberItem2.setOnClickListener(this);
        memberItem3.setOnClickListener(this);
        lookAllView.setOnClickListener(this);
        editorLayout.setOnClickListener(this);

        // Starts hidden so an empty section never appears before updateView has decided what to
        // show.
        setVisibility(GONE);
    }


    /**
     * Only stores references; the caller must call updateView afterwards for anything to change on
     * screen.
     */
    public void setData(ProjectDetailBottomBarViewDescriptor descriptor, MembersListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * Returns false and hides the section when the descriptor or either of its two entities is
     * null. Otherwise it returns true, even in the non-owner case where the section ends up hidden
     * for lack of members.
     */
    public boolean updateView() {
        if (descriptor == null || descriptor.getProjectDetailEntity() == null || descriptor.getmProjectFinancingEntity() == null) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        // A team scale with id 0 is treated as unset, like null, so the caption is cleared;
        // otherwise the scale's name is wrapped in the fixed prefix and parentheses.
        if (descriptor.getProjectDetailEntity().getTeamscale() != null && descriptor.getProjectDetailEntity().getTeamscale().id != 0) {
            memberCountView.setText("(公司规模" + descriptor.getProjectDetailEntity().getTeamscale().name + ")");
        }else{
            memberCountView.setText("");
        }
        // The not-uploaded label appears only when the team scale is unset and the member list is
        // also null or empty; either piece of data is enough to hide it.
        if ((descriptor.getProjectDetailEntity().getTeamscale() != null && descriptor.getProjectDetailEntity().getTeamscale().id != 0)
                || (descriptor.getmProjectFinancingEntity().getMembers() != null && !descriptor.getmProjectFinancingEntity().getMembers().isEmpty())) {
            unuploadLabel.setVisibility(GONE);
        } else {
            unuploadLabel.setVisibility(VISIBLE);
        }

        // The project owner gets the editor and always sees the member slots
        if (descriptor.getProjectDetailEntity().user != null && descriptor.getProjectDetailEntity().user.getUid() == MyApplication.getInstance().getUserId()) {

            editorLayout.setVisibility(VISIBLE);
            if (descriptor.getmProjectFinancingEntity().getMembers() != null && !descriptor.getmProjectFinancingEntity().getMembers().isEmpty()) {
                List<UserInfo> members = descriptor.getmProjectFinancingEntity().getMembers();
                // Sizes 1 to 3 fill that many slots and clear the rest with a null user. Any
                // larger size fills all three and shows look-all; for example, five members bind
                // indices 0 to 2 and leave 3 and 4 reachable only through look-all. Size 0 cannot
                // reach here because of the isEmpty check.
                switch (members.size()) {
                    case 1: {
                        memberItem1.setUser(members.get(0));
                        // Every slot goes through setUser then bindUser on each update, even with
                        // null, so no slot is skipped when the list shrinks between calls.
                        memberItem1.bindUser();
                        memberItem2.setUser(null);
                        memberItem2.bindUser();
                        memberItem3.setUser(null);
                        memberItem3.bindUser();
                        lookAllView.setVisibility(GONE);
                    }
                    break;
                    case 2: {
                        memberItem1.setUser(members.get(0));
                        memberItem1.bindUser();
                        memberItem2.setUser(members.get(1));
                        memberItem2.bindUser();
                        memberItem3.setUser(null);
                        memberItem3.bindUser();
                        lookAllView.setVisibility(GONE);
                    }
                    break;
                    case 3: {
                        memberItem1.setUser(members.get(0));
                        memberItem1.bindUser();
                        memberItem2.setUser(members.get(1));
                        memberItem2.bindUser();
                        memberItem3.setUser(members.get(2));
                        memberItem3.bindUser();
                        lookAllView.setVisibility(GONE);
                    }
                    break;
                    default: {
                        memberItem1.setUser(members.get(0));
                        memberItem1.bindUser();
                        memberItem2.setUser(members.get(1));
                        memberItem2.bindUser();
                        memberItem3.setUser(members.get(2));
                        memberItem3.bindUser();
                        lookAllView.setVisibility(VISIBLE);
                    }
                    break;
                }
            } else {
                // With no members the owner still gets all three slots bound to null beside the
                // editor, so the section stays visible for adding members.
                memberItem1.setUser(null);
                memberItem1.bindUser();
                memberItem2.setUser(null);
                memberItem2.bindUser();
                memberItem3.setUser(null);
                memberItem3.bindUser();
                lookAllView.setVisibility(GONE);
            }
        } else {
            // Non-owners get no editor; the slot filling below mirrors the owner branch case by
            // case.
            editorLayout.setVisibility(GONE);
            if (descriptor.getmProjectFinancingEntity().getMembers() != null && !descriptor.getmProjectFinancingEntity().getMembers().isEmpty()) {
                List<UserInfo> members = descriptor.getmProjectFinancingEntity().getMembers();
                switch (members.size()) {
                    case 1: {
                        memberItem1.setUser(members.get(0));
                        memberItem1.bindUser();
                        memberItem2.setUser(null);
                        memberItem2.bindUser();
                        memberItem3.setUser(null);
                        memberItem3.bindUser();
                        lookAllView.setVisibility(GONE);
                    }
                    break;
                    case 2: {
                        memberItem1.setUser(members.get(0));
                        memberItem1.bindUser();
                        memberItem2.setUser(members.get(1));
                        memberItem2.bindUser();
                        memberItem3.setUser(null);
                        memberItem3.bindUser();
                        lookAllView.setVisibility(GONE);
                    }
                    break;
                    case 3: {
                        memberItem1.setUser(members.get(0));
                        memberItem1.bindUser();
                        memberItem2.setUser(members.get(1));
                        memberItem2.bindUser();
                        memberItem3.setUser(members.get(2));
                        memberItem3.bindUser();
                        lookAllView.setVisibility(GONE);
                    }
                    break;
                    default: {
                        memberItem1.setUser(members.get(0));
                        memberItem1.bindUser();
                        memberItem2.setUser(members.get(1));
                        memberItem2.bindUser();
                        memberItem3.setUser(members.get(2));
                        memberItem3.bindUser();
                        lookAllView.setVisibility(VISIBLE);
                    }
                    break;
                }
            } else {
                // Non-owners with no members get the whole section hidden, yet updateView still
                // returns true.
                setVisibility(GONE);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // A slot forwards its member only when the listener is set and the member at that index is
        // non-null with a non-zero uid; a member whose uid is 0 produces no callback.
        switch (v.getId()) {
            case R.id.mProjectMemberItemView1: {
                if (listener != null && descriptor.getmProjectFinancingEntity().getMembers() != null && descriptor.getmProjectFinancingEntity().getMembers().get(0) != null && descriptor.getmProjectFinancingEntity().getMembers().get(0).getUid() != 0) {
                    listener.onMemberClick(descriptor.getmProjectFinancingEntity().getMembers().get(0));
                }
            }
            break;
            case R.id.mProjectMemberItemView2: {
                if (listener != null && descriptor.getmProjectFinancingEntity().getMembers() != null && descriptor.getmProjectFinancingEntity().getMembers().get(1) != null && descriptor.getmProjectFinancingEntity().getMembers().get(1).getUid() != 0) {

                    listener.onMemberClick(descriptor.getmProjectFinancingEntity().getMembers().get(1));
                }
            }
            break;
            case R.id.mProjectMemberItemView3: {
                if (listener != null && descriptor.getmProjectFinancingEntity().getMembers() != null && descriptor.getmProjectFinancingEntity().getMembers().get(2) != null && descriptor.getmProjectFinancingEntity().getMembers().get(2).getUid() != 0) {

                    listener.onMemberClick(descriptor.getmProjectFinancingEntity().getMembers().get(2));
                }
            }
            break;
            // Look-all forwards the whole member list, not just the members beyond the third.
            case R.id.mLookAll: {
                if (listener != null && descriptor.getmProjectFinancingEntity().getMembers() != null) {
                    listener.onLookAllClick(descriptor.getmProjectFinancingEntity().getMembers());
                }
            }
            break;
            // Passes the financing entity's pid, the member list (not checked here, so it may be
            // null or empty) and the detail entity's team scale, giving the receiver the current
            // state to edit.
            case R.id.mEditor: {
                if (listener != null) {
                    listener.onEditMembers(descriptor.getmProjectFinancingEntity().getPid(), descriptor.getmProjectFinancingEntity().getMembers(), descriptor.getProjectDetailEntity().getTeamscale());
                }
            }
            break;
        }
    }

    /**
     * Callbacks through which this view reports taps; the view itself does no navigation or
     * editing.
     */
    public interface MembersListener {
        void onEditMembers(int pid, List<UserInfo> members, TeamScaleEntity teamScale);

        void onLookAllClick(List<UserInfo> members);

        void onMemberClick(UserInfo user);
    }
}
