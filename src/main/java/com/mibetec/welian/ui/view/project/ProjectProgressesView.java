package com.mibetec.welian.ui.view.project;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.ProgressItem;
import com.pelroren.entity.ProjectBundle;

/**
 * Progress timeline section. Every method except the constructors is native, so the Java side
 * fixes only names and signatures. Renaming a method, changing a signature or reshaping the
 * overload set breaks the native binding.
 */
public class ProjectProgressesView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout progressLayout;
    private TextView emptyView;
    private ProjectBundle detail;
    private ProgressListener listener;

    static {
        //  方法体由热修复在运行时注册
        fixHelper.fixfunchotfix(new int[]{487, 488, 489, 490, 491});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ProjectProgressesView(Context context) {
        super(context);
        a(context);
    }

    public ProjectProgressesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public ProjectProgressesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(context);
    }

    private native View a(ProgressItem progress, int index, int total);

    private native void a(Context context);

    public native void a(ProjectBundle detail, ProgressListener listener);

    public native boolean a();

    @Override
    public native void onClick(View v);

    private class ProgressItemHolder {
        public View dotView;
        public View lineView;
        public TextView dateView;
        public TextView titleView;

        private ProgressItemHolder() {
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    public interface ProgressListener {
    }
}
