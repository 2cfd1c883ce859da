/*
 * Wraps the support-library SearchView so its inner editor, search icon and plate can be restyled,
 * and hides the leading search icon while the field is open. initViews looks up the child views
 * once by their appcompat ids. Any of them may be null, which is why the setters check before
 * using them. Opening posts a task that hides the icon, and closing shows it again; the static
 * nested classes reach the icon through getSearchIcon.
 */
package org.jalvedex.selfui.view;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * SearchView that keeps its editor, icon and background views for styling. Every constructor
 * ends with initViews().
 */
public class XSearchView extends SearchView {

    private SearchView.SearchAutoComplete searchEditor;
    private ImageView searchIcon;
    private TextView searchTextView;
    private View searchBackground;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{4135, 4136, 4137, 4138, 4139, 4140, 4141});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Package-level accessor that lets the static nested classes read the private icon field of
     * the view they hold.
     */
    static ImageView getSearchIcon(XSearchView view) {
        return view.searchIcon;
    }

    public XSearchView(Context context) {
        super(context);
        initViews();
    }

    public XSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public XSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        searchEditor = (SearchView.SearchAutoComplete) findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchIcon = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        // The same object as searchEditor, kept as a TextView reference.
        searchTextView = searchEditor;
        searchBackground = findViewById(android.support.v7.appcompat.R.id.search_plate);
        // SearchView keeps only one listener of each kind. A caller that later sets its own open
        // or close listener replaces these, and then the icon is no longer hidden or restored.
        setOnSearchClickListener(new SearchOpenListener(this));
        setOnCloseListener(new SearchCloseListener(this));
    }

    /**
     * 获取输入框控件
     */
    public EditText getEditText() {
        return searchEditor;
    }

    /**
     * 清空并收起输入
     */
    public void clearQuery() {
        // false means the cleared text is not submitted as a query; clearFocus then takes focus
        // away from the field.
        setQuery("", false);
        clearFocus();
    }

    public void setQueryHintColor(int color) {
        if (searchEditor != null) {
            searchEditor.setHintTextColor(color);
        }
    }

    @Override
    public void setSubmitButtonEnabled(boolean enabled) {
        super.setSubmitButtonEnabled(enabled);
    }

    /**
     * 设置输入框样式
     */
    public void setToolbarSearchEditorStyle() {
        if (searchEditor != null) {
            searchEditor.setTextColor(Color.WHITE);
            // Alpha 0x99 makes this white about 60% opaque, so the hint looks dimmer than the
            // typed text.
            searchEditor.setHintTextColor(0x99FFFFFF);
        }
        if (searchBackground != null) {
            // Clears whatever background the plate had, so the colour behind the view shows
            // through.
            searchBackground.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置图标样式
     */
    public void setToolbarSearchIconStyle() {
        if (searchIcon != null) {
            // setColorFilter(int) tints in SRC_ATOP mode, so the icon's shape is kept and its
            // colour becomes white.
            searchIcon.setColorFilter(Color.WHITE);
        }
    }

    /**
     * Click listener tied to one XSearchView, fixed at construction.
     */
    static class SearchOpenListener implements View.OnClickListener {
        final XSearchView searchView;

        static {
            // 注册热修复方法
            fixHelper.fixfunchotfix(new int[]{4133, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        SearchOpenListener(XSearchView searchView) {
            this.searchView = searchView;
        }

        /**
         * Once the field opens, the leading icon is hidden on the next frame.
         */
        @Override
        public void onClick(View view) {
            // post queues the task on the view's message queue, so it runs after this click has
            // been handled rather than during it.
            searchView.post(new HideIconTask(this));
        }
    }

    /**
     * Runnable holding the SearchOpenListener it was built with. The reference is final and set only here.
     */
    static class HideIconTask implements Runnable {
        final SearchOpenListener listener;

        static {
            // 注册热修复方法
            fixHelper.fixfunchotfix(new int[]{4687, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        HideIconTask(SearchOpenListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            ImageView icon = XSearchView.getSearchIcon(listener.searchView);
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    static class SearchCloseListener implements SearchView.OnCloseListener {
        final XSearchView searchView;

        static {
            // 注册热修复方法
            fixHelper.fixfunchotfix(new int[]{4193, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        SearchCloseListener(XSearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        public boolean onClose() {
            ImageView icon = XSearchView.getSearchIcon(searchView);
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
            }
            // Returning false lets SearchView carry on with its default close behaviour after the
            // icon is shown.
            return false;
        }
    }
}
