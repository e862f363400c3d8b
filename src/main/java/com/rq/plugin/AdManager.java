/*
 * Bridges Unity and an ad helper through static methods. Each call is forwarded to the
 * AdHelperBase that init gets from AdCreator, and the helper's events come back through mListener,
 * which turns each one into a UnitySendMessage to the object named by TAG, with the slot label as
 * the argument. mAd, mActivity and mShowAd are shared by every method. init must run before any
 * other call because they dereference mAd, and onCreate must run before the UI-thread and
 * preference methods because they use mActivity. mShowAd gates setup, the video calls and a few
 * show calls, while the banner, interstitial, hide, lifecycle and login calls reach mAd
 * regardless.
 */
package com.rq.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.rqWx.RqWx;
import com.rq.ygdbp.R;
import com.unity3d.player.UnityPlayer;

public class AdManager
{
	/**
	 * Set only by onCreate; runOnUiThread and the SharedPreferences methods read it, so calling
	 * them earlier throws a NullPointerException.
	 */
	private static Activity mActivity = null;
	/**
	 * Assigned by init whether or not ads are shown, so the ungated calls still find a helper
	 * after init.
	 */
	private static AdHelperBase mAd = null;
    private static String TAG = "AdManager";
    /**
     * When false, init and onCreate skip the helper's init, listener, onCreate and first video
     * load, HasVideo returns false, and ShowVideo, ShowSplash, ShowDobber and ShowPlayableBanner
     * return at once.
     */
    public static boolean mShowAd = true;

    /**
     * Relays helper events to Unity: the first argument is TAG, the object Unity delivers to, the
     * second is the handler name, and the third is the slot label or an empty string.
     */
    private static SDKListener mListener = new SDKListener()
    {
        // OppoHelper calls this on close only when the reward video played to the end, so
        // OnVideoFinished is the one completion signal Unity gets.
        @Override
        public void onVideoAdFinished()
        {
            UnityPlayer.UnitySendMessage(TAG, "OnVideoFinished", "");
        }

        @Override
        public void onVideoAdClick()
        {
            UnityPlayer.UnitySendMessage(TAG, "OnVideoClick", "");
        }

        // Unity still learns of the start, because OppoHelper reports onAdShow with the Video
        // label just before calling this.
        @Override
        public void onVideoAdStart()
        {
        }

        @Override
        public void onAdLoadStart(String slotID)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdLoadStart", slotID);
        }

