package com.renvinor.moogambika;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvinor.moogambika";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "1.0.38";
  public static final String BASE_URL = "https://203.0.113.10:4000/api/admin/";
  public static final String IMAGE_URL = "http://203.0.113.11/moogambika_dev";
}
