/*
 * Holds the app's custom push-related permission names as string constants in the nested
 * PushPermissions class. Each name is the application package followed by a permission suffix.
 */
package com.belrenix.www.appstonemarket;

public final class Permissions {
  public static final class PushPermissions {
    public static final String JPUSH_MESSAGE = "com.belrenix.www.appstonemarket.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.belrenix.www.appstonemarket.permission.MIPUSH_RECEIVE";
    public static final String PUSH_PROVIDER = "com.belrenix.www.appstonemarket.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.belrenix.www.appstonemarket.permission.PUSH_WRITE_PROVIDER";
    public static final String PROCESS_PUSH_MSG = "com.belrenix.www.appstonemarket.permission.PROCESS_PUSH_MSG";
  }
}
