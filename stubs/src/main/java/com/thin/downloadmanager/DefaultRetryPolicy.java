/* Stand-in for ThinDownloadManager's retry policy (see ThinDownloadManager): requests are tried once. */
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
}
