/*
 * Plain holder filled through its constructor; all three fields stay public and may be reassigned
 * afterwards.
 */
package com.pelroren.entity;

/**
 * What an EditChooseView shows: the icon at its left (0 for none), the hint, and whether the field
 * takes a password.
 */
public class ChooseEntity {
    public int iconRes;
    public String hint;
    public boolean isPassword;

    public ChooseEntity(int iconRes, String hint, boolean isPassword) {
        this.iconRes = iconRes;
        this.hint = hint;
        this.isPassword = isPassword;
    }
}
