/*
 * Shows one project's full record in a page of section views and routes every tap from those
 * sections either to another screen or to ProjectDetailActivityPresenter. onCreate binds the
 * views, reads the pid and asks the presenter to load. The presenter then calls back into
 * showProjectDetail, showProjectDeleted, openPdf or downloadPdf. showProjectDetail sets the owner
 * flag, which decides both the bottom bar and which items onCreateOptionsMenu builds. Project
 * events from EventBus are handed to the presenter, so edits made on other screens reach this page
 * while it stays open.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.LabelItem;
import com.mibetec.welian.presenter.biz.project.ProjectDetailActivityPresenter;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.view.project.ProjectBaseInfoView;
import com.mibetec.welian.ui.view.project.ProjectDeliveryRecordView;
import com.mibetec.welian.ui.view.project.ProjectFinancingHistoriesView;
import com.mibetec.welian.ui.view.project.ProjectFinancingInfoView;
import com.mibetec.welian.ui.view.project.ProjectLabelsView;
import com.mibetec.welian.ui.view.project.ProjectMembersView;
import com.mibetec.welian.ui.view.project.ProjectOperatingBPView;
import com.mibetec.welian.ui.view.project.ProjectProgressesView;
import com.mibetec.welian.ui.view.project.ProjectSimilarView;
import com.mibetec.welian.ui.view.project.ProjectTextAndPictureInfoView;
import com.pelroren.entity.ProjectBundle;
import com.pelroren.entity.eventbus.InvestorEventBusEntity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * A project's detail: base info, description and pictures, financing, delivery records, financing
 * history, progress, members, operating data, labels and similar projects. The owner can edit and
 * delete it; others can collect, comment and start a connect.
 */
