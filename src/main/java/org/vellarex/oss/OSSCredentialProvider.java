package org.vellarex.oss;

/**
 * The temporary key the app server hands out for uploads to the bucket.
 */
public class OSSCredentialProvider {
    /** Epoch milliseconds; 0 while no token was fetched. */
    public long expiration;
}
