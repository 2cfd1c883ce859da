/*
 * Lets the user pick project members from a searchable list indexed by letter and backed by
 * ProjectReviseMemberAdapter. The intent supplies a project id and the current members. After
 * showProgress, the members are handed to MemberLoadRunnable on a new thread. The search header
 * filters allFriends through filterMembers, and a ProjectMemberChangedEventBusEntity event closes
 * the screen.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.adapter.ProjectReviseMemberAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.eventbus.ProjectMemberChangedEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import de.greenrobot.event.EventBus;
import com.mibetec.welian.util.PinYinUtil;
import com.mibetec.view.ClearEditTextLeftImg;
import com.mibetec.welian.ui.view.SideBar;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加成员
 */
public class ProjectMemberAddActivity extends BaseActivity {
    // 字母列表
    public String[] letters = {"我", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * These extra keys are written by start and read back in initViews and initData.
     */
    public static final String pidKey = "pid";
    public static final String membersKey = "members";
    ListView listView;
    private TopTitleView topTitle;
    ProjectReviseMemberAdapter adapter;
    private SideBar sideBar;
    private TextView letterDialog;

    private int projectId;

    List<FriendEntity> allFriends = new ArrayList<FriendEntity>();

    public static void start(Context from, int pid, ArrayList<FriendEntity> members) {
        Intent starter = new Intent(from, ProjectMemberAddActivity.class);
        starter.putExtra(pidKey, pid);
        starter.putExtra(membersKey, members);
        from.startActivity(starter);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_revise_members);
    }

    @Override
    protected void initViews() {
        // Registration here in initViews is undone in onDestroy.
        EventBus.getDefault().register(this);
        this.listView = (ListView) findViewById(R.id.mRefreshListView);
        this.letterDialog = (TextView) findViewById(R.id.mLetterDialog);
        this.topTitle = (TopTitleView) findViewById(R.id.mTopTitle);

        sideBar = (SideBar) findViewById(R.id.mSideBar);
        sideBar.setTextView(letterDialog);
        sideBar.setLetters(letters);

        // The search box is inflated with a null parent and added as a list header, so it scrolls
        // with the rows; its input goes to MemberSearchListener.
        ClearEditTextLeftImg clearEditTextLeftImg = (ClearEditTextLeftImg) LayoutInflater.from(this).inflate(R.layout.include_edit_btn, null);
        clearEditTextLeftImg.initData(new ClearEditDescriptor("搜索", "搜索"), new MemberSearchListener(this));
        clearEditTextLeftImg.notifyDataSetChanged();
        listView.addHeaderView(clearEditTextLeftImg);

        // The adapter reads the project id straight from the intent, falling back to 0 when it is
        // absent, before initData checks the extras.
        this.adapter = new ProjectReviseMemberAdapter(this, getIntent().getIntExtra(pidKey, 0));
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        initTopTitle();
        sideBar.setOnTouchingLetterChangedListener(new MemberSideBarLetterListener(this));
        // Both extras must be present or the screen closes. A null members extra becomes an empty
        // list, so the loader always receives a list.
        if (getIntent() != null && getIntent().hasExtra(pidKey) && getIntent().hasExtra(membersKey)) {
            projectId = getIntent().getIntExtra(pidKey, 0);
            List<FriendEntity> members = null;
            if (getIntent().getSerializableExtra(membersKey) != null)
               members = (List<FriendEntity>) getIntent().getSerializableExtra(membersKey);
            else
                members = new ArrayList<FriendEntity>();
            // The progress indicator is shown before the loader thread starts.
            showProgress();
            new Thread(new MemberLoadRunnable(this, members)).start();
        }
        else
            close();
    }

    public void initTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("返回", "选择成员", "", true, false, false);
        topTitle.bind(topTitleDescriptor, new MemberAddTitleListener(this));
        topTitle.refresh();
    }

    /**
     * 过滤项目成员
     *
     * @param str
     */
    void filterMembers(String str) {
        // A null, empty or blank query restores the full list. Otherwise a friend matches if the
        // name contains the query, the name's pinyin starts with it, or the mobile starts with the
        // trimmed query; e.g. "138" keeps a friend with mobile 13812345678 whatever the name. Only
        // the mobile check trims, so " 138" still matches that mobile, but a leading space breaks
        // the name and pinyin checks.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim())) {
            List<FriendEntity> filterList = new ArrayList<>();
            for (FriendEntity friendEntity : allFriends) {
                String content = friendEntity.getName();
                if (content.indexOf(str.toString()) != -1 || PinYinUtil.getPinYin(content).startsWith(str.toString()) || (friendEntity.getMobile() != null && friendEntity.getMobile().startsWith(str.trim())))
                    filterList.add(friendEntity);
            }
            adapter.setData(filterList, true);
        } else {
            adapter.setData(allFriends, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ProjectMemberChangedEventBusEntity projectMemberChangedEventBusEntity) {

        // Any member change posted on the bus ends this picker.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.resume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.pause(this);
    }
}