public class ProjectDetailActivity extends TitleToolBarActivity implements
        ProjectBaseInfoView.OnInfoActionListener,
        ProjectFinancingInfoView.OnFinancingActionListener,
        ProjectDeliveryRecordView.OnRecordClickListener,
        ProjectFinancingHistoriesView.OnHistoriesClickListener,
        ProjectProgressesView.ProgressListener,
        ProjectMembersView.MemberClickListener,
        ProjectOperatingBPView.OperatingBPListener,
        ProjectLabelsView.LabelClickListener,
        ProjectSimilarView.SimilarClickListener,
        View.OnClickListener {

    /**
     * Intent key for the project id. onCreate treats a missing or zero value as no project and
     * closes the page.
     */
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_PROJECT_EXTRA = "projectExtra";

    /**
     * Created only once a non-zero pid is found, so it stays null when the page finishes early.
     * onDestroy relies on that.
     */
    private ProjectDetailActivityPresenter presenter;

    private ProjectBaseInfoView baseInfoView;
    private ProjectTextAndPictureInfoView textAndPictureInfoView;
    private ProjectFinancingInfoView financingInfoView;
    private ProjectDeliveryRecordView deliveryRecordView;
    private ProjectFinancingHistoriesView financingHistoriesView;
    private ProjectProgressesView progressesView;
    private ProjectMembersView membersView;
    private ProjectOperatingBPView operatingBPView;
    private ProjectLabelsView labelsView;
    private ProjectSimilarView similarView;
    private View bottomBar;
    private TextView collectButton;

    /**
     * Whether the signed-in user owns the shown project, set by showProjectDetail. It stays false
     * until the first load, so until then the menu shows only the report item.
     */
    private boolean owner;

    /**
     * Opens the page with no extra string. The pid must be non-zero or the page closes at once.
     */
    public static void jumpToCurrentPage(Context context, int pid) {
        jumpToCurrentPage(context, pid, null);
    }

    /**
     * Starts a new activity on every call, so opening a similar project stacks another detail page
     * on top of this one.
     */
    public static void jumpToCurrentPage(Context context, int pid, String projectExtra) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra(EXTRA_PID, pid);
        intent.putExtra(EXTRA_PROJECT_EXTRA, projectExtra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail_page);
        setTitleText("项目详情");
        baseInfoView = (ProjectBaseInfoView) findViewById(R.id.project_base_info);
        textAndPictureInfoView = (ProjectTextAndPictureInfoView) findViewById(R.id.project_text_picture_info);
        financingInfoView = (ProjectFinancingInfoView) findViewById(R.id.project_financing_info);
        deliveryRecordView = (ProjectDeliveryRecordView) findViewById(R.id.project_delivery_record);
        financingHistoriesView = (ProjectFinancingHistoriesView) findViewById(R.id.project_financing_histories);
        progressesView = (ProjectProgressesView) findViewById(R.id.project_progresses);
        membersView = (ProjectMembersView) findViewById(R.id.project_members);
        operatingBPView = (ProjectOperatingBPView) findViewById(R.id.project_operating_bp);
        labelsView = (ProjectLabelsView) findViewById(R.id.project_labels);
        similarView = (ProjectSimilarView) findViewById(R.id.project_similar);
        bottomBar = findViewById(R.id.project_bottom_bar);
        collectButton = (TextView) findViewById(R.id.project_collect_button);
        // The three bottom-bar buttons share this activity's onClick, which tells them apart by
        // view id.
        collectButton.setOnClickListener(this);
        findViewById(R.id.project_comment_button).setOnClickListener(this);
        findViewById(R.id.project_connect_button).setOnClickListener(this);

        // getIntExtra falls back to 0, so an intent without the key ends here the same way as an
        // explicit 0.
        int pid = getIntent().getIntExtra(EXTRA_PID, 0);
        if (pid == 0) {
            finish();
            return;
        }
        // The presenter and the bus registration come after the pid check, so a page that finishes
        // early registers nothing.
        presenter = new ProjectDetailActivityPresenter(this);
        EventBus.getDefault().register(this);
        // Loading stays shown until the presenter reports back through one of the view methods.
        showLoading();
        presenter.loadProject(pid, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when onCreate got as far as registering, which a non-null presenter
        // tells.
        if (presenter != null) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Draws every section from the bundle. Sections without data hide themselves.
     */
    public void showProjectDetail(ProjectBundle detail) {
        ProjectEntity project = detail.project;
        // A bundle without a project leaves every section as it was.
        if (project == null) {
            return;
        }
        setTitleText(project.name);
        // Set before the menu is invalidated, so the rebuilt menu matches ownership.
        owner = isOwner(project);
        supportInvalidateOptionsMenu();
        // Each section takes the bundle with this activity as its listener and then draws itself
        // with its own bind or update call. For each section, setData comes before that draw call.
        baseInfoView.setData(project, this);
        textAndPictureInfoView.setInfo(detail);
        textAndPictureInfoView.refresh();
        financingInfoView.setData(detail, this);
        financingInfoView.updateView();
        deliveryRecordView.setData(detail, this);
        deliveryRecordView.updateView();
        financingHistoriesView.setData(detail, this);
        financingHistoriesView.updateView();
        progressesView.setData(detail, this);
        progressesView.updateView();
        membersView.setData(detail, this);
        membersView.bindMembers();
        operatingBPView.setData(detail, this);
        operatingBPView.bindBp();
        labelsView.setData(detail, this);
        labelsView.bindLabels();
        similarView.setData(detail, this);
        similarView.bindSimilar();
        // Owners get no collect, comment or connect bar and act through the menu instead.
        bottomBar.setVisibility(owner ? View.GONE : View.VISIBLE);
        // collectFlag 1 means collected. Any other value shows the plain collect label.
        collectButton.setText(project.collectFlag == 1 ? "已收藏" : "收藏");
        supportInvalidateOptionsMenu();
    }

    /**
     * True when the signed-in uid matches the project's user, owner or creator, each checked only
     * if present. Example: uid 42, with user null, owner uid 7 and creator uid 42, gives true
     * through the third test.
     */
    private boolean isOwner(ProjectEntity project) {
        int uid = MyApplication.getInstance().getUid();
        return (project.user != null && project.user.uid == uid)
                || (project.owner != null && project.owner.uid == uid)
                || (project.creator != null && project.creator.uid == uid);
    }

    /**
     * Called when the project no longer exists. It shows a toast and closes the page.
     */
    public void showProjectDeleted() {
        ToastUtils.showToast("该项目已被删除");
        finish();
    }

    /**
     * path is a local file path. The file scheme is prefixed so the web page loads it from disk.
     */
    public void openPdf(String path) {
        WebDetailActivity.jumpToCurrentPage(this, "file://" + path);
    }

    /**
     * Hands the remote url straight to the web page.
     */
    public void downloadPdf(String url, String fileName) {
        WebDetailActivity.jumpToCurrentPage(this, url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 to 4 are matched in onOptionsItemSelected. Owners get edit (always in the
        // bar), delete and share settings; others get only report.
        if (owner) {
            menu.add(0, 1, 0, "编辑").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(0, 2, 0, "删除");
            menu.add(0, 3, 0, "分享设置");
        } else {
            menu.add(0, 4, 0, "举报");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                presenter.openEditor();
                return true;
            case 2:
                // The presenter deletes only after the user confirms in this dialog.
                showDialog(ConfirmAlertDialog.newInstance("确定删除该项目吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteProject();
                    }
                }));
                return true;
            case 3:
                presenter.openShareSettings();
                return true;
            case 4:
                presenter.reportProject();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The ids come from the three buttons wired in onCreate.
        switch (v.getId()) {
            case R.id.project_collect_button:
                presenter.toggleCollect();
                break;
            case R.id.project_comment_button:
                presenter.openComments();
                break;
            case R.id.project_connect_button:
                presenter.connectProject();
                break;
        }
    }

    /**
     * A link from a section opens in the in-app web page.
     */
    @Override
    public void onLinkClick(String link) {
        WebDetailActivity.jumpToCurrentPage(this, link);
    }

    /**
     * A tag runs a project search on its text. onLabelClick does the same with a label's name.
     */
    @Override
    public void onTagClick(String tag) {
        ProjectSearchActivity.jumpToCurrentPage(this, tag);
    }

    /**
     * This starts the same connect flow as the bottom bar's connect button.
     */
    @Override
    public void onActionClick() {
        presenter.connectProject();
    }

    /**
     * Opens the BP detail for this pid and record id.
     */
    @Override
    public void onItemClick(int pid, int recordId) {
        BPDetailActivity.jumpToCurrentPage(this, pid, recordId);
    }

    /**
     * Tapping the members section as a whole opens the editor. A single member opens that person's
     * page below.
     */
    @Override
    public void onMembersClick(ArrayList<UserEntity> members) {
        presenter.openEditor();
    }

    @Override
    public void onMemberClick(UserEntity member) {
        PersonDetailsActivity.jumpToCurrentPage(this, member.uid);
    }

    @Override
    public void onLabelClick(LabelItem label) {
        ProjectSearchActivity.jumpToCurrentPage(this, label.name);
    }

    /**
     * A similar project opens its own detail page on top of this one.
     */
    @Override
    public void onItemClick(ProjectEntity project) {
        jumpToCurrentPage(this, project.pid);
    }

    @Override
    public void onMoreClick(int projectId) {
        // The full list of similar projects opens on its own page, keyed by the given project id.
        ProjectSimilarListActivity.jumpToCurrentPage(this, projectId);
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread for registered
     * subscribers. Each event type goes to its own presenter handler.
     */
    public void onEventMainThread(ProjectChangedEventBusEntity event) {
        presenter.onProjectChanged(event);
    }

    public void onEventMainThread(ReviseProjectInfoEventBusEntity event) {
        presenter.onProjectRevised(event);
    }

    public void onEventMainThread(InvestorEventBusEntity event) {
        presenter.onInvestorChanged(event);
    }
}
