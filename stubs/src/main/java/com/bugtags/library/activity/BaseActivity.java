/*
 * Stand-in for the Bugtags SDK (com.bugtags.library, not served): the base of its screen, which
 * shows its pages on a stack in the content view; back drops the top page.
 */
package com.bugtags.library.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.bugtags.library.base.FragmentStack;

public class BaseActivity extends Activity implements FragmentStack.Owner {

    private FragmentStack stack;

    private FragmentStack stack() {
        if (stack == null) {
            stack = new FragmentStack(this, android.R.id.content, this);
        }
        return stack;
    }

    /** Shows a page of the given type on top (animated and requestCode are not used here). */
    public void pushFragmentToPushStack(Class<? extends Fragment> type, Bundle args, boolean animated, int requestCode) {
        stack().push(type, args);
    }

    @Override
    public void onBackPressed() {
        stack().pop();
    }

    @Override
    public void onStackEmpty(FragmentStack fragmentStack) {
    }
}
