/*
 * Event carrying the server's version information, passed whole through the constructor for
 * listeners to act on.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.net.bean.resp.VersionInfo;

/**
 * A newer version was found on the server.
 */
public class VersionUpdateEvent {
    public VersionInfo versionInfo;

    public VersionUpdateEvent(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}
