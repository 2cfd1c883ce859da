/*
 * A paused permission request that the rationale handler either resumes with proceed() or abandons
 * with cancel().
 */
package org.jalvedex.selfui.util.permission;

/**
 * 一次待继续的权限申请
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
