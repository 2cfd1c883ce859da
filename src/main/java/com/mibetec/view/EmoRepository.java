/*
 * Holds the panel pages as one static list, built once when the class loads.
 */
package com.mibetec.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the older emoji panel (EmoView), five, each a list of emoji drawable ids. The
 * emoji table is hidden in this build (as in the program's own EmoView), so the pages are empty.
 */
class EmoRepository {

    static final List<ArrayList<Integer>> emoPages = new ArrayList<ArrayList<Integer>>();

    static {
        // Five empty lists are added, so the panel gets five pages with nothing in them.
        for (int page = 0; page < 5; page++) {
            emoPages.add(new ArrayList<Integer>());
        }
    }
}
