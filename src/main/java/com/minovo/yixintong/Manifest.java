package com.minovo.yixintong;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest { 
  /**
   * Custom permission named after the app package, used for JPush messages.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.minovo.yixintong.permission.JPUSH_MESSAGE";
  }
}
