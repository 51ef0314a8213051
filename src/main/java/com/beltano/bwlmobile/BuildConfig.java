package com.beltano.bwlmobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.beltano.bwlmobile";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "bwlMobile";
  public static final int VERSION_CODE = 375;
  public static final String VERSION_NAME = "2.0.82";
}
