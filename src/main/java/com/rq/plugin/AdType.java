/*
 * Holds the ad labels that OppoHelper passes as slotID; AdManager forwards each one it receives to
 * Unity unchanged.
 */
package com.rq.plugin;

public class AdType
{
    public static final String Splash = "开屏";	
    public static final String Banner = "Banner";
    public static final String Interstitial = "静态插屏";
    public static final String VideoInterstitial = "全屏视频";
    public static final String TuiBanner = "推啊Banner";
    public static final String TuiAIcon = "推啊icon";
    public static final String Video = "激励视频";
}
