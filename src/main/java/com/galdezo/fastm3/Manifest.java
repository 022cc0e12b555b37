package com.galdezo.fastm3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission name; it must match the one declared in the app manifest.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.galdezo.fastm3.permission.JPUSH_MESSAGE";
  }
}
