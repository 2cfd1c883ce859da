/*
 * Stand-in for the Bugtags SDK (com.bugtags.library, not served): its second-level page, an empty
 * page here.
 */
package com.bugtags.library.fragment;

import android.app.Fragment;

public class SecondaryFragment extends Fragment {
}
