/*
 * Stand-in for RongCloud's conversation template tag (io.rong.imkit.model.ConversationProviderTag,
 * shrunk to a_2): a() is where the portrait stands, 1 left, 2 right, 3 none.
 */
package io.rong.imkit.model;

public class a_2 {

    private final String conversationType;
    private final int portraitPosition;

    public a_2(String conversationType, int portraitPosition) {
        this.conversationType = conversationType;
        this.portraitPosition = portraitPosition;
    }

    public int a() {
        return portraitPosition;
    }

    public String b() {
        return conversationType;
    }
}
