package com.brivimex.inspector3;

/**
 * Stands in for the BuildConfig that the Android Gradle build generates; only the field the app
 * reads. VERSION_CODE is the version the app sends to the server.
 */
public final class BuildConfig {
  public static final int VERSION_CODE = 2123112818;
}
