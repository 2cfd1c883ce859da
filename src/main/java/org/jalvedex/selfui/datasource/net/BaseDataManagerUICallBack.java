package org.jalvedex.selfui.datasource.net;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.common.BaseApplication;
import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.common.net.ResponseListener;
import com.common.util.LogUtil;
import com.common.util.TextUtils;

import java.lang.ref.WeakReference;

import org.jalvedex.R;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.util.ActivityUtils;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * DataManagerUICallback是专门处理使用DataManager方式进行网络请求时常用消息提示的基类<br />
 *
 */
public class BaseDataManagerUICallBack<T extends ParsedResponse> implements ResponseListener {
    /** Context对象的弱引用 */
    private WeakReference<Context> contextRef = new WeakReference<>(BaseApplication.appContext);
    /**
     * Entry point from ResponseListener. Only the ParsedResponse cast is checked at run time, and
     * a failing cast throws here, outside the try in handleResponse. A null data passes through.
     */
    @Override
    public void onResponseArrived(int requestId, int code, int message, ResponseInfo data, ResponseInfo request) {
        onResult(requestId, code, message, (T)(ParsedResponse)data, request);
    }

    /**
     * Private, so subclasses have to go through the protected constructor. contextRef always takes
     * BaseApplication.appContext as it is at construction time.
     */
    private BaseDataManagerUICallBack() {
    }

    /**
     * The source argument is not read. The new object's state comes only from the field
     * initializers.
     */
    protected BaseDataManagerUICallBack(BaseDataManagerUICallBack source) {
        this();
    }

    /**
     * 接口转换类
     *
     * @param <USEABLE> 当前回调使用的ParsedResponse类型
     * @param <ORIGINAL> 转换前的ParsedResponse类型
     */
    public interface Converter<USEABLE extends ParsedResponse, ORIGINAL extends ParsedResponse> {
        USEABLE convert(ORIGINAL original, ResponseInfo request);
    }

