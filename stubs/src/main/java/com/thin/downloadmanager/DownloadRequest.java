/* Stand-in for ThinDownloadManager's request (see ThinDownloadManager): what to fetch, where to put it. */
package com.thin.downloadmanager;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DownloadRequest {

    /**
     * Only HIGH exists here, and it is ignored; the library also has LOW, MEDIUM and IMMEDIATE and
     * queues requests by them.
     */
    public enum Priority {
        HIGH
    }

    final Uri uri;
    final Map<String, String> headers = new HashMap<String, String>();
    Uri destination;
    DownloadStatusListener listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest addCustomHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Requests are tried once; the policy is kept for the caller's form only. */
    public DownloadRequest setRetryPolicy(DefaultRetryPolicy policy) {
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destination) {
        this.destination = destination;
        return this;
    }

    /** One queue serves all requests in order of arrival. */
    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }
}
