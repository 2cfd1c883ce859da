/*
 * Names the server a request targets. IM is the only constant.
 */
package com.mibetec.enums;

public enum RequestSeverType {

    IM,


}
