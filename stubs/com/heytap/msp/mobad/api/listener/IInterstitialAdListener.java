// Stand-in for the HeyTap mobile ads SDK (ad service): events of an interstitial, the banner's set.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener extends IBannerAdListener
{
}
