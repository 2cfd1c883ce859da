/*
 * A configurable loading view for a list that switches between loading, failure and empty states.
 * Callers may pass their own loading, failure and empty views, which are shown as given. Any state
 * passed as null falls back to inflating the built-in layout. The empty message and picture come
 * from constructor arguments or setters and are read on each showEmpty call. Failure tips go to an
 * OnTipErrorListener instead of a toast. init must run before restore or any show call, because it
 * creates the VaryViewHelper and stores the context and refresh listener.
 */
package com.belbebex.view.listviewhelper.imp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.ILoadViewFactory;
import com.belbebex.view.vary.VaryViewHelper;

/**
 * 可自定义加载中、加载失败、数据为空时视图的加载视图实现
 */
public class LoadViewFactory implements ILoadViewFactory.ILoadView {
	private VaryViewHelper helper;
	private Context context;
    private View.OnClickListener onClickRefreshListener;
    private View loadingView=null;
    private View failView=null;
    private View emptyView=null;
    /**
     * Passed unchanged into the ContentEmptyDescriptor of the built-in empty layout, so it stays 0
     * unless setShowPictureWhenEmpty is called.
     */
    private int showPictureWhenEmpty=0;//加载数据为空时显示的提示图片
    private String showMsgWhenEmpty="暂无数据";//加载数据为空时显示的提示信息
    /**
     * When true, showEmpty does nothing, so whatever view is currently shown stays visible.
     */
    private boolean needShowHeaderViewWhenDataEmpty;//加载数据为空时是否需要显示表头
    /**
     * Once tipFail fills in its default text, that text stays here until setErrorMsg replaces it.
     */
    private String errorMsg;
    private OnTipErrorListener onTipErrorListener;

    /**
     * Views passed here are shown as the same instances each time instead of being inflated. A
     * null for any state falls back to the built-in layout for that state.
     */
    public LoadViewFactory(View loadingView,View failView,View emptyView,OnTipErrorListener onTipErrorListener){
        this.loadingView=loadingView;
        this.failView=failView;
        this.emptyView=emptyView;
        this.onTipErrorListener=onTipErrorListener;
    }

    public LoadViewFactory(OnTipErrorListener onTipErrorListener){
        this.loadingView=null;
        this.failView=null;
        this.emptyView=null;
        this.onTipErrorListener=onTipErrorListener;
    }

    /**
     * Leaves all custom views null and the picture at 0; only the empty text changes.
     */
    public LoadViewFactory(String showMsgWhenEmpty,OnTipErrorListener onTipErrorListener){
        this.showMsgWhenEmpty=showMsgWhenEmpty;
        this.onTipErrorListener=onTipErrorListener;
    }

    /**
     * With the flag true, the empty state is never switched in, whatever message is given.
     */
    public LoadViewFactory(boolean needShowHeaderViewWhenDataEmpty,String showMsgWhenEmpty,OnTipErrorListener onTipErrorListener){
        this.needShowHeaderViewWhenDataEmpty=needShowHeaderViewWhenDataEmpty;
        this.showMsgWhenEmpty=showMsgWhenEmpty;
        this.onTipErrorListener=onTipErrorListener;
    }

	public void init(View mListView,View.OnClickListener onClickListener) {
		helper = new VaryViewHelper(mListView);
		context = mListView.getContext().getApplicationContext();
        onClickRefreshListener=onClickListener;
	}

	public void restore() {
		helper.restoreView();
	}

	public void showLoading() {
        if(loadingView!=null){
            helper.showLayout(loadingView);
        }else{
            View layout = helper.inflate(R.layout.load_ing);
            helper.showLayout(layout);
        }
	}

	/**
	 * Without a listener nothing happens. A null or empty errorMsg is replaced by the default text
	 * before it is reported.
	 */
	public void tipFail() {
			if(onTipErrorListener!=null){
                if(TextUtils.isEmpty(errorMsg)){
                    errorMsg="数据加载失败，请重试";
                }
                onTipErrorListener.onTipError(errorMsg);
            }
	}

	public void showFail() {
        // A caller-supplied failure view gets no refresh listener from here, so it must handle its
        // own retry clicks.
        if(failView!=null){
            helper.showLayout(failView);
        }else{
            View layout = helper.inflate(R.layout.load_error);
            EmptyContentView mEmptyContent=(EmptyContentView)layout.findViewById(R.id.mEmptyContent);
            // The built-in failure view uses the fixed failure image and string and ignores the
            // empty-state fields.
            ContentEmptyDescriptor emptyDescriptor=new ContentEmptyDescriptor(R.drawable.content_empty,context.getString(R.string.loading_failed),null,context.getResources().getColor(R.color.activity_bg));
            mEmptyContent.initData(emptyDescriptor);
            mEmptyContent.notifyDataSetChanged();
            mEmptyContent.icon.setOnClickListener(onClickRefreshListener);
            helper.showLayout(layout);
        }
	}

	public void showEmpty() {
        if(!needShowHeaderViewWhenDataEmpty){
            if(emptyView!=null){
                helper.showLayout(emptyView);
            }else{
                View layout = helper.inflate(R.layout.load_empty);
                EmptyContentView mEmptyContent=(EmptyContentView)layout.findViewById(R.id.mEmptyContent);
                // The descriptor is built per call, so setter changes take effect on the next
                // showEmpty.
                ContentEmptyDescriptor emptyDescriptor=new ContentEmptyDescriptor(showPictureWhenEmpty,showMsgWhenEmpty,null,context.getResources().getColor(R.color.activity_bg));
                mEmptyContent.initData(emptyDescriptor);
                mEmptyContent.notifyDataSetChanged();
                mEmptyContent.icon.setOnClickListener(onClickRefreshListener);
                helper.showLayout(layout);
            }
        }
	}

    /**
     * Receives the text to report when a load fails; tipFail calls it only when this listener is
     * set.
     */
    public interface OnTipErrorListener{
        public void onTipError(String errorMsg);
    }

    public void setShowMsgWhenEmpty(String showMsgWhenEmpty) {
        this.showMsgWhenEmpty = showMsgWhenEmpty;
    }

    public void setShowPictureWhenEmpty(int showPictureWhenEmpty) {
        this.showPictureWhenEmpty = showPictureWhenEmpty;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
