/* Stand-in for Umeng share/login (com.umeng.socialize, shrunk names as the code calls them). WeChat is never installed here. */
package com.umeng.socialize.media;

/** A web page to share: b(description), a(title text), a(thumb). */
public class o {
    /**
     * Unlike Umeng's web media, keeps none of its values.
     */
    public o(String url) {
    }

    public void b(String description) {
    }

    public void a(String text) {
    }

    public void a(UMImage thumb) {
    }
}
