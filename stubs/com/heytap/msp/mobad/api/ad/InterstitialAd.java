// Stand-in for the HeyTap mobile ads SDK (ad service): a static interstitial.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends StubAd
{
    private IInterstitialAdListener mListener;

    public InterstitialAd(Activity activity, String posId)
    {
    }

    public void setAdListener(IInterstitialAdListener listener)
    {
        mListener = listener;
    }

    void onLoaded()
    {
        mListener.onAdReady();
    }

    void onFailed(int code, String message)
    {
        mListener.onAdFailed(code, message);
    }

    void onShown()
    {
        // Here the close follows the show at once; in the real SDK the close comes only when the
        // player dismisses the ad.
        mListener.onAdShow();
        mListener.onAdClose();
    }
}
