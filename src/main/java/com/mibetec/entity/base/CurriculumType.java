/*
 * Its two values are the tags BaseInfo.supportedType takes.
 */
package com.mibetec.entity.base;

/**
 * 履历的种类
 */
public enum CurriculumType {
    SCHOOL,
    WORK
}
