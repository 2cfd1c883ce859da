/*
 * Stand-in for the Bugtags SDK (com.bugtags.library, not served): the stack of pages its screen
 * shows; it tells its owner when the last page is gone.
 */
package com.bugtags.library.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FragmentStack {

    /** Told when the stack holds no page any more. */
    public interface Owner {
        void onStackEmpty(FragmentStack fragmentStack);
    }

    private final Activity activity;
    private final int containerId;
    private final Owner owner;
    private final List<Fragment> pages = new ArrayList<Fragment>();

    public FragmentStack(Activity activity, int containerId, Owner owner) {
        this.activity = activity;
        this.containerId = containerId;
        this.owner = owner;
    }

    public void push(Class<? extends Fragment> type, Bundle args) {
        try {
            Fragment page = type.newInstance();
            page.setArguments(args);
            activity.getFragmentManager().beginTransaction().replace(containerId, page).commit();
            pages.add(page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Drops the top page and shows the one under it; the owner is told when none is left. */
    public void pop() {
        if (!pages.isEmpty()) {
            pages.remove(pages.size() - 1);
        }
        if (pages.isEmpty()) {
            owner.onStackEmpty(this);
        } else {
            activity.getFragmentManager().beginTransaction().replace(containerId, pages.get(pages.size() - 1)).commit();
        }
    }
}
