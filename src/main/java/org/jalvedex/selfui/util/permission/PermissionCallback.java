/*
 * Receives the outcome of a permission request: the granted or denied permission names, or a pause
 * for a rationale that the receiver can resume.
 */
package org.jalvedex.selfui.util.permission;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {

    void onPermissionsGranted(String[] grantedPermissions);

    void onPermissionsDenied(String[] deniedPermissions);

    /**
     * 需要向用户解释申请原因时回调，用户同意后调用 request.proceed()
     */
    void onShowRationale(PermissionRequest request, String[] permissions);
}