    /**
     * 创建一个新的UICallBack
     * @param source {@link BaseDataManagerUICallBack} 源对象，包含了真正的处理结果
     * @param converter 类型转换的函数
     * @param <ORIGINAL> 转换前的ParsedResponse类型
     * @param <USEABLE> 当前回调使用的ParsedResponse类型
     * @return 新创建的UICallBack对象
     */
    public static <ORIGINAL extends ParsedResponse, USEABLE extends ParsedResponse> BaseDataManagerUICallBack<ORIGINAL>
    newCallback(final BaseDataManagerUICallBack<USEABLE> source, final Converter<USEABLE, ORIGINAL> converter) {
        // Every override here hands over to source, so the Java defaults below do not apply to
        // callbacks made by this method.
        return new BaseDataManagerUICallBack<ORIGINAL>() {
            static {
                // 注册热修复方法
                fixHelper.fixfunchotfix(new int[]{5419, 5420, 5421, 5422, 5423, 5424, 5425, 5426, 5427});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            private USEABLE convert(ORIGINAL data, ResponseInfo request) {
                return data == null ? null : converter.convert(data, request);
            }

            /**
             * The response is converted once and handed to the source, which does all the
             * handling.
             */
            @Override
            public void onResponseArrived(int requestId, int code, int message, ResponseInfo data, ResponseInfo request) {
                source.onResponseArrived(requestId, code, message, (ResponseInfo) convert((ORIGINAL) data, request), request);
            }

            @Override
            public void beforeHandle() {
                source.beforeHandle();
            }

            @Override
            public boolean interceptSuccess(int requestId, int code, int message, ORIGINAL data, ResponseInfo request) {
                return source.interceptSuccess(requestId, code, message, convert(data, request), request);
            }

            @Override
            protected void gotoLogin(String msg) {
                source.gotoLogin(msg);
            }

            @Override
            public boolean interceptUnifiedError(int code, String msg, ResponseInfo request) {
                return source.interceptUnifiedError(code, msg, request);
            }

            @Override
            public boolean interceptNoNetwork(int requestId) {
                return source.interceptNoNetwork(requestId);
            }

            @Override
            public boolean interceptGotoLogin() {
                return source.interceptGotoLogin();
            }

            @Override
            public boolean interceptErrorMessage(String msg) {
                return source.interceptErrorMessage(msg);
            }

            @Override
            public boolean interceptServerError(int code, ORIGINAL data, String message, ResponseInfo request) {
                return source.interceptServerError(code, convert(data, request), message, request);
            }
        };
    }

    /**
     * 返回结果回调
     *
     * @param requestId
     * @param code    错误代码
     * @param message 错误信息
     * @param data    数据
     * @param request
     */
    public final void onResult(int requestId, int code, int message, T data, ResponseInfo request) {
        // Final, so subclasses cannot change the dispatch order. They customise the flow only
        // through the beforeHandle, intercept* and gotoLogin hooks.
        handleResponse(requestId, code, message, data, request);
    }
    /**
     * 处理响应前的回调
     */
    public void beforeHandle() {

    }
    /**
     * 处理响应消息。<br/>
     *
     * @param code    错误代码
     * @param message 错误信息
     * @param data    数据
     * @param request
     */
    public final void handleResponse(int requestId, int code, int message, T data, ResponseInfo request) {
        // Runs before any branch, even when handling later throws.
        beforeHandle();
        try {
            // The default interceptSuccess(...) returns true, so the success toast is suppressed unless a
            // subclass returns false. A null data then throws, which ends in the client_err toast.
            if (1000 == code) {// 请求成功
                boolean result = interceptSuccess(requestId, code, message, data, request);
                if (!result) {// 没有被拦截的情况下显示提示
                    ToastUtils.showToast(data.message);
                }
            } else {
                String msg = "";
                // A non-null data replaces this text with data.message, even for 800000.
                if (code == 800000) {
                    msg = BaseApplication.appContext.getString(R.string.no_net);
                }
                if (data != null) {// 业务错误
                    msg = data.message;
                }
                // Order matters. Session expiry (1010) is checked first and stops everything else.
                // Default toasts only show if appContext is still the context captured at
                // construction.
                if (!handleSessionExpired(code, msg)  // 处理登录信息
                        && !interceptUnifiedError(code, msg, request)   // 统一错误拦截处理
                        && contextRef.get() == BaseApplication.appContext) {
                    switch (code) {
                        case 800000:                     // 网络出错
                            if (!interceptNoNetwork(requestId)) {//网络错误拦截
                                ToastUtils.showToast(R.string.no_net);
                            }
                            break;
                        case 800004:                // 数据解析异常
                            ToastUtils.showToast(R.string.data_parse_err);
                            break;
                        // Code 800005 shows nothing.
                        case 800005:
                            break;
                        case 800006:              // 未找到

                            ToastUtils.showToast(R.string.not_found);
                            break;
                        default:
                            // Example: code 500 with data.message "" shows api_err. Code 500 with
                            // null data shows system_err. interceptErrorMessage(msg) is only asked when data is
                            // non-null.
                            if(!interceptServerError(code, data, msg, request)){//服务端错误拦截
                                if (null != data) {
                                    boolean intercept = interceptErrorMessage(msg);
                                    if (!intercept) {//一般错误信息拦截
                                        if (TextUtils.isEmpty(msg)) {
                                            // 接口错误
                                            ToastUtils.showToast(R.string.api_err);
                                        } else {
                                            ToastUtils.showToast(msg);
                                        }
                                    }

                                } else {
                                    // 系统错误
                                    ToastUtils.showToast(R.string.system_err);
                                }
                            }
                    }
                }
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by overridden hooks.
            LogUtil.e("DataManagerUICallBack", e);
            ToastUtils.showToast(R.string.client_err);
        }
    }

    /**
     * 处理登录过期
     *
     * @param code
     * @param msg
     * @return 是否为登录过期
     */
    private boolean handleSessionExpired(int code, String msg) {
        boolean handled = false;
        // Code 1010 counts as handled even when interceptGotoLogin() intercepts. So neither the unified handler nor
        // any toast runs for it.
        if (code == 1010) {
            if (!interceptGotoLogin()) {
                gotoLoginIfNeeded(msg);
            }
            handled = true;
        }
        return handled;
    }

    private void gotoLoginIfNeeded(String msg) {
        gotoLogin(msg);
    }

    /**
     * 跳转到登录页面，这里可根据需要扩展
     */
    protected void gotoLogin(String msg) {
        // The activity is notified before gotoLogin, and gotoLogin runs in either case.
        if (BaseApplication.appContext instanceof CommonBaseActivity) {
            ((CommonBaseActivity) BaseApplication.appContext).onGotoLogin();
        }
        ActivityUtils.gotoLogin(BaseApplication.appContext);
    }

    /**
     * 拦截处理SuccessMessage
     *
     * @param requestId
     * @param code 错误code
     * @param message 错误信息
     * @param data 解析后的数据
     * @param request 网络请求，根据该参数可以进行重试等操作
     * @return 返回的值表示消息已被拦截，不再进行默认操作
     */
    public boolean interceptSuccess(int requestId, int code, int message, T data, ResponseInfo request) {
        // Returning true by default means success toasts are suppressed.
        return true;
    }

    /**
     * 统一错误处理
     *
     * @param code 错误code
     * @param msg 错误信息
     * @param request 网络请求，根据该参数可以进行重试等操作
     * @return 返回的值表示消息已被拦截，不再进行默认操作
     */
    public boolean interceptUnifiedError(int code, String msg, ResponseInfo request) {
        // Returning true skips every default toast for this error.
        return false;
    }
    /**
     * 无网络
     * @param requestId
     * @return
     */
    public boolean interceptNoNetwork(int requestId){

        // Only asked for code 800000. True hides the no_net toast.
        return false;
    }

    /**
     * 自定义跳转登录页面或拦截
     *
     * @return true拦截成功，flase为未拦截
     */
    public boolean interceptGotoLogin() {
        // True skips the login jump, but 1010 is still consumed.
        return false;
    }

    /**
     * 一般错误信息拦截
     *
     * @param msg 错误信息
     * @return 返回的值表示消息已被拦截，不再进行默认操作
     */
    public boolean interceptErrorMessage(String msg) {
        return false;
    }

    /**
     * 服务端错误
     *
     * @param code 错误code
     * @param data 解析后的数据
     * @param message
     * @param request 网络请求，根据该参数可以进行重试等操作
     * @return   返回的值表示消息已被拦截，不再进行默认操作
     */
    public boolean interceptServerError(int code, T data, String message, ResponseInfo request) {
        // Returning true skips interceptErrorMessage(msg) and all default server-error toasts.
        return false;
    }
}
