/*
 * Six no-argument callbacks, one per tappable control of the editor, so a single object handles
 * all its taps.
 */
package com.mibetec.listener;

/**
 * The taps of an education/work entry editor.
 */
public interface WritingActionListener {
    void onAddNameClick();

    void onAddOtherClick();

    void onEntryClick();

    void onLeftClick();

    void onSaveClick();

    void onDeleteClick();
}
