package com.priratra.audio2txt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.priratra.audio2txt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aliChina";
  public static final int VERSION_CODE = 127;
  public static final String VERSION_NAME = "1.2.7";
  // Field from product flavor: china
  public static final String FLAVOR_nation = "china";
  // Field from product flavor: ali
  public static final String FLAVOR_channel = "ali";
}
