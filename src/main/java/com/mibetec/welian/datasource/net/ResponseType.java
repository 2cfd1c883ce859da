package com.mibetec.welian.datasource.net;

import com.common.net.ParsedResponse;
import com.common.util.AbstractCallback;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 响应的解析类型，取自回调类声明的泛型参数，如 new NetCallback&lt;ApiResponse&lt;UserEntity&gt;&gt;(){}
 * 得到 ApiResponse&lt;UserEntity&gt;；取不到时（回调为 null 或未声明泛型）按 ApiResponse2 解析。
 */
public class ResponseType<T extends ParsedResponse> extends AbstractCallback<T> {

    private final Type type;

    private ResponseType(Type type) {
        this.type = type;
    }

    @Override
    public Type getType() {
        return type;
    }

    public static <T extends ParsedResponse> ResponseType<T> of(BaseDataManagerUICallBack<T> callback) {
        Type type = null;
        Class<?> cls = callback == null ? null : callback.getClass();
        while (cls != null && cls != BaseDataManagerUICallBack.class && type == null) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() instanceof Class
                    && BaseDataManagerUICallBack.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    type = arg;
                }
            }
            cls = cls.getSuperclass();
        }
        return new ResponseType<T>(type == null ? ApiResponse2.class : type);
    }
}
