/*
 * Defines the calls AdManager makes on an ad helper. onCreate stores the activity and
 * setAdListener stores the listener, in protected fields that subclasses read when showing ads and
 * reporting events. Every show, load and lifecycle call is abstract and must be implemented. login
 * and the two Dobber calls have empty bodies unless a helper overrides them.
 */
package com.rq.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the ad helpers that AdManager drives. Calls a helper does not support do nothing.
 */
public abstract class AdHelperBase
{
    /**
     * Null until onCreate runs.
     */
    protected Activity mActivity = null;
    protected SDKListener mAdListener = null;

    public abstract void init(Context context);

    public void onCreate(Activity activity)
    {
        mActivity = activity;
    }

    public void setAdListener(SDKListener listener)
    {
        mAdListener = listener;
    }

    public void login(String accountInfo)
    {
    }

    public abstract boolean HasBanner();
    public abstract void ShowBanner(boolean bLeft);
    public abstract void HideBanner();
    public abstract void ShowInterstitial();
    public abstract void ShowImageInterstitial();
    public abstract void LoadVideo();
    public abstract boolean HasVideo();
    public abstract void ShowVideo();
    public abstract void ShowSplash();

    public void ShowDobber()
    {
    }

    public void HideDobber()
    {
    }

    public abstract void ShowPlayableBanner();
    public abstract void HidePlayableBanner();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onDestroy();
    public abstract void onBackPressed();
}
