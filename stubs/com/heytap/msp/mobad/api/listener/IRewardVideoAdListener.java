// Stand-in for the HeyTap mobile ads SDK (ad service): events of a rewarded video.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener
{
    void onAdSuccess();
    void onAdFailed(String message);
    void onAdFailed(int code, String message);
    void onAdClick(long clickTime);
    void onVideoPlayStart();
    void onVideoPlayComplete();
    void onVideoPlayError(String message);
    void onVideoPlayClose(long playTime);
    void onLandingPageOpen();
    void onLandingPageClose();
    void onReward(Object... data);
}
