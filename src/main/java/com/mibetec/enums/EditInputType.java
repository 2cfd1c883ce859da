/*
 * Two input kinds for an edit field: Defalut and Telephone.
 */
package com.mibetec.enums;

public enum EditInputType {

    //默认，电话号码
    Defalut,
    Telephone
}
