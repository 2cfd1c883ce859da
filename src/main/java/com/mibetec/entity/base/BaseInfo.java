/*
 * Gives every curriculum entry a public supportedType tag and a fixed serialization id.
 */
package com.mibetec.entity.base;

import java.io.Serializable;

/**
 * 履历中的一条（学校或工作），supportedType 说明是哪一种
 */
public class BaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public CurriculumType supportedType;
}
