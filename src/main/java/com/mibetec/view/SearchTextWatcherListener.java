/*
 * Two callbacks for a search box: first the new text with the changed range, then the edited
 * Editable.
 */
package com.mibetec.view;

import android.text.Editable;

/**
 * The old version's search box watcher: told the new text after each change.
 */
public interface SearchTextWatcherListener {
    void onTextChanged(String text, int start, int before, int count);

    void afterTextChanged(Editable s);
}
