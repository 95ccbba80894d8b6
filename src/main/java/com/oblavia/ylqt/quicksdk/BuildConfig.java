package com.oblavia.ylqt.quicksdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.oblavia.ylqt.quicksdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "g2144";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v1.0.4";
}
