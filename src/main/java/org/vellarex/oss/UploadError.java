/*
 * Carries a stored file's URL to the listener; urls starts as an empty list, never null.
 */
package org.vellarex.oss;

import java.util.ArrayList;

/**
 * What an upload hands back: the URL of each stored file (url and objectUrl for a single file,
 * urls for a batch).
 */
public class UploadError {
    public String url;
    public String objectUrl;
    public ArrayList<String> urls = new ArrayList<String>();
}
