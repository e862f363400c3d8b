// Stand-in for the HeyTap mobile ads SDK (ad service). Every load is filled unless a test calls
// setFill(false); then loads fail with NO_FILL.
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager
{
    public static final int NO_FILL = 1003;
    private static final MobAdManager sInstance = new MobAdManager();
    private static volatile boolean sFill = true;

    public static MobAdManager getInstance()
    {
        return sInstance;
    }

    public static void setFill(boolean fill)
    {
        sFill = fill;
    }

    public static boolean isFilled()
    {
        return sFill;
    }

    public void init(Context context, String appId, InitParams params)
    {
    }

    public void exit(Context context)
    {
    }
}
