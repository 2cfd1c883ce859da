/*
 * Builds the team section of a project detail. setData stores the bundle and a
 * MemberClickListener. bindMembers then sets the company-scale title and the empty notice, fills
 * up to three ProjectMemberItemView slots in list order, and shows a "more" link when the list
 * holds more than three members. When the project user's uid equals the signed-in uid from
 * MyApplication, the section stays visible even with no members. For anyone else an empty member
 * list hides the section. Tapping a slot passes the member at the same index, and the link passes
 * the whole list.
 */
package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.pelroren.entity.ProjectBundle;

import java.util.ArrayList;

public class ProjectMembersView extends RelativeLayout implements View.OnClickListener {

    private ProjectBundle detail;
    private MemberClickListener listener;
    private TextView scaleView;
    private TextView emptyView;
    private ProjectMemberItemView firstMemberView;
    private ProjectMemberItemView secondMemberView;
    private ProjectMemberItemView thirdMemberView;
    private TextView moreView;

    public ProjectMembersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProjectMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProjectMembersView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The three slots and the more link share this view as click listener, and onClick tells them
     * apart by id. The section starts hidden until bindMembers shows it.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_project_members, this);
        emptyView = (TextView) findViewById(R.id.tv_no_team);
        firstMemberView = (ProjectMemberItemView) findViewById(R.id.item_view_1);
        secondMemberView = (ProjectMemberItemView) findViewById(R.id.item_view_2);
        thirdMemberView = (ProjectMemberItemView) findViewById(R.id.item_view_3);
        moreView = (TextView) findViewById(R.id.tv_more);
        scaleView = (TextView) findViewById(R.id.tv_team_title);

        firstMemberView.setOnClickListener(this);
        secondMemberView.setOnClickListener(this);
        thirdMemberView.setOnClickListener(this);
        moreView.setOnClickListener(this);

        setVisibility(GONE);
    }

    public void setData(ProjectBundle detail, MemberClickListener listener) {
        this.detail = detail;
        this.listener = listener;
    }

    /**
     * Returns false and hides the section only when detail, project or financing is missing. It
     * returns true otherwise, even when the non-owner branch then hides the section for lack of
     * members.
     */
    public boolean bindMembers() {
        if (detail == null || detail.project == null || detail.financing == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // A scale id of 0 is treated as unset and clears the title. Otherwise the scale name
            // appears in parentheses after the fixed prefix.
            if (detail.project.companyScale == null || detail.project.companyScale.id == 0) {
                scaleView.setText("");
            } else scaleView.setText("(公司规模" + detail.project.companyScale.name + ")");

            //  若有现存团队成员或公司规模则隐藏空提示
            if ((detail.project.companyScale == null || detail.project.companyScale.id == 0)
                    && (detail.financing.members == null || detail.financing.members.isEmpty()))
                emptyView.setVisibility(VISIBLE);
            else
                emptyView.setVisibility(GONE);
            // A null project user counts as not the owner and takes the else branch.
            if (detail.project.user != null && detail.project.user.uid == MyApplication.getInstance().getUid()) {

                // The owner with no members gets all three slots hidden through null members and
                // no more link, leaving the empty notice set above.
                if (detail.financing.members == null || detail.financing.members.isEmpty()) {
                    firstMemberView.setMember(null);
                    firstMemberView.bindMember();
                    secondMemberView.setMember(null);
                    secondMemberView.bindMember();
                    thirdMemberView.setMember(null);
                    thirdMemberView.bindMember();
                    moreView.setVisibility(GONE);
                } else {
                    ArrayList<UserEntity> users = detail.financing.members;
                    // The list size picks the slots: 2 members fill slots one and two and hide the
                    // third; 5 members fill all three and show the more link. default covers every
                    // size above 3, because size 0 was excluded by the isEmpty check.
                    switch (users.size()) {
                        case 1:
                            firstMemberView.setMember(users.get(0));
                            firstMemberView.bindMember();
                            secondMemberView.setMember(null);
                            secondMemberView.bindMember();
                            thirdMemberView.setMember(null);
                            thirdMemberView.bindMember();
                            moreView.setVisibility(GONE);
                            break;
                        case 2:
                            firstMemberView.setMember(users.get(0));
                            firstMemberView.bindMember();
                            secondMemberView.setMember(users.get(1));
                            secondMemberView.bindMember();
                            thirdMemberView.setMember(null);
                            thirdMemberView.bindMember();
                            moreView.setVisibility(GONE);
                            break;
                        case 3:
                            firstMemberView.setMember(users.get(0));
                            firstMemberView.bindMember();
                            secondMemberView.setMember(users.get(1));
                            secondMemberView.bindMember();
                            thirdMemberView.setMember(users.get(2));
                            thirdMemberView.bindMember();
                            moreView.setVisibility(GONE);
                            break;
                        default:
                            firstMemberView.setMember(users.get(0));
                            firstMemberView.bindMember();
                            secondMemberView.setMember(users.get(1));
                            secondMemberView.bindMember();
                            thirdMemberView.setMember(users.get(2));
                            thirdMemberView.bindMember();
                            moreView.setVisibility(VISIBLE);
                            break;
                    }
                }
            } else {
                // For a non-owner with no members the whole section is hidden, though the method
                // still returns true.
                if (detail.financing.members == null || detail.financing.members.isEmpty()) {
                    setVisibility(GONE);
                } else {
                    // Same slot filling as the owner branch: up to three members in order, with
                    // the more link only for four or more.
                    ArrayList<UserEntity> users = detail.financing.members;
                    switch (users.size()) {
                        case 1:
                            firstMemberView.setMember(users.get(0));
                            firstMemberView.bindMember();
                            secondMemberView.setMember(null);
                            secondMemberView.bindMember();
                            thirdMemberView.setMember(null);
                            thirdMemberView.bindMember();
                            moreView.setVisibility(GONE);
                            break;
                        case 2:
                            firstMemberView.setMember(users.get(0));
                            firstMemberView.bindMember();
                            secondMemberView.setMember(users.get(1));
                            secondMemberView.bindMember();
                            thirdMemberView.setMember(null);
                            thirdMemberView.bindMember();
                            moreView.setVisibility(GONE);
                            break;
                        case 3:
                            firstMemberView.setMember(users.get(0));
                            firstMemberView.bindMember();
                            secondMemberView.setMember(users.get(1));
                            secondMemberView.bindMember();
                            thirdMemberView.setMember(users.get(2));
                            thirdMemberView.bindMember();
                            moreView.setVisibility(GONE);
                            break;
                        default:
                            firstMemberView.setMember(users.get(0));
                            firstMemberView.bindMember();
                            secondMemberView.setMember(users.get(1));
                            secondMemberView.bindMember();
                            thirdMemberView.setMember(users.get(2));
                            thirdMemberView.bindMember();
                            moreView.setVisibility(VISIBLE);
                            break;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reads detail at click time, so it expects bindMembers to have run on the same bundle. Empty
     * slots are GONE and receive no taps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_view_1:  //  第一位成员
                // Null entries and members whose uid is 0 are not passed to the listener.
                if (listener != null && detail.financing.members != null && detail.financing.members.get(0) != null && detail.financing.members.get(0).uid != 0)
                    listener.onMemberClick(detail.financing.members.get(0));
                break;
            case R.id.item_view_2:  //  第二位成员
                if (listener != null && detail.financing.members != null && detail.financing.members.get(1) != null && detail.financing.members.get(1).uid != 0)
                    listener.onMemberClick(detail.financing.members.get(1));
                break;
            case R.id.item_view_3:  //  第三位成员
                if (listener != null && detail.financing.members != null && detail.financing.members.get(2) != null && detail.financing.members.get(2).uid != 0)
                    listener.onMemberClick(detail.financing.members.get(2));
                break;
            // The more link passes the full list, including the members already shown in the three
            // slots.
            case R.id.tv_more:
                if (listener != null && detail.financing.members != null) listener.onMembersClick(detail.financing.members);
                break;
        }
    }

    public interface MemberClickListener {
        void onMembersClick(ArrayList<UserEntity> members);

        void onMemberClick(UserEntity member);
    }
}
