/*
 * Holds the short lowercase codes of the platform areas as string constants nested in
 * Config.PlatformArea; it has no logic.
 */
package com.tortetec.app.support.constant;

public class Config {

  public static class PlatformArea {
    public static final String PLATFORM_SEA = "sea";
    public static final String PLATFORM_TH = "th";
    public static final String PLATFORM_VN = "vn";
    public static final String PLATFORM_RU = "ru";
    public static final String PLATFORM_EU = "eu";
    public static final String PLATFORM_ID = "id";
    public static final String PLATFORM_DE = "de";

  }
}
