/*
 * Holds app-wide constants: the H5 root address, read once from H5Urls.domainPath, and the
 * platform file separator.
 */
package com.pelroren.utility;

import com.mibetec.welian.cache.H5Urls;

import java.io.File;

public class Constants {

    public static final String H5_ROOT_URL;

    public static final String FILE_SEPARATOR = File.separator;

    static {
        H5_ROOT_URL = H5Urls.domainPath;
    }
}
