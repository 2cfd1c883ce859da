/*
 * Tests the search history kept by TopicSearchGlobalActivity. Words are submitted through the
 * search view, the presenter reloads the history, and the HistoryAdapter is unwrapped from the
 * list's header-view wrapper to read the kept words. TestDatabase.fresh runs first so the count
 * starts at zero.
 */
package com.mibetec.welian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.adapter.HistoryAdapter;
import com.mibetec.welian.ui.activity.topic.TopicSearchGlobalActivity;
import com.pelroren.dbmanager.TestDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseHistorySearchActivityTest {

    /**
     * The list has header or footer views, so getAdapter returns a HeaderViewListAdapter and the
     * HistoryAdapter has to be unwrapped from it.
     */
    private static HistoryAdapter history(TopicSearchGlobalActivity search) {
        ListView list = (ListView) search.findViewById(R.id.listView);
        return (HistoryAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static void submit(TopicSearchGlobalActivity search, String word) {
        // Passing true submits the query as a user would. Idling then runs the work posted to the
        // main looper before the next word is submitted.
        search.searchView.setQuery(word, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepsEachSearchedWordAndShowsThemNewestFirst() {
        TestDatabase.fresh();
        TopicSearchGlobalActivity search = Robolectric.buildActivity(TopicSearchGlobalActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, history(search).getCount());
        // With no saved words, the history list is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.listView).getVisibility());

        submit(search, "融资");
        submit(search, "教育");
        // An empty word is not searched, so it is not kept either.
        submit(search, "");
        // A word searched again moves to the front instead of showing twice.
        submit(search, "融资");

        // loadHistory is called so the list reflects the saved words. Four submits give two
        // entries, with the repeated word first.
        search.presenter.loadHistory();
        assertEquals(View.VISIBLE, search.findViewById(R.id.listView).getVisibility());
        HistoryAdapter adapter = history(search);
        assertEquals(2, adapter.getCount());
        assertEquals("融资", adapter.getKeyword(0));
        assertEquals("教育", adapter.getKeyword(1));

        // The footer clears the history.
        ListView list = (ListView) search.findViewById(R.id.listView);
        // The last adapter position is the footer. Building its view and clicking it clears the
        // history, and the reload confirms that the list is empty.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        search.presenter.loadHistory();
        assertEquals(0, history(search).getCount());
    }
}
