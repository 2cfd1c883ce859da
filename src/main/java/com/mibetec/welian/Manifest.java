/*
 * Holds the app's custom permission name as a string constant.
 */
package com.mibetec.welian;

public final class Manifest {
  public static final class permission {
    public static final String welian = "getui.permission.GetuiService.com.csm.welian";
  }
}
