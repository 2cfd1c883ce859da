/*
 * Reads the type argument that an anonymous or direct subclass gives to AbstractCallback, for use
 * in JSON parsing.
 */
package com.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 带泛型信息的回调：子类声明的 T 用于 JSON 解析
 */
public abstract class AbstractCallback<T> {

    /**
     * 子类声明的 T，例如 new AbstractCallback&lt;List&lt;Item&gt;&gt;(){} 得到 List&lt;Item&gt;
     */
    public Type getType() {
        Class<?> cls = getClass();
        // Walks up to the class that directly extends AbstractCallback.
        while (cls != null && cls.getSuperclass() != AbstractCallback.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls == null ? null : cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        // A raw subclass has no type argument, so Object.class is returned.
        return Object.class;
    }
}
