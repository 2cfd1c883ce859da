/*
 * Base for paged project lists that applies project change events to rows already loaded. Both
 * event handlers find a row by pid through indexOf, which scans the fragment's current items.
 * Events for projects not in the list are ignored. Subclasses supply fetchPage and share the
 * projectApi field.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Paged project list that keeps its rows in step with project changes made elsewhere: a revised
 * project replaces its row, a deleted one leaves the list.
 */
public abstract class ProjectBasePresenter extends SwipeLayoutPageBizPresenter<ProjectEntity> {

    protected ProjectApi projectApi = new ProjectApi();

    public ProjectBasePresenter(SwipeRefreshPageFragment<ProjectEntity> pageFragment) {
        super(pageFragment);
    }

    /**
     * Linear search over the loaded items that skips null entries. It returns -1 when the pid is
     * not loaded; if several rows share a pid, the first one wins.
     */
    protected int indexOf(int pid) {
        for (int i = 0; i < pageFragment.getItemCount(); i++) {
            ProjectEntity p = pageFragment.getItem(i);
            if (p != null && p.pid == pid) {
                return i;
            }
        }
        return -1;
    }

    public void onProjectChanged(ProjectChangedEventBusEntity event) {
        if (event == null || event.project == null) {
            return;
        }
        int index = indexOf(event.project.pid);
        if (index < 0) {
            return;
        }
        // Delete removes the row. Every other operate type puts the event's project object at that
        // index.
        switch (event.operateType) {
            case Delete:
                pageFragment.removeItem(index);
                break;
            default:
                pageFragment.replaceItem(index, event.project);
                break;
        }
    }

    /**
     * Only financing changes carry a whole project; other revisions do not change a list row.
     */
    public void onReviseProjectInfo(ReviseProjectInfoEventBusEntity event) {
        // Anything other than a ProjectEntity value, including a missing event, is ignored here.
        if (event == null || !(event.value instanceof ProjectEntity)) {
            return;
        }
        ProjectEntity revised = (ProjectEntity) event.value;
        int index = indexOf(revised.pid);
        if (index >= 0) {
            // Only stage, isOpenFinancing and status are copied into the existing row, so its
            // other fields stay as they were. The same row object is then handed back to
            // replaceItem at the same index.
            ProjectEntity row = pageFragment.getItem(index);
            row.stage = revised.stage;
            row.isOpenFinancing = revised.isOpenFinancing;
            row.status = revised.status;
            pageFragment.replaceItem(index, row);
        }
    }
}
