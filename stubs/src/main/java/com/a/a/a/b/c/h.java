// Stand-in for the old Aliyun OSS Android SDK (obfuscated as com.a.a.a.b): OSSException.
package com.a.a.a.b.c;

public class h extends Exception {
    public h(String message) {
        super(message);
    }
}
