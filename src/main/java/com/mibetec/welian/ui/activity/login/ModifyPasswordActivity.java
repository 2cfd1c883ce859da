/*
 * Hosts ModifyPasswordFragment in the shared container layout under the modify-password title;
 * other screens open it through jumpCurrentPage.
 */
package com.mibetec.welian.ui.activity.login;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends TitleToolBarActivity{
    static {
        fixHelper.fixfunchotfix(new int[]{1812, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Starts the activity with a plain intent and no extras, because the fragment reads the user's
     * number on its own.
     */
    public static void jumpCurrentPage(Context context){
        Intent intent = new Intent(context,ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.modify_password);

        // On recreation the fragment manager restores the fragment that was already added, so
        // adding one only on a fresh start avoids a second copy; commitAllowingStateLoss does not
        // throw if the state has already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ModifyPasswordFragment.newInstance(), "fragment")
                    .commitAllowingStateLoss();
        }
    }
}
