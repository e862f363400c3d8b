// Stand-in for the HeyTap mobile ads SDK (ad service): a video interstitial, shown and closed as
// the static one.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends InterstitialAd
{
    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener)
    {
        super(activity, posId);
        setAdListener(listener);
    }
}
