package com.belrenix.www.appstonemarket;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belrenix.www.appstonemarket";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 51;
  public static final String VERSION_NAME = "3.6.9";
}
