/*
 * Holds the custom permission name string declared for the push SDK.
 */
package com.td.app;

public final class Manifest {
  public static final class permission {
    /**
     * 个推SDK需要的验证权限
     */
    public static final String app = "getui.permission.GetuiService.com.td.app";
  }
}
