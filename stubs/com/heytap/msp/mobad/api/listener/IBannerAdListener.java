// Stand-in for the HeyTap mobile ads SDK (ad service): events of one ad.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener
{
    void onAdReady();
    void onAdClose();
    void onAdShow();
    void onAdFailed(int code, String message);
    void onAdFailed(String message);
    void onAdClick();
}
