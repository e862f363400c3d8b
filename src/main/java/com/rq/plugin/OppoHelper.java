/*
 * Implements the ad helper on a mobile ad SDK and a game center SDK, managing a banner, a reward
 * video, an image interstitial and a video interstitial. init starts both SDKs with a context.
 * onCreate calls super.onCreate, requests verified info and starts loading all four ads on
 * mActivity. Each ad lives in a field built lazily by its load method, and its SDK listener
 * reports to mAdListener with an AdType label and then retries, reloads or drops the object. The
 * load methods call mAdListener without a null check, so the listener must be set before onCreate,
 * and reloadVideo runs loadVideo on a Timer thread.
 */
package com.rq.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;

public class OppoHelper extends AdHelperBase
{
    private static final String Tag = "OppoHelper";

    /**
     * AdManager calls this before onCreate, so both SDKs are started before any ad object is
     * built.
     */
    public void init(Context context)
    {
        GameCenterSDK.init("YOUR_GAME_CENTER_APP_SECRET", context);
        InitParams params = new InitParams.Builder().setDebug(false).build();//是否是调试模式
        MobAdManager.getInstance().init(context, "YOUR_MOB_AD_APP_ID", params);
    }
	
	public OppoHelper()
	{}

    public void onCreate(Activity activity)
    {
        super.onCreate(activity);
        initUnion();
        initAd();
    }
    /**
     * The outcome changes no state: a non-numeric result only prints a stack trace, and onFailure
     * does nothing.
     */
    private void initUnion()
    {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                try
                {
                    // result is only checked for being a number
                    Integer.parseInt(result);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String message, int code)
            {

            }
        });
    }
    /**
     * Each load reports onAdLoadStart, so the listener hears starts for Banner, Video,
     * Interstitial and VideoInterstitial in that order.
     */
    private void initAd()
	{
        loadBanner();
        loadVideo();
        loadInterstitial();
        loadVideoInterstitial();
    }
	
    private boolean mIsVideoReady = false;
    /**
     * Readiness comes from the SDK's isReady. Example: with no ad loaded and no reload pending,
     * this schedules loadVideo in 3000 ms and returns false; a call one second later also returns
     * false but schedules nothing, since mVideoLoading is still true.
     */
    public boolean HasVideo()
	{
        if(mRewardVideoAd == null || !mRewardVideoAd.isReady())
        {
            reloadVideo(3000);
        }
        return mRewardVideoAd != null && mRewardVideoAd.isReady();
    }

    /**
     * Stops a second reload from being queued while one is pending. reloadVideo sets it; load
     * success, load failure, play error and close clear it. A direct loadVideo call does not set
     * it.
     */
    private boolean mVideoLoading = false;
    /**
     * Each call makes its own Timer, and the task runs loadVideo on that timer's background
     * thread, so the load and its onAdLoadStart report start there and not on the UI thread.
     */
    private void reloadVideo(long time)
    {
        if (mVideoLoading)
        {
            return;
        }
        mVideoLoading = true;
        final java.util.Timer timer = new java.util.Timer();
        java.util.TimerTask task = new java.util.TimerTask() {
            public void run() {
                // Ends the timer's thread after this one task.
                timer.cancel();
                loadVideo();
            }
        };
        timer.schedule(task, time);
    }

    public void LoadVideo()
    {
        loadVideo();
    }

    private RewardVideoAd mRewardVideoAd = null;
    private boolean mVideoComplete = false;
    /**
     * The RewardVideoAd and its listener are built once and reused. Every call then requests a new
     * ad and reports onAdLoadStart, whether or not an ad is already loaded or loading.
     */
    private void loadVideo()
    {
        if (mRewardVideoAd == null)
        {
            mRewardVideoAd = new RewardVideoAd(mActivity,"319135",new IRewardVideoAdListener()
            {
                @Override
                public void onAdSuccess()
                {
                    Log.e(Tag, "Video onAdSuccess");
                    // Clearing mVideoLoading lets a later miss in HasVideo schedule a reload
                    // again.
                    mIsVideoReady = true;
                    mVideoLoading = false;

                    mAdListener.onAdLoadSuccess(AdType.Video);
                }
                @Override
                public void onAdFailed(String message)
                {

                }
                // mVideoLoading is cleared before reloadVideo, which would otherwise return early,
                // so every failure retries after 3000 ms with no limit on retries.
                @Override
                public void onAdFailed(int errorCode, String message)
                {
                    Log.e(Tag, "Video Failed:" + errorCode + message);
                    mIsVideoReady = false;
                    mVideoLoading = false;
                    mAdListener.onAdLoadFailed(AdType.Video);

                    reloadVideo(3000);
                }
                @Override
                public void onAdClick(long clickTime)
                {
                    if (mAdListener != null)
                    {
                        mAdListener.onVideoAdClick();
                        mAdListener.onAdClick(AdType.Video);
                    }
                }
                @Override
                public void onVideoPlayStart() {
                    if (mAdListener != null) {
                        mAdListener.onAdShow(AdType.Video);
                        mAdListener.onVideoAdStart();
                    }
                }
                @Override
                public void onVideoPlayComplete() {
                    Log.e(Tag, "Video onVideoPlayComplete" );
                    // Only sets a flag. The reward reaches Unity in onVideoPlayClose.
                    mVideoComplete = true;
                }

                // Only clears the loading flag and schedules no reload; the next load comes from
                // HasVideo or ShowVideo.
                @Override
                public void onVideoPlayError(String message)
                {
                    mVideoLoading = false;
                }
                // Unity gets OnAdClose before OnVideoFinished. The reward fires only if
                // onVideoPlayComplete set mVideoComplete during this showing, and the reset keeps
                // a later unfinished video from paying out. The 1000 ms reload fetches the next
                // video.
                @Override
                public void onVideoPlayClose(long l) {
                    Log.e(Tag, "Video onVideoPlayClose" );
                    mVideoLoading = false;
                    reloadVideo(1000);
                    mAdListener.onAdClose(AdType.Video);
                    if (mVideoComplete && mAdListener != null) {
                        mAdListener.onVideoAdFinished();
                        mVideoComplete = false;
                    }
                }
                @Override
                public void onLandingPageOpen() {
                }
                @Override
                public void onLandingPageClose() {
                    Log.e(Tag, "Video onLandingPageClose" );
                }
                @Override
                public void onReward(Object... objects) {
                    Log.e(Tag, "Video onReward" );
                }
            });
        }
        RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(params);
        mAdListener.onAdLoadStart(AdType.Video);
    }

    /**
     * Resets mVideoComplete first so that a completion from an earlier showing cannot reward this
     * one. A ready ad is shown and mIsVideoReady cleared. When the ad is not ready, the HasVideo
     * call has already scheduled a reload and left mVideoLoading true, and nothing is shown, so
     * the caller must try again after a load succeeds.
     */
    public void ShowVideo()
	{
        mVideoComplete = false;
        if(mRewardVideoAd != null)
        {
            if(HasVideo())
            {
                mIsVideoReady = false;
                mRewardVideoAd.showAd();
            }
            else
            {
                if(!mVideoLoading)
                {
                    loadVideo();
                }
            }
        }
        else
        {
            if(!mVideoLoading)
            {
                loadVideo();
            }
        }
    }


    /**
     * Built once by loadBanner and destroyed on load failure or in onDestroy.
     */
    private BannerAd mBannerAd = null;
    /**
     * The activity's content frame; the banner view is added to it and removed from it.
     */
    private FrameLayout mBannerLayout = null;
    private View mBannerView = null;
    /**
     * Records that a banner was asked for, so that onAdReady can show one that finishes loading
     * later; HideBanner clears it.
     */
    private boolean mShowBanner = false;

    /**
     * Builds the BannerAd only when none exists and attaches its view to the content frame; every
     * call then starts a load. A failure destroys the object and retries after 5000 ms, with no
     * limit on retries.
     */
    private void loadBanner()
    {
        if (mBannerAd == null)
        {
            mBannerLayout = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            mBannerAd = new BannerAd(mActivity,"319129");
            mBannerAd.setAdListener(new IBannerAdListener()
            {
                @Override
                public void onAdReady() {
                    mAdListener.onAdLoadSuccess(AdType.Banner);
                    // mBannerView is set by this point, so ShowBanner(false) only makes the view
                    // visible.
                    if (mShowBanner)
                    {
                        ShowBanner(false);
                    }
                }

                @Override
                public void onAdClose() {
                    mAdListener.onAdClose(AdType.Banner);
                }

                @Override
                public void onAdShow() {
                    mAdListener.onAdShow(AdType.Banner);
                }

                @Override
                public void onAdFailed(int errorCode, String message)
                {
                    Log.e(Tag, "Banner Failed:" + errorCode + message);
                    // Posting on the content frame runs the retry on the UI thread.
                    mBannerLayout.postDelayed(() -> loadBanner(), 5000);
                    mAdListener.onAdLoadFailed(AdType.Banner);
                    // A failed banner is destroyed and nulled, and its view removed, so the
                    // loadBanner above builds a fresh one in 5000 ms.
                    mBannerAd.destroyAd();
                    mBannerAd = null;
                    mBannerLayout.removeView(mBannerView);
                }
                @Override
                public void onAdFailed(String message){

                }

                @Override
                public void onAdClick() {
                    if (mAdListener != null){
                        mAdListener.onAdClick(AdType.Banner);
                    }
                }
            });
            // getAdView may return null. Then nothing is attached, and ShowBanner keeps calling
            // loadBanner instead of showing.
            mBannerView = mBannerAd.getAdView();
            if (mBannerView != null)
            {
                mBannerLayout.addView(mBannerView);
                // The new view starts GONE; onAdReady shows it if ShowBanner asked.
                mBannerView.setVisibility(View.GONE);
            }
        }
        if (mBannerAd != null)
        {
            mBannerAd.loadAd();
            mAdListener.onAdLoadStart(AdType.Banner);
        }
    }
    public boolean HasBanner()
    {
        return true;
    }
    /**
     * With no view yet, the request is remembered and a load is started. An existing view is made
     * visible at once, whether or not its ad has loaded.
     */
    public void ShowBanner(boolean bLeft)
    {
        mShowBanner = true;
        if (mBannerView == null)
        {
            loadBanner();
        }
        else
        {
            mBannerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Clearing mShowBanner keeps a later onAdReady from showing the banner again.
     */
    public void HideBanner()
    {
        mShowBanner = false;
        if (mBannerView != null)
        {
            mBannerView.setVisibility(View.GONE);
        }
    }


    /**
     * Static, unlike the banner and video fields, so every OppoHelper instance shares them.
     */
    private static InterstitialAd mInterstitialAd = null;
    private static InterstitialVideoAd mInterstitialVideoAd = null;

    /**
     * Closing an interstitial destroys it and loads a fresh one at once. A failure destroys it
     * without a retry, so the next ShowInterstitial starts a load instead of showing.
     */
    private void loadInterstitial()
    {
        if (mInterstitialAd == null)
        {
            mInterstitialAd = new InterstitialAd(mActivity,"319130");
            mInterstitialAd.setAdListener(new IInterstitialAdListener()
            {
                @Override
                public void onAdReady() {
                    mAdListener.onAdLoadSuccess(AdType.Interstitial);
                }

                @Override
                public void onAdClose() {
                    mAdListener.onAdClose(AdType.Interstitial);
                    mInterstitialAd.destroyAd();
                    mInterstitialAd = null;

                    loadInterstitial();
                }

                @Override
                public void onAdShow() {
                    mAdListener.onAdShow(AdType.Interstitial);
                }

                @Override
                public void onAdFailed(int errorCode, String message)
                {
                    Log.e(Tag, "Interstitial Failed:" + errorCode + message);
                    mAdListener.onAdLoadFailed(AdType.Interstitial);
                    mInterstitialAd.destroyAd();
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailed(String message) {

                }

                @Override
                public void onAdClick() {
                    mAdListener.onAdClick(AdType.Interstitial);
                }
            });
        }
        if (mInterstitialAd != null)
        {
            mInterstitialAd.loadAd();
            mAdListener.onAdLoadStart(AdType.Interstitial);
        }

    }
    /**
     * A null field means nothing was loaded or the last load failed; this call then only loads,
     * and showing takes another call.
     */
    public void ShowInterstitial()
    {
        if (mInterstitialAd == null)
        {
            this.loadInterstitial();
        }
        else
        {
            mInterstitialAd.showAd();
        }
    }

    /**
     * Same lifecycle as loadInterstitial, applied to the InterstitialVideoAd: it is rebuilt and
     * reloaded after close, and dropped without a retry after a failure.
     */
    public void loadVideoInterstitial()
    {
        if (mInterstitialVideoAd == null)
        {
            mInterstitialVideoAd = new InterstitialVideoAd(mActivity,"319132",new IInterstitialVideoAdListener()
            {
                @Override
                public void onAdReady() {
                    mAdListener.onAdLoadSuccess(AdType.VideoInterstitial);
                }

                @Override
                public void onAdClose() {
                    mAdListener.onAdClose(AdType.VideoInterstitial);
                    mInterstitialVideoAd.destroyAd();
                    mInterstitialVideoAd = null;

                    loadVideoInterstitial();
                }

                @Override
                public void onAdShow() {
                    mAdListener.onAdShow(AdType.VideoInterstitial);
                }

                @Override
                public void onAdFailed(int errorCode, String message) {
                    Log.e(Tag, "VideoInterstitial Failed:" + errorCode + message);
                    mAdListener.onAdLoadFailed(AdType.VideoInterstitial);
                    mInterstitialVideoAd.destroyAd();
                    mInterstitialVideoAd = null;
                }

                @Override
                public void onAdFailed(String message) {

                }
                @Override
                public void onVideoPlayComplete() {}

                @Override
                public void onAdClick() {
                    mAdListener.onAdClick(AdType.VideoInterstitial);
                }
            });
        }
        if (mInterstitialVideoAd != null)
        {
            mInterstitialVideoAd.loadAd();
            mAdListener.onAdLoadStart(AdType.VideoInterstitial);
        }

    }
    /**
     * Shows mInterstitialVideoAd, the ad that loadVideoInterstitial manages; mInterstitialAd is
     * shown only by ShowInterstitial. When the field is null, this loads instead of showing.
     */
    public void ShowImageInterstitial()
    {
        if (mInterstitialVideoAd == null)
        {
            this.loadVideoInterstitial();
        }
        else
        {
            mInterstitialVideoAd.showAd();
        }
    }

    public void ShowSplash()
    {
    }


    /**
     * The ad SDK exits first; the activity finishes only when the game center calls the onExit
     * callback.
     */
    public void onBackPressed()
	{
        MobAdManager.getInstance().exit(mActivity);
        GameCenterSDK.getInstance().onExit(mActivity, () -> { mActivity.finish(); });
    }
	public void onResume()
	{
    }
	public void onPause()
	{
    }
	public void onDestroy()
	{
        // After this, HasVideo or ShowVideo recreate the reward video on next use.
        if (mBannerAd != null)
        {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        if (mRewardVideoAd != null)
        {
            mRewardVideoAd.destroyAd();
            mRewardVideoAd = null;
        }
        // The static interstitial fields are nulled as well, so ShowInterstitial and
        // ShowImageInterstitial rebuild them on next use for every instance.
        if (mInterstitialAd != null)
        {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
        if (mInterstitialVideoAd != null)
        {
            mInterstitialVideoAd.destroyAd();
            mInterstitialVideoAd = null;
        }
    }

    /**
     * The playable banner calls reuse the ordinary banner, so ShowPlayableBanner behaves like
     * ShowBanner(false).
     */
    public void HidePlayableBanner()
    {
        HideBanner();
    }
	public void ShowPlayableBanner()
	{
        this.ShowBanner(false);
    }
}
