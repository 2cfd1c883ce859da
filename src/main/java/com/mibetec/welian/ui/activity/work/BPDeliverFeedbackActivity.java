package com.mibetec.welian.ui.activity.work;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.resp.BpFeedbackResponse;
import com.mibetec.welian.presenter.biz.work.BpDeliverFeedbackActivityPresenter;
import com.mibetec.welian.ui.view.DonutProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.k;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Activity for BP delivery feedback, holding header and footer views, two donut progress views and
 * a trend line chart. Only jumpToCurrentPage has a Java body here.
 */
public class BPDeliverFeedbackActivity extends TitleToolBarActivity implements View.OnClickListener {
    static {
        // Runs once, when the class is first loaded and before any instance exists.
        fixHelper.fixfunchotfix(new int[]{1700, 1701, 1702, 1703, 1704, 1705, 1706, 1707, 1708, 1709, 1710, 1711, 1712, 1713, 1714, 1715, 1716, 1717});
        // never true; only keeps a reference to the class
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private BpDeliverFeedbackActivityPresenter presenter;

    private RelativeLayout headerLayout;
    private TextView titleView;
    private ImageView iconView;
    private TextView descView;
    private RelativeLayout footerLayout;
    private ImageView arrowIcon;
    private ImageView statusIcon;
    private TextView countText;
    private TextView rateText;

    private DonutProgress progressDonut;
    private DonutProgress scoreDonut;
    private LineChart trendChart;

    private LinearLayout sectionOne;
    private LinearLayout sectionTwo;
    private LinearLayout sectionThree;
    private LinearLayout sectionFour;
    private TextView noteText;
    private TextView feedbackText;

    /**
     * Extras go under "relationId" and "type", not the parameter names. Anything reading this
     * intent must use those exact keys.
     */
    public static void jumpToCurrentPage(Context context, int projectId, int mode) {
        Intent intent = new Intent(context, BPDeliverFeedbackActivity.class);
        intent.putExtra("relationId", projectId);
        intent.putExtra("type", mode);
        context.startActivity(intent);
    }

    public native void a(int value);

    public native void a(ProjectEntity project, BpFeedbackResponse response);

    public native void a(BpFeedbackResponse response);

    public native void a(k data);

    public native void a(String text);

    public native void b(int value);

    public native void b(String text);

    public native void c(int value);

    protected native void f();

    protected native void g();

    public native void i();

    public native void j();

    public native void k();

    public native void l();

    public native void m();

    public native void n();

    @Override
    public native void onClick(View view);

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
