/*
 * Stand-in for the Bugtags SDK (com.bugtags.library, not served): its main page (the report form),
 * an empty page here.
 */
package com.bugtags.library.fragment;

import android.app.Fragment;

public class MainFragment extends Fragment {
}
