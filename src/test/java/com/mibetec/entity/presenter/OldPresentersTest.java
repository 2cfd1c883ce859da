/*
 * Drives three presenters through proxy views that log each call as its name and arguments.
 * describe writes list arguments as share option titles, search history contents or plain strings.
 * The tests check which share options each click type offers. They also check that project search
 * history keeps each keyword once, newest first, and survives into a new presenter. Finally, a
 * praise event must raise only the matching project's zancount.
 */
package com.mibetec.entity.presenter;

import com.mibetec.entity.DialogShareEntitiy;
import com.mibetec.entity.DialogShareStateEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectSearchHistoryEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.dialog.IDialogShareView;
import com.mibetec.entity.iview.ui.project.IMyCreatedProjectListPageView;
import com.mibetec.entity.iview.ui.project.IProjectSearchView;
import com.mibetec.entity.model.impl.GetDialogModelImpl;
import com.mibetec.entity.presenter.dialog.impl.DialogSharePresenter;
import com.mibetec.entity.presenter.impl.MyCreatedProjectPagePresenter;
import com.mibetec.entity.presenter.impl.ProjectSearchPresenter;
import com.mibetec.welian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older versions' presenters as their screens drive them: the share sheet's options for the
 * page it opens on, and the project search's keyword history.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPresentersTest {

    private final List<String> calls = new ArrayList<String>();

    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        // Every view method returns null, so the presenters under test must not rely on a view's
        // return value.
        return (V) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type},
                (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    if (args != null) {
                        for (Object arg : args) {
                            call.append(' ').append(describe(arg));
                        }
                    }
                    calls.add(call.toString());
                    return null;
                });
    }

    private static String describe(Object arg) {
        // Non-list arguments go through String.valueOf, so a null argument prints as "null".
        if (!(arg instanceof List)) return String.valueOf(arg);
        List<String> items = new ArrayList<String>();
        for (Object o : (List<?>) arg) {
            if (o instanceof DialogShareEntitiy) items.add(((DialogShareEntitiy) o).title);
            else if (o instanceof ProjectSearchHistoryEntity) items.add(((ProjectSearchHistoryEntity) o).content);
            else items.add(String.valueOf(o));
        }
        return items.toString();
    }

    @Test
    public void shareSheetOffersWhatThePageCanShare() {
        DialogSharePresenter presenter = new DialogSharePresenter(view(IDialogShareView.class));
        // Same user state, two click types. Project offers one option in the first row and three
        // in the second; CircleQRCode leaves the first row empty and offers only the two WeChat
        // options.
        presenter.getUserState(new DialogShareStateEntity(7), GetDialogModelImpl.ClickType.Project);
        presenter.getUserState(new DialogShareStateEntity(7), GetDialogModelImpl.ClickType.CircleQRCode);
        assertEquals("[showDialog [微链动态] [微链好友, 微信好友, 微信朋友圈], showDialog [] [微信好友, 微信朋友圈]]",
                calls.toString());

        // a tapped option is told apart by its picture
        List<DialogShareEntitiy> share = new GetDialogModelImpl().getShareTypeList(new DialogShareStateEntity(7),
                GetDialogModelImpl.ClickType.Circle);
        // Options are told apart by their image resource: position 0 is the in-app friend share
        // and position 2 is the WeChat timeline.
        assertEquals(R.drawable.ic_more_welian_friend, share.get(0).imgResId);
        assertEquals(R.drawable.ic_more_wechat_timeline, share.get(2).imgResId);
    }

    @Test
    public void projectSearchKeepsEachKeywordOnceNewestFirst() {
        ProjectSearchPresenter search = new ProjectSearchPresenter(view(IProjectSearchView.class));
        search.clickSearchBtn("AI");
        search.clickSearchBtn("VR");
        // Searching AI again moves it ahead of VR instead of adding a second entry.
        search.clickSearchBtn("AI");

        calls.clear();
        // A new presenter sees the same history, so the history is stored outside any one
        // presenter instance.
        new ProjectSearchPresenter(view(IProjectSearchView.class)).getSearchHistory();
        assertEquals("[showHistoryList, updateSearchHistory [AI, VR]]", calls.toString());

        // Clearing through the first presenter empties what a new presenter reads, and that
        // presenter then hides the list.
        search.clearSearchHistory();
        calls.clear();
        new ProjectSearchPresenter(view(IProjectSearchView.class)).getSearchHistory();
        assertTrue(calls.toString(), calls.contains("hideHistoryList"));
    }

    @Test
    public void aPraiseOnTheDetailPageCountsInMyProjectList() {
        ProjectEntity other = new ProjectEntity();
        other.pid = 4;
        ProjectEntity praised = new ProjectEntity();
        praised.pid = 5;
        List<ProjectEntity> list = new ArrayList<ProjectEntity>();
        list.add(other);
        list.add(praised);

        // The event names pid 5, so only that entry's zancount goes from 0 to 1, and the list is
        // redrawn.
        new MyCreatedProjectPagePresenter(view(IMyCreatedProjectListPageView.class)).getDataFromOtherPage(
                new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.Praise, 5), list);
        assertEquals(0, other.zancount);
        assertEquals(1, praised.zancount);
        assertTrue(calls.contains("updateList"));
    }
}
