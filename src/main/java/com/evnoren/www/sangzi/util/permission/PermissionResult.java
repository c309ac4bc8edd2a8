/*
 * A callback pair that reports whether a permission request was granted or denied.
 */
package com.evnoren.www.sangzi.util.permission;

public interface PermissionResult
{
    void onGranted();
    void onDenied();
}
