/*
 * Lists the projects the user created as ProjectItemView rows, built by hand in a LinearLayout.
 * ProjectMyCreatedPresenter loads the data and calls showProjects. A tap opens the detail, a long
 * press asks to delete through the presenter, and the menu item starts the create flow. The page
 * stays registered on EventBus from onCreate to onDestroy, so project changes made elsewhere are
 * handed to the presenter.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.presenter.biz.project.ProjectMyCreatedPresenter;
import com.mibetec.welian.ui.activity.project.editor.CreateProjectStepOneActivity;
import com.mibetec.welian.ui.view.project.ProjectItemView;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;

import de.greenrobot.event.EventBus;

/**
 * The projects the user created. A tap opens the detail, a long press offers to delete, and the
 * menu creates a new one. Changes made elsewhere arrive as ProjectChangedEventBusEntity.
 */
public class ProjectMyCreatedActivity extends TitleToolBarActivity {

    private ProjectMyCreatedPresenter presenter;
    private LinearLayout listLayout;
    private TextView emptyText;

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, ProjectMyCreatedActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_my_created);
        setTitleText("我创建的项目");
        listLayout = (LinearLayout) findViewById(R.id.project_list_layout);
        emptyText = (TextView) findViewById(R.id.project_empty_text);
        presenter = new ProjectMyCreatedPresenter(this);
        // Registered after the presenter exists, because events are forwarded to it.
        EventBus.getDefault().register(this);
        presenter.loadProjects(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is the only item and is matched in onOptionsItemSelected.
        menu.add(0, 1, 0, "创建").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            CreateProjectStepOneActivity.jumpToCurrentPage(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProjects(ArrayList<ProjectEntity> projects) {
        // Rebuilds the whole list on each call; clearing first keeps rows from doubling. projects
        // must be non-null, and an empty list leaves no rows and shows the empty text.
        listLayout.removeAllViews();
        // Each row's listeners capture their own project, so a tap or a long press acts on that
        // row's pid.
        for (final ProjectEntity project : projects) {
            ProjectItemView itemView = new ProjectItemView(this);
            itemView.bindProject(project);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectDetailActivity.jumpToCurrentPage(ProjectMyCreatedActivity.this, project.pid);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDelete(project);
                    // Returning true consumes the long press, so the plain click does not fire as
                    // well.
                    return true;
                }
            });
            listLayout.addView(itemView);
        }
        emptyText.setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The presenter deletes only if the user confirms.
     */
    private void confirmDelete(final ProjectEntity project) {
        showDialog(ConfirmAlertDialog.newInstance("确定删除该项目吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteProject(project);
            }
        }));
    }

    /**
     * Delivered on the main thread by EventBus. The presenter decides what the change means for
     * the list.
     */
    public void onEventMainThread(ProjectChangedEventBusEntity event) {
        presenter.onProjectChanged(event);
    }
}
