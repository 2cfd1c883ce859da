/*
 * Hosts the two investor list fragments of the older client in a bare FragmentActivity and checks
 * which adapter backs each list. HttpApi is initialised before any fragment is shown. The rows are
 * reached through the pull-to-refresh view and unwrapped from the adapter that adds its header and
 * footer. Both lists are expected to hold no rows here.
 */
package com.mibetec.welian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mibetec.welian.R;
import com.mibetec.welian.adapter.InvestorListAdapter;
import com.mibetec.welian.adapter.InvestorOrgListAdapter;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.fragment.investor.InvestOrgListFragment;
import com.mibetec.welian.fragment.investor.InvestorListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old investor lists, shown in a screen as their hosts show them. */
@RunWith(RobolectricTestRunner.class)
public class OldListFragmentsTest {

    @Before
    public void startOldClient() {
        // All tests share one JVM and init can run only once, so an IllegalArgumentException from
        // a second call is ignored.
        try {
            HttpApi.init(RuntimeEnvironment.getApplication());
        } catch (IllegalArgumentException alreadyStarted) {
            // started by an earlier test of this JVM
        }
    }

    private static View show(Fragment fragment) {
        // setup() drives the activity through create, start and resume.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "list").commitNow();
        return fragment.getView();
    }

    private static ListAdapter rowsOf(View screen) {
        // getRefreshableView gives the inner ListView that actually holds the adapter.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.mRefreshList)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // the pull-to-refresh list wraps the rows' adapter with its header and footer
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void investorsAndOrganisationsListWithTheirRowAdapters() {
        View investors = show(new InvestorListFragment());
        assertTrue(rowsOf(investors) instanceof InvestorListAdapter);
        // The adapter type is checked first, then the row count of the same unwrapped adapter.
        assertEquals(0, rowsOf(investors).getCount());

        View organisations = show(new InvestOrgListFragment());
        assertTrue(rowsOf(organisations) instanceof InvestorOrgListAdapter);
        assertEquals(0, rowsOf(organisations).getCount());
    }
}
