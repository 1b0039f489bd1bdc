package com.norvino.list_maker;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norvino.list_maker";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.10.0";
  public static final int VERSION_CODE = 25;
  public static final String PRIVACY_POLICY_URL = "https://privacy-policy.example/policy";
}
