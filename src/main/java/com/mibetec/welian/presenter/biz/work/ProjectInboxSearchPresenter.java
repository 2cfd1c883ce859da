/*
 * Reuses the project inbox base with a search keyword. After a row is handled, only that position
 * in the search fragment is redrawn, with no reload of the list. The fragment is also kept under
 * its own type so that setItem can be called.
 */
package com.mibetec.welian.presenter.biz.work;

import com.mibetec.welian.datasource.net.bean.resp.ProjectInboxItem;
import com.mibetec.welian.ui.activity.chat.ProjectInboxSearchListFragment;

/**
 * The project inbox searched by keyword (pageType 3).
 */
public class ProjectInboxSearchPresenter extends ProjectInboxBasePresenter {

    private final ProjectInboxSearchListFragment searchFragment;

    public ProjectInboxSearchPresenter(ProjectInboxSearchListFragment view, String keyword) {
        super(view, keyword);
        this.searchFragment = view;
    }

    /**
     * A handled project row is shown again as it is now.
     */
    @Override
    protected void onItemHandled(int position, ProjectInboxItem item) {
        searchFragment.setItem(position, item);
    }
}
