package de.welrinia.serverguard;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.welrinia.serverguard";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40005;
  public static final String VERSION_NAME = "4.3";
}
