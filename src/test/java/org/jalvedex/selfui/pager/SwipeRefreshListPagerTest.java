/*
 * Checks how a swipe-refresh list fragment pages its data, under Robolectric. A host activity adds
 * the fragment with a page size of two. Its presenter cuts the static source list into pages and
 * hands each page, or a failure, to BaseNetModel.deliverResult. The presenter's callback then
 * binds a first or next page into the fragment. The static fields are shared between the tests and
 * the presenter, which Robolectric creates inside the activity, and setUp resets them. requests
 * logs every load as "page:isLoadMore", so the tests can check which loads happened.
 */
package org.jalvedex.selfui.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.BaseApplication;
import com.common.bean.ResponseInfo;
import com.common.net.model.DataItem;

import java.util.ArrayList;
import java.util.List;

import org.jalvedex.R;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.BaseNetModel;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeRefreshListPagerTest {

    /**
     * Static because the presenter is built by the fragment inside an activity that Robolectric
     * creates, so the tests can reach it only through these shared fields.
     */
    static List<String> source = new ArrayList<String>();
    static List<String> requests = new ArrayList<String>();
    /**
     * Read anew on every loadPage call, so changing it between the first load and a retry changes
     * what the next request gets.
     */
    static boolean failing;

    public static class Item extends DataItem {
        final String name;

        Item(String name) {
            this.name = name;
        }
    }

    static class ItemAdapter extends BaseRecyclerAdapter<Item, BaseViewHolder> {
        ItemAdapter(CommonBaseActivity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position).name);
        }
    }

    /** Serves `source` page by page through the network model's delivery, like an API would. */
    static class PagePresenter extends ListPresenter<Item> {
        /**
         * Set by loadPage before it delivers a page. canLoadMore returns it, and the first-page
         * binding is passed it too.
         */
        boolean more;
        /**
         * On success, binds data as the first or a following page; on failure, binds null the same
         * way with no more pages offered.
         */
        final BaseDataManagerUICallBack<DataResult<Item>> callback = new BaseDataManagerUICallBack<DataResult<Item>>(null) {
            @Override
            public boolean interceptSuccess(int requestId, int code, int message, DataResult<Item> data, ResponseInfo request) {
                if (isFirstPage()) {
                    pageView.bindFirstPage(data, true, more, getPageSize(), false);
                } else {
                    pageView.bindNextPage(data, false, getPageSize());
                }
                // Advanced only after a successful bind. A failed request leaves currentPage where
                // it was, so a retry asks for the same page again.
                currentPage++;
                return true;
            }

            @Override
            public boolean interceptUnifiedError(int code, String msg, ResponseInfo request) {
                if (isFirstPage()) {
                    pageView.bindFirstPage(null, true, false, getPageSize(), false);
                } else {
                    pageView.bindNextPage(null, false, getPageSize());
                }
                return true;
            }
        };

        PagePresenter(SwipeRefreshPageFragment<Item> fragment) {
            super(fragment);
        }

        @Override
        public boolean canLoadMore() {
            return more;
        }

        @Override
        protected BaseDataManagerUICallBack<DataResult<Item>> getPageCallback() {
            return callback;
        }

        @Override
        protected void loadPage(int page, int pageSize, boolean isLoadMore, BaseDataManagerUICallBack<DataResult<Item>> cb) {
            requests.add(page + ":" + isLoadMore);
            DataResult<Item> result = new DataResult<Item>();
            result.data = new ArrayList<Item>();
            // With three source items and pageSize 2: page 1 gives from 0, items "one" and "two",
            // and more = 2 < 3, which is true. Page 2 gives from 2, the loop stops at min(3, 4),
            // so only "three" is added, and more = 4 < 3, which is false.
            int from = (page - 1) * pageSize;
            for (int i = from; i < Math.min(source.size(), from + pageSize); i++) {
                result.data.add(new Item(source.get(i)));
            }
            more = from + pageSize < source.size();
            // When failing, null goes out instead of the page. The code and result sent both
            // depend only on that flag.
            new BaseNetModel().deliverResult(failing ? 800006 : 1000, failing ? null : result, cb);
        }
    }

    public static class ItemListFragment extends SwipeRefreshRecycleViewFragment<Item, BaseViewHolder> {
        @Override
        protected ListPresenter<Item> createPageProvider() {
            return new PagePresenter(this);
        }

        @Override
        public BaseRecyclerAdapter<Item, BaseViewHolder> createAdapter() {
            return new ItemAdapter(requireBaseActivity());
        }

        @Override
        protected String getErrorText() {
            return "nothing here";
        }
    }

    public static class Host extends CommonBaseActivity {
        final ItemListFragment fragment = new ItemListFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the activity's views are built with this theme.
            setTheme(R.style.selfui_theme);
            super.onCreate(savedInstanceState);
            // Set before the fragment is added, ahead of its first load. The page arithmetic
            // traced in loadPage and the tests assume pages of two.
            fragment.setPageSize(2);
            addFragment(android.R.id.content, fragment);
        }
    }

    @Before
    public void setUp() {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        failing = false;
        source.clear();
        requests.clear();
    }

    private ItemListFragment open() {
        // setup runs the activity's lifecycle up to resumed. Idling the main looper then runs any
        // work the loads posted, before the asserts look at the fragment.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host.fragment;
    }

    private static String footerText(ItemListFragment fragment) {
        return ((TextView) fragment.footerView.findViewById(R.id.load_more_text)).getText().toString();
    }

    @Test
    public void loadsFirstPageThenNextPageOnLoadMore() {
        source.add("one");
        source.add("two");
        source.add("three");
        ItemListFragment fragment = open();
        // page 1 fills the short list, so scrolling reaches its end and page 2 is asked for
        assertEquals("[1:false, 2:true]", requests.toString());
        assertEquals(3, fragment.getColumnCount());
        assertEquals("two", fragment.getItem(1).name);
        assertEquals("three", fragment.getDataList().get(2).name);
        // Once both pages are in, refreshing has stopped and the footer stays visible with the
        // text checked below.
        assertFalse(fragment.isRefreshing());
        assertEquals(View.VISIBLE, fragment.footerView.getVisibility());
        assertEquals("没有更多啦", footerText(fragment));

        // nothing more: load-more asks for nothing; a refresh starts again at page 1
        fragment.onLoadMore();
        fragment.onRefreshPage();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 shows that onLoadMore recorded no request while more was false: the refresh's
        // page 1 comes straight after the first two requests.
        assertEquals("1:false", requests.get(2));
        // The count is still three rather than growing, so a refresh replaces the list instead of
        // adding to it.
        assertEquals(3, fragment.getItemCount());
    }

    @Test
    public void emptyResultShowsEmptyView() {
        // source is empty, so page 1 comes back with no items and more false. The empty layout
        // then shows getErrorText in place of the list.
        ItemListFragment fragment = open();
        assertTrue(fragment.isEmpty());
        View empty = fragment.getView().findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("nothing here", ((TextView) empty.findViewById(R.id.empty_text)).getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void failedLoadsOfferRetry() {
        // Set before open so that the very first request fails and the fragment shows its error
        // layout.
        failing = true;
        source.add("one");
        ItemListFragment fragment = open();
        View error = fragment.getView().findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(fragment.q());

        // Cleared before the click, because the flag is read on each request. The first child of
        // the error layout is the view clicked to retry.
        failing = false;
        ((ViewGroup) error).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        // The retried page 1 succeeds and binds the one source item.
        assertEquals(1, fragment.getItemCount());
    }
}
