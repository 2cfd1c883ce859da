/*
 * Base fragment for pages: it wraps the subclass's content view and a loading view in one
 * FrameLayout and switches which one shows. Data loading is gated: onViewCreated marks the view
 * ready, setUserVisibleHint records visibility, and each calls loadDataIfReady, which runs
 * initData at most once per created view unless reloadData clears the flag. onDestroyView resets
 * both flags, so a new view loads again. Dialogs and the waiting dialog go through the
 * CommonBaseActivity found at attach time or looked up later. flagMap holds an entry keyed by this
 * fragment's toString while it is resumed and visible to the user.
 */
package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ali.fixHelper;

import java.util.HashMap;

import org.jalvedex.R;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.dialog.BaseDialog;

public abstract class BasePager extends Fragment {
    /**
     * Set before initData is called; only reloadData and onDestroyView clear it.
     */
    protected boolean loaded = false;
    protected ViewGroup rootContainer = null;
    protected View contentView = null;
    protected View loadingView = null;
    public CommonBaseActivity baseActivity;
    protected CommonBaseActivity activity;
    protected Context context;
    /**
     * True from onViewCreated until onDestroyView; data never loads while it is false.
     */
    private boolean initialized;
    /**
     * Last value passed to setUserVisibleHint; only consulted when loadsOnlyWhenVisible returns
     * true.
     */
    private boolean visibleToUser;
    /**
     * Each page has its own map; onResume adds the toString key and onPause removes it.
     */
    public HashMap<String, Boolean> flagMap = new HashMap<>();

    static {
        fixHelper.fixfunchotfix(new int[]{4056, 4057, 4058, 4059, 4060, 4061, 4062, 4063, 4064, 4065, 4066, 4067, 4068,
                4069, 4070, 4071, 4072, 4073, 4074, 4075, 4076, 4077, 4078, 4079, 4080});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BasePager() {
    }

    /**
     * 视图建好后加载一次数据；延迟加载的页面要等到对用户可见
     */
    private void loadDataIfReady() {
        // Example: a ViewPager page that overrides loadsOnlyWhenVisible to return true has its
        // view created while the hint is still false, so it skips; a later
        // setUserVisibleHint(true) passes all three tests and loads.
        if (initialized && !loaded && (visibleToUser || !loadsOnlyWhenVisible())) {
            loaded = true;
            initData();
        }
    }

    /**
     * 显示加载视图，隐藏内容
     */
    protected void switchToLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏加载视图，显示内容
     */
    protected void switchToContentView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 页内加载视图
     */
    protected View createLoadingView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_waiting, parent, false);
    }

    public void showDialog(BaseDialog dialog) {
        // Does nothing when no CommonBaseActivity hosts the page.
        CommonBaseActivity activity = requireBaseActivity();
        if (activity != null) {
            activity.showDialog(dialog);
        }
    }

    public void showLoadingDialog() {
        setLoadingDialogShown(true);
    }

    public void setLoadingDialogShown(boolean show) {
        CommonBaseActivity activity = requireBaseActivity();
        if (activity == null) {
            return;
        }
        if (show) {
            activity.showWaitingDialog();
        } else {
            activity.hideWaitingDialog();
        }
    }

    /**
     * 是否等到对用户可见时才加载数据（ViewPager 中的页面）
     */
    protected boolean loadsOnlyWhenVisible() {
        return false;
    }

    /**
     * 重新加载数据
     */
    protected void reloadData() {
        // Clearing the flag lets loadDataIfReady load again; if the view is not created yet, the
        // load waits for onViewCreated.
        loaded = false;
        loadDataIfReady();
    }

    public void hideLoadingDialog() {
        setLoadingDialogShown(false);
    }

    protected ViewGroup getRootContainer() {
        return rootContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // With any other host both activity fields stay null; requireBaseActivity can still fill
        // baseActivity later, while activity is set only here.
        if (context instanceof CommonBaseActivity) {
            baseActivity = (CommonBaseActivity) context;
            activity = baseActivity;
        }
    }

    /**
     * The page is a frame holding the content view and, above it, a hidden loading view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootContainer = new FrameLayout(inflater.getContext());
        // The frame is passed as parent for layout params; a content view that already has a
        // parent is left where it is, so it is not added twice.
        contentView = createContentView(inflater, rootContainer, savedInstanceState);
        if (contentView != null) {
            if (contentView.getParent() == null) {
                rootContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        loadingView = createLoadingView(rootContainer);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            rootContainer.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return rootContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A re-created view loads its data again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initialized = false;
        loaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing a key that onResume never added is harmless.
        flagMap.remove(toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page the user can see is recorded, so a hidden pager page resumes without an
        // entry.
        if (getUserVisibleHint()) {
            flagMap.put(toString(), true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before loadDataIfReady, which refuses to load until it is set.
        initialized = true;
        loadDataIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; the load then waits for onViewCreated.
        visibleToUser = isVisibleToUser;
        loadDataIfReady();
    }

    /**
     * 加载页面数据，视图建好后调用一次
     */
    protected void initData() {
    }

    public CommonBaseActivity requireBaseActivity() {
        // Looked up lazily, so callers still work when onAttach saw a context that was not a
        // CommonBaseActivity; the result may still be null.
        if (baseActivity == null && getActivity() instanceof CommonBaseActivity) {
            baseActivity = (CommonBaseActivity) getActivity();
        }
        return baseActivity;
    }

    /**
     * 刷新页面数据
     */
    public void refresh() {
        reloadData();
    }

    public void showLoadingView() {
        switchToLoadingView();
    }

    public void hideLoadingView() {
        switchToContentView();
    }

    /**
     * The page waits on a request: the loading view covers its content.
     */
    public void onPageHide() {
        showLoadingView();
    }

    /**
     * The request is over: the content shows again.
     */
    public void onPageShow() {
        hideLoadingView();
    }
}
