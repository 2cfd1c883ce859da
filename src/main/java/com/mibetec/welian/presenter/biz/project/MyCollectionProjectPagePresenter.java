package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;

import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Page presenter for collected projects. Both a(...) overloads are native with no Java body here;
 * MyCollectionProjectCallback reads this presenter's pageFragment.
 */
public class MyCollectionProjectPagePresenter extends ProjectBasePresenter {
    // hands the native methods of this class to the hotfix helper
    static {
        fixHelper.fixfunchotfix(new int[]{427, 428});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MyCollectionProjectPagePresenter(SwipeRefreshPageFragment<ProjectEntity> pageFragment) {
        super(pageFragment);
    }
    public native void a(final ProjectEntity project);

    @Override
    public native void a(int skip, final int top, final boolean more, com.mibetec.welian.datasource.net.NetCallback<org.jalvedex.selfui.datasource.net.base.DataResult<ProjectEntity>> callback);
}
