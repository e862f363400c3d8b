// Stand-in for the HeyTap mobile ads SDK (ad service): events of a video interstitial.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IInterstitialAdListener
{
    void onVideoPlayComplete();
}
