/*
 * Presenter for the main project inbox list, with pageType 1. requestScreenCondition hides the
 * page and asks ProjectApi for the conditions the inbox can be narrowed by.
 * ScreenConditionCallback normalizes them with chooseScreenCondition, stores them in projects,
 * shows them on listFragment and shows the page again. setSelectedCondition turns the user's
 * choices into the inherited items filter list, which the base fetchPage sends with each later
 * page request. Handled rows are redrawn through listFragment.setItem.
 */
package com.mibetec.welian.presenter.biz.work;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.comparator.CardComparator;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.req.InboxFilter;
import com.mibetec.welian.datasource.net.bean.resp.ProjectInboxItem;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.ui.activity.chat.ProjectInboxListFragment;

import java.util.ArrayList;
import java.util.Collections;

import org.jalvedex.selfui.datasource.net.base.DataResult;

public class ProjectInboxMainPresenter extends ProjectInboxBasePresenter {
    /**
     * The conditions the inbox offers, after chooseScreenCondition. Its contents are replaced in
     * place, never the list object itself.
     */
    ArrayList<ScreenCondition> projects = new ArrayList<>();
    /**
     * The view kept as a ProjectInboxListFragment so setItem and showScreenCondition can be called
     * on it.
     */
    ProjectInboxListFragment listFragment;

    static {
        fixHelper.fixfunchotfix(new int[]{2265, 2266, 2267, 2268});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ProjectInboxMainPresenter(ProjectInboxListFragment view) {
        super(view);
        // Overrides the 0 left by the one-argument base constructor; it is sent with page fetches
        // and with the condition request.
        this.pageType = 1;
        this.listFragment = view;
    }

    /**
     * A handled project row is shown again as it is now.
     */
    @Override
    protected void onItemHandled(int position, ProjectInboxItem item) {
        listFragment.setItem(position, item);
    }

    /**
     * Loads the screen conditions (fields, stages, cities...) that the inbox can be narrowed by.
     */
    public void requestScreenCondition() {
        // The page is hidden here and shown again in the callback's beforeHandle.
        fragment.onPageHide();
        new ProjectApi().getScreenConditions(pageType, new ScreenConditionCallback(this));
    }

    /**
     * Narrows the inbox to the chosen conditions for the next load (the list's setRefreshing(true)
     * reloads it); null shows the whole inbox. Each filter names its condition by the condition's
     * id; its values are the options checked in the condition's filter, or the value picked for it
     * on the picker page (its selection).
     */
    public void setSelectedCondition(ArrayList<ScreenCondition> condition) {
        ArrayList<InboxFilter> filters = new ArrayList<>();
        if (condition != null) {
            for (ScreenCondition item : condition) {
                // Conditions without a filter are skipped.
                if (item.filter == null) {
                    continue;
                }
                ArrayList<String> values = item.filter.values;
                // Checked options win, and the picked selection is used only when none are
                // checked. Example: empty values with selection.value "A" gives values ["A"].
                if ((values == null || values.isEmpty()) && item.selection != null && item.selection.value != null) {
                    values = new ArrayList<>(Collections.singletonList(item.selection.value));
                }
                if (values != null && !values.isEmpty()) {
                    InboxFilter filter = new InboxFilter();
                    filter.type = item.id;
                    // When options were checked, the filter holds the condition's own values list,
                    // not a copy.
                    filter.values = values;
                    filters.add(filter);
                }
            }
        }
        // No usable condition gives null, which fetchPage then sends as no filters.
        items = filters.isEmpty() ? null : filters;
    }

    /**
     * Keeps every condition the inbox offers.
     */
    public void setAllCondition(ArrayList<ScreenCondition> condition) {
        // If projects itself were passed, clearing it first would also empty the source before the
        // copy, so that case is skipped.
        if (condition != projects) {
            projects.clear();
            if (condition != null) {
                projects.addAll(condition);
            }
        }
    }

    /**
     * Normalizes the server's conditions in place and returns those of types 0 to 6, sorted with
     * CardComparator. condition and each item's filter must be non-null. A level of 0 takes the
     * type's default level.
     */
    public static ArrayList<ScreenCondition> chooseScreenCondition(ArrayList<ScreenCondition> condition) {
        ArrayList<ScreenCondition> temp = new ArrayList<>();
        for (int i = 0, len = condition.size(); i < len; i ++) {
            ScreenCondition item = condition.get(i);
            // The filter takes the condition's type before the switch, so conditions that are then
            // dropped are still changed.
            item.filter.type = item.type;
            // Example: type 5 with level 0 gets level 2 and its values cleared, while type 9
            // matches no case and is left out of the result.
            switch (item.type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (item.level == 0) item.level = 1;
                    // Types 0 to 3 also get filter.enabled set to 0; type 6 also has filter.extra
                    // cleared.
                    item.filter.enabled = 0;
                    item.filter.values = null;
                    temp.add(item);
                    break;
                case 4:
                case 5:
                    if (item.level == 0) item.level = 2;
                    item.filter.values = null;
                    temp.add(item);
                    break;

                case 6:
                    if (item.level == 0) item.level = 3;
                    item.filter.values = null;
                    item.filter.extra = null;
                    temp.add(item);
                    break;
            }
        }
        Collections.sort(temp, new CardComparator());
        return temp;
    }

    static class ScreenConditionCallback extends NetCallback<DataResult<ScreenCondition>> {
        final ProjectInboxMainPresenter presenter;
        ScreenConditionCallback(ProjectInboxMainPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean interceptSuccess(int id, int statusCode, int type, DataResult<ScreenCondition> dataManagerResponseResponse, ResponseInfo info) {
            // A reply without data keeps the earlier conditions and shows nothing new.
            if (dataManagerResponseResponse != null && dataManagerResponseResponse.data != null) {
                ArrayList<ScreenCondition> condition = dataManagerResponseResponse.data;
                // projects is cleared and refilled, so listFragment receives the same list object
                // each time.
                presenter.projects.clear();
                presenter.projects.addAll(ProjectInboxMainPresenter.chooseScreenCondition(condition));

                presenter.listFragment.showScreenCondition(presenter.projects);
            }

            return true;
        }

        @Override
        public void beforeHandle() {
            super.beforeHandle();
            // Shows the page again after requestScreenCondition hid it.
            presenter.fragment.onPageShow();
        }
    }
}
