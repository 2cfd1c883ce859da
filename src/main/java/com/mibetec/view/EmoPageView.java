/*
 * A thin EmoGrid subclass; bindEmos only passes the ids and the listener to
 * EmoGrid.initializeData.
 */
package com.mibetec.view;

import android.content.Context;

import com.mibetec.itf.OnEmoTapListener;

import java.util.ArrayList;

/**
 * One page of the older emoji panel (EmoView): a grid of emoji drawable ids; a tap hands the id
 * to the panel's listener.
 */
public class EmoPageView extends EmoGrid {

    public EmoPageView(Context context) {
        super(context);
    }

    public void bindEmos(ArrayList<Integer> emos, OnEmoTapListener listener) {
        initializeData(emos, listener);
    }
}
