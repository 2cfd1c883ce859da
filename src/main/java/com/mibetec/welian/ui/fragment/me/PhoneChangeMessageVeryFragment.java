/*
 * Shows the signed-in user's current phone number, run through TextUtils.getSecurePhoneNum, and a
 * next button that opens PhoneNumberModifyActivity from the hosting activity.
 */
package com.mibetec.welian.ui.fragment.me;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import com.ali.fixHelper;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.activity.login.PhoneNumberModifyActivity;

import org.jalvedex.selfui.pager.BasePager;

public class PhoneChangeMessageVeryFragment extends BasePager {
    // 热修复初始化
    static {
        fixHelper.fixfunchotfix(new int[]{2786, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static PhoneChangeMessageVeryFragment newInstance() {
        return new PhoneChangeMessageVeryFragment();
    }

    @Override
    protected android.view.View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_change_message, container, false);
        // The guard covers a null user detail or a null mobile; either case passes an empty string
        // to getSecurePhoneNum instead of failing.
        UserEntity user = MyApplication.getInstance().getUserDetail();
        ((TextView) view.findViewById(R.id.phone_change_old_number)).setText(TextUtils.getSecurePhoneNum(user != null && user.mobile != null ? user.mobile : ""));
        // The old number still takes codes, so the new number is set with a code of its own.
        view.findViewById(R.id.phone_change_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // baseActivity is inherited, not declared here, and serves as the context for the
                // jump.
                PhoneNumberModifyActivity.jumpCurrentPage(baseActivity);
            }
        });
        return view;
    }
}