        @Override
        public void onAdLoadSuccess(String slotID)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdLoadSuccess", slotID);
        }

        @Override
        public void onAdLoadFailed(String slotID)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdLoadFailed", slotID);
        }

        @Override
        public void onAdShow(String slotID)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdShow", slotID);
        }

        @Override
        public void onAdClose(String slotID)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdClose", slotID);
        }

        @Override
        public void onAdClick(String slotID)
        {
            UnityPlayer.UnitySendMessage(TAG, "OnAdClick", slotID);
        }
    };

	public static void init(Context context)
	{
		mAd = AdCreator.CreateAd();
		if (mShowAd)
        {
            mAd.init(context);
        }
	}
    /**
     * The listener is set before the helper's onCreate because OppoHelper's onCreate starts four
     * loads that report onAdLoadStart straight away. With OppoHelper, LoadVideo here sends another
     * loadAd on the video that its onCreate has already started loading.
     */
    public static void onCreate(Activity activity)
    {
        mActivity = activity;
        if (mShowAd)
        {
            mAd.setAdListener(mListener);
            mAd.onCreate(mActivity);
            mAd.LoadVideo();
        }

        // Runs even when mShowAd is false; the app id and secret are read from string resources.
        RqWx.instance.initWx(activity, mActivity.getResources().getString(R.string.wx_app_id), mActivity.getResources().getString(R.string.wx_app_secret));
    }

    /**
     * Not gated by mShowAd, so init must have run even when ads are off.
     */
    public static void login(String accountInfo)
    {
        mAd.login(accountInfo);
    }

    public static void LoginWx()
    {
        RqWx.instance.wxBind(mActivity);
    }

    public static void onLoginWx(String wxUserInfo)
    {
        UnityPlayer.UnitySendMessage(TAG, "OnWxLogin", wxUserInfo);
    }

	public static boolean HasBanner()
    {
        return mAd.HasBanner();
    }

    /**
     * The anonymous Thread serves only as a Runnable: runOnUiThread calls its run on the UI thread
     * and no new thread is started, which the helper needs because it changes views.
     */
    public static void ShowBanner(final boolean bLeft)
    {
		mActivity.runOnUiThread(new Thread(){public void run(){mAd.ShowBanner(bLeft);}});
	}

    /**
     * Not gated, so a banner can be hidden after mShowAd is turned off.
     */
    public static void HideBanner()
    {
        mActivity.runOnUiThread(new Thread(){public void run(){mAd.HideBanner();}});
    }

	public static void ShowInterstitial()
    {
		mActivity.runOnUiThread(new Thread(){public void run(){mAd.ShowInterstitial();}});
	}

	public static void ShowImageInterstitial()
    {
		mActivity.runOnUiThread(new Thread(){public void run(){mAd.ShowImageInterstitial();}});
	}

	/**
	 * Unlike the banner and interstitial calls, the video calls run on the caller's thread instead
	 * of going through runOnUiThread.
	 */
	public static void LoadVideo()
	{
		if (!mShowAd) {
            return;
        }
		mAd.LoadVideo();
    }
	/**
	 * With OppoHelper, a not-ready answer also schedules a reload, so polling this keeps retrying
	 * the load.
	 */
	public static boolean HasVideo()
	{
		if (!mShowAd) {
            return false;
        }
		return mAd.HasVideo();
    }
	public static void ShowVideo()
	{
		if (!mShowAd) {
            return;
        }
		mAd.ShowVideo();
    }

    public static void showSplashAd(final Activity activity)
    {

    }
    public static void ShowSplash()
    {
        if (!mShowAd) {
            return;
        }

        mActivity.runOnUiThread(new Thread(){public void run(){mAd.ShowSplash();}});
    }
    public static void onSplashPause()
    {
    }
    public static void onSplashResume()
    {
    }
    public static void onSplashDestroy()
    {
    }

    public static void ShowDobber()
    {
        if (!mShowAd) {
            return;
        }
        mActivity.runOnUiThread(new Thread(){public void run(){mAd.ShowDobber();}});
    }
    public static void HideDobber()
    {
        mActivity.runOnUiThread(new Thread(){public void run(){mAd.HideDobber();}});
    }
    /**
     * OppoHelper maps the playable banner onto the ordinary banner, so this shows the same view as
     * ShowBanner.
     */
    public static void ShowPlayableBanner()
    {
        if (!mShowAd) {
            return;
        }
        mActivity.runOnUiThread(new Thread(){public void run(){mAd.ShowPlayableBanner();}});
    }
    public static void HidePlayableBanner()
    {
        mActivity.runOnUiThread(new Thread(){public void run(){mAd.HidePlayableBanner();}});
    }

	/**
	 * Lifecycle calls reach the helper whatever mShowAd is, so init must have run.
	 */
	public static void onResume(final Activity activity)
	{
		mAd.onResume();
	}
	public static void onPause(final Activity activity)
	{
		mAd.onPause();
	}
	public static void onDestroy(final Activity activity)
	{
		mAd.onDestroy();
	}

	/**
	 * With OppoHelper this exits the ad SDK and leaves it to the game center callback to finish
	 * the activity.
	 */
	public static void onBackPressed()
    {
        mAd.onBackPressed();
    }
    /**
     * Writes to the private UserData file; commit saves synchronously on the calling thread.
     */
    public static void setUserData(String key, String value)
    {
        SharedPreferences preferences = mActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);

        editor.commit();
    }
    /**
     * A missing key yields an empty string.
     */
    public static String getUserData(String key)
    {
        SharedPreferences preferences = mActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
    /**
     * OnlineParam is a separate file from UserData and is read back by GetOnlineParam.
     */
    public static void SaveOnlineParam(String key, String value)
    {
        SharedPreferences preferences = mActivity.getSharedPreferences("OnlineParam", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);

        editor.commit();
    }
    /**
     * Uses the same "OnlineParam" file as the String overload, storing the value as its string.
     */
    public static void SaveOnlineParam(String key, int value)
    {
        SharedPreferences preferences = mActivity.getSharedPreferences("OnlineParam", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, String.valueOf(value));

        editor.commit();
    }
    public static String GetOnlineParam(String key)
    {
        SharedPreferences preferences = mActivity.getSharedPreferences("OnlineParam", Context.MODE_PRIVATE);
        // A missing key yields "none", unlike getUserData.
        return preferences.getString(key, "none");
    }

    public static void exit()
    {

    }
}
