/*
 * Works out at runtime which type a callback's response should be parsed into. of() reads the type
 * argument declared on the callback's class and uses resolve() and outer() to replace type
 * variables with what the enclosing object's class binds them to. If that gives nothing, it tries
 * the second type argument of a Converter field through convertedFrom(), and last of all
 * ApiResponse2. The chosen type is fixed in an immutable instance and returned by getType().
 */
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
        // Walks up from the callback's class and stops at BaseDataManagerUICallBack itself or at
        // the first usable type.
        while (cls != null && cls != BaseDataManagerUICallBack.class && type == null) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() instanceof Class
                    && BaseDataManagerUICallBack.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                // Takes the first type argument of a callback superclass; a raw subclass such as
                // one extending plain NetCallback gives no ParameterizedType at its own level, and
                // the level above gives only the variable T, which counts only if resolve can bind
                // it.
                Type arg = resolve(((ParameterizedType) superType).getActualTypeArguments()[0], outer(callback));
                // Unresolved type variables and wildcards are rejected, so the loop keeps
                // climbing.
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    type = arg;
                }
            }
            cls = cls.getSuperclass();
        }
        if (type == null) {
            type = convertedFrom(callback);
        }
        return new ResponseType<T>(type == null ? ApiResponse2.class : type);
    }

    /**
     * A callback made by BaseDataManagerUICallBack.newCallback declares no type of its own: the
     * response is parsed as the type its converter takes (Converter&lt;USEABLE, ORIGINAL&gt;: ORIGINAL).
     */
    private static Type convertedFrom(Object callback) {
        if (callback == null) {
            return null;
        }
        // Scans only the fields declared on the callback's own class, not inherited ones.
        for (java.lang.reflect.Field field : callback.getClass().getDeclaredFields()) {
            if (!BaseDataManagerUICallBack.Converter.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object converter = field.get(callback);
                // Only interfaces that the converter's class implements directly are checked; a
                // null field gives an empty array, and the next field is tried.
                for (Type face : converter == null ? new Type[0] : converter.getClass().getGenericInterfaces()) {
                    if (face instanceof ParameterizedType
                            && ((ParameterizedType) face).getRawType() == BaseDataManagerUICallBack.Converter.class) {
                        // Index 1 is the second type argument, so Converter<UserEntity,
                        // ApiResponse<UserEntity>> gives ApiResponse<UserEntity>.
                        Type arg = resolve(((ParameterizedType) face).getActualTypeArguments()[1], outer(converter));
                        if (arg instanceof Class || arg instanceof ParameterizedType) {
                            return arg;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** The instance an anonymous callback was made in (e.g. a list presenter), or null. */
    private static Object outer(Object callback) {
        for (Class<?> cls = callback == null ? null : callback.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                // this$0 holds an inner class's enclosing instance; static nested and top-level
                // classes have none, so every superclass is tried before the method gives up with
                // null.
                java.lang.reflect.Field field = cls.getDeclaredField("this$0");
                field.setAccessible(true);
                return field.get(callback);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * A callback made inside a generic class (new NetCallback&lt;DataResult&lt;T&gt;&gt;(){} in
     * SwipeLayoutPageBizPresenter&lt;T&gt;) declares a type variable: it is read from what the
     * enclosing instance's class binds it to, e.g. T = ActivityDetailResp.
     */
    private static Type resolve(Type type, Object owner) {
        if (type instanceof java.lang.reflect.TypeVariable && owner != null) {
            java.lang.reflect.TypeVariable<?> variable = (java.lang.reflect.TypeVariable<?>) type;
            // Looks for the owner's superclass that is the generic class declaring the variable; a
            // subclass declared as extends SwipeLayoutPageBizPresenter<ActivityDetailResp> binds T
            // at index 0 to ActivityDetailResp.
            for (Class<?> cls = owner.getClass(); cls != null; cls = cls.getSuperclass()) {
                Type superType = cls.getGenericSuperclass();
                if (superType instanceof ParameterizedType
                        && ((ParameterizedType) superType).getRawType() == variable.getGenericDeclaration()) {
                    java.lang.reflect.TypeVariable<?>[] declared = ((Class<?>) variable.getGenericDeclaration()).getTypeParameters();
                    for (int i = 0; i < declared.length; i++) {
                        if (declared[i].equals(variable)) {
                            // The bound argument may itself be a variable or contain one, so it is
                            // resolved again against the same owner.
                            return resolve(((ParameterizedType) superType).getActualTypeArguments()[i], owner);
                        }
                    }
                }
            }
            // When no binding is found, the variable comes back unchanged, and of() or
            // convertedFrom() rejects it.
            return type;
        }
        if (type instanceof ParameterizedType) {
            final ParameterizedType parameterized = (ParameterizedType) type;
            // Works on a copy of the arguments so the input type is left unchanged; with T bound
            // as above, DataResult<T> becomes DataResult<ActivityDetailResp>.
            final Type[] args = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], owner);
            }
            return com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(
                    parameterized.getOwnerType(), parameterized.getRawType(), args);
        }
        return type;
    }
}
