package org.jalvedex.selfui.base;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ali.fixHelper;

import org.jalvedex.selfui.dialog.BaseDialog;
import org.jalvedex.selfui.dialog.ConfirmDialog;
import org.jalvedex.selfui.dialog.TipDialog;
import org.jalvedex.selfui.dialog.WaitingDialog;
import org.jalvedex.selfui.util.permission.PermissionCallback;
import org.jalvedex.selfui.util.permission.PermissionRequest;

/**
 * Shared base activity: it holds the waiting, confirm, tip and base dialogs, a network receiver,
 * and the permission callbacks that every subclass inherits.
 */
public abstract class CommonBaseActivity extends AppCompatActivity implements PermissionCallback {
    @Deprecated
    public boolean legacyFlag;
    private BroadcastReceiver networkReceiver;
    /**
     * Null until assigned, which is not the same as an empty array.
     */
    public int[] permissionCodes;
    private WaitingDialog waitingDialog;
    private ConfirmDialog confirmDialog;
    private TipDialog tipDialog;
    private BaseDialog baseDialog;
    private boolean paused;
    /**
     * The constructor never sets this, so it stays null unless assigned from outside.
     */
    public CommonBaseActivity parentActivity;

    /**
     * Dialogs and permissionCodes start as null and paused starts false. Code that reads them must
     * allow for null until they are set.
     */
    public CommonBaseActivity() {
        super();
    this.waitingDialog = null;
    this.confirmDialog = null;
    this.tipDialog = null;
    this.paused = false;
    this.permissionCodes = null;
    }

    static {
        fixHelper.fixfunchotfix(new int[]{617, 618, 619, 620, 621, 622, 623, 624, 625, 626, 627, 628, 629, 630, 631, 632, 633, 634, 635, 636, 637, 638, 639, 640, 641, 642, 643, 644, 645, 646, 647, 648, 649, 650, 651, 652, 653, 654, 655, 656, 657, 658});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public native int[] O();

    protected native void E();

    public native void e(int value);

    public native void d(int value);

    public native void t(String text);

    public native void u(String text);

    public native void S();

    public native void T();

    public native void U();

    public native boolean e_();

    public native void K();

    public native void D();

    public native boolean L();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    protected native void a(Bundle outState);

    @Override
    protected native void onResume();

    public native void G();

    @Override
    protected native void onDestroy();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected native void onPause();

    public native void H();

    public native void I();

    public native void J();

    /**
     * Both fragment overloads are overridden, so a fragment launch reaches this class whichever
     * form is called.
     */
    @Override
    public native void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode);

    /**
     * Overridden alongside startActivity, so both launch paths pass through this class.
     */
    @Override
    public native void startActivityForResult(Intent intent, int requestCode);

    @Override
    public native void startActivity(Intent intent);

    @Override
    public native void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options);

    @Override
    public native void a(String[] permissions);

    @Override
    public native void b(String[] permissions);

    @Override
    public native void a(PermissionRequest request, String[] permissions);

    public native void c(String[] permissions);

    /**
     * Final, so subclasses cannot change how this request code is handled.
     */
    protected final native void f(int requestCode);

    /**
     * Final for the same reason; the request is tied to the given code.
     */
    protected final native void a(int requestCode, PermissionRequest request);

    public native void a(BaseDialog dialog);

    public native void a(BaseDialog dialog, boolean value);

    protected native boolean c(Intent intent);

    public native void N();

    public native void M();

    protected native void F();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public native void a(int containerId, Fragment fragment);

    protected native void a(int containerId, Fragment fragment, String tag);
}
