package com.garvelia.kssdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
