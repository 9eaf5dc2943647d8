package com.mirodex.jyy_android;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.mirodex.jyy_android";
  public static final String buildType = "release";
  public static final String flavor = "yingyongbao";
  public static final int versionCode = 11;
  public static final String versionName = "1.3.5";
  public static final boolean logEnabled = false;
}
