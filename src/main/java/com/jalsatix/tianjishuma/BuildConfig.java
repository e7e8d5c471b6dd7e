package com.jalsatix.tianjishuma;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.jalsatix.tianjishuma";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "TianJiShuMa_06";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "2.8.6";

  public static final boolean LOG_DEBUG = false;
}
