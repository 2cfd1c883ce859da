/*
 * Single-method callback that forwards the clicked View to the implementer.
 */
package com.mibetec.itf;

import android.view.View;

public interface MyViewOnClickListener {
    void onMyViewClick(View mView);
}
