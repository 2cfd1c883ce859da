package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.HashMap;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * Base for every page here; Android re-creates fragments through a public no-argument constructor,
 * so subclasses must keep one.
 */
public abstract class BasePager extends Fragment {
    /**
     * Starts false on every new instance, including one the system re-creates.
     */
    protected boolean loaded = false;
    protected ViewGroup rootContainer = null;
    protected View contentView = null;
    protected View loadingView = null;
    public CommonBaseActivity baseActivity;
    private boolean initialized;
    private boolean visibleToUser;
    /**
     * Public and not synchronized; a missing key yields null from get(), so unboxing it to boolean
     * throws NullPointerException.
     */
    public HashMap<String, Boolean> flagMap = new HashMap<>();

    static {
        // Runs once at class initialization, before the Exists0 guard and before any page instance
        // exists.
        fixHelper.fixfunchotfix(new int[]{4056, 4057, 4058, 4059, 4060, 4061, 4062, 4063, 4064, 4065, 4066, 4067, 4068,
                4069, 4070, 4071, 4072, 4073, 4074, 4075, 4076, 4077, 4078, 4079, 4080});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BasePager() {
    }

    private native void e();

    protected native void A();

    protected native void B();

    /**
     * The only abstract method, so every concrete page must build its content view here.
     */
    protected abstract View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected native View a(ViewGroup parent);

    public native void a(BaseDialog dialog);

    public native void c();

    public native void c(boolean flag);

    protected native boolean f_();

    protected native void j();

    public native void m_();

    protected native ViewGroup o_();

    @Override
    public native void onActivityCreated(Bundle savedInstanceState);

    @Override
    public native void onAttach(Context context);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native void onDestroyView();

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    @Override
    public native void setUserVisibleHint(boolean isVisibleToUser);

    protected native void v();

    public native CommonBaseActivity w();

    public native void x();

    public native void y();

    public native void z();
}
