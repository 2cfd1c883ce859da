package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.common.net.model.DataItem;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseViewHolder;

/**
 * 摘要：此类用于当前分享的数据集合不放在网络请求，放在主页面要分享的时候
 */
public abstract class SwipeRefreshRecycleViewPassDataFragment<T extends DataItem, VH extends BaseViewHolder> extends SwipeRefreshRecycleViewFragment<T, VH> {

    static {
        fixHelper.fixfunchotfix(new int[]{4097, 4098, 4099});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Final, so subclasses cannot change how the refresh state is set.
     */
    /**
     * The data is already here, so no refresh indicator is shown.
     */
    @Override
    public final void setRefreshing(boolean refreshing) {
        super.setRefreshing(false);
    }

    /**
     * Final, so subclasses cannot replace initialisation. Their data hook is the abstract
     * getPassedData.
     */
    @Override
    protected final void initData() {
        ArrayList<T> data = getPassedData();
        setDataList(data == null ? new ArrayList<T>() : data);
    }

    /**
     * 由于别的页面传递数据不适合放在network中，所以放在此处
     *
     * @return
     */
    public abstract ArrayList<T> getPassedData() ;

    /**
     * This is the Context overload of onAttach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
