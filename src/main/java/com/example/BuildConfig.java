package com.example;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.aistudio.safeincloud.vault.v2";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0.0";
  public static final String GEMINI_API_KEY = "YOUR_GEMINI_API_KEY";
  public static final String NODE_ENV = "production";
}
