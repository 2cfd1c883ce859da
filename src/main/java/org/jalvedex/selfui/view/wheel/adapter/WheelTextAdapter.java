/*
 * Subclass in the adapter package that only passes its constructor arguments up to
 * AbstractWheelTextAdapter and adds no behaviour; subclasses still supply getItemsCount and
 * getItemText.
 */
package org.jalvedex.selfui.view.wheel.adapter;

import android.content.Context;

import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

/**
 * Wheel text adapter: the same as AbstractWheelTextAdapter under the name its callers use.
 */
public abstract class WheelTextAdapter extends AbstractWheelTextAdapter {
    protected WheelTextAdapter(Context context) {
        super(context);
    }

    protected WheelTextAdapter(Context context, int itemResource) {
        super(context, itemResource);
    }

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
    }
}
