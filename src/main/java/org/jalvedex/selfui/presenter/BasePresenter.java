/*
 * One constructor argument fills both fields, so view and activity start as the same object.
 */
package org.jalvedex.selfui.presenter;

/**
 * 页面的业务逻辑：view 与 activity 都指向它服务的页面
 */
public class BasePresenter<T> {
    public T view;
    public T activity;

    public BasePresenter(T view) {
        this.view = view;
        this.activity = view;
    }
}
