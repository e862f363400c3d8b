// Stand-in for the HeyTap mobile ads SDK (ad service): a rewarded video, watched to the end and
// closed by the player without a click on the ad.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends StubAd
{
    private final IRewardVideoAdListener mListener;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener)
    {
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params)
    {
        loadAd();
    }

    void onLoaded()
    {
        mListener.onAdSuccess();
    }

    void onFailed(int code, String message)
    {
        mListener.onAdFailed(code, message);
    }

    void onShown()
    {
        mListener.onVideoPlayStart();
        mListener.onVideoPlayComplete();
        mListener.onVideoPlayClose(0);
    }
}
