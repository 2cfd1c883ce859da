/*
 * Null check that throws NullPointerException carrying the message text, and otherwise returns the
 * argument.
 */
package com.common.luban;

final class Preconditions {
    static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null)
            throw new NullPointerException(String.valueOf(errorMessage));

        return reference;
    }
}
