/*
 * Puts an XSearchView from the menu into the toolbar and routes submitted queries to the
 * subclass's onSearch. Every touch on the screen first hides the keyboard and clears the search
 * view's focus, then dispatches normally. setSearchQuery fills in a query and submits it, which
 * reaches the same submit listener as a typed query.
 */
package com.mibetec.welian.ui.activity;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.common.util.ApplicationUtils;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.view.XSearchView;

/**
 * Toolbar search base. Subclasses give the hint, the default keyword and the search action.
 */
public abstract class BaseSearchActivity extends TitleToolBarActivity {
    protected XSearchView searchView;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        ApplicationUtils.hideKeyBoard(parentActivity);
        if (searchView != null) {
            searchView.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        bindSearchView(menu);
        return true;
    }

    private void bindSearchView(Menu menu) {
        MenuItem searchMenu = menu.findItem(R.id.action_search);
        // This is the only place searchView is set; until the options menu is built it stays null,
        // which is why dispatchTouchEvent and setSearchQuery check it.
        searchView = (XSearchView) MenuItemCompat.getActionView(searchMenu);
        searchView.setToolbarSearchEditorStyle();
        searchView.setQueryHint(getSearchHint());
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission shows getDefaultKeyword and does not call onSearch.
                if (TextUtils.isEmpty(query)) {
                    showTip(getDefaultKeyword());
                } else {
                    ApplicationUtils.hideKeyBoard(BaseSearchActivity.this.parentActivity);
                    onSearch(query);
                }
                // Returning true marks the submit as handled, so SearchView does not run its
                // default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
    }

    protected abstract void onSearch(String query);

    protected void setSearchQuery(String query) {
        if (searchView != null) {
            // Passing true submits the query, which runs onQueryTextSubmit; an empty query shows
            // the default keyword tip instead of searching.
            searchView.setQuery(query, true);
        }
    }

    public abstract String getDefaultKeyword();

    public abstract String getSearchHint();
}
