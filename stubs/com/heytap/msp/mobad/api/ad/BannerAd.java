// Stand-in for the HeyTap mobile ads SDK (ad service): a banner whose view is a placeholder bar,
// 50dp high at the bottom of its parent, with the word "Ad".
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends StubAd
{
    private final TextView mView;
    private IBannerAdListener mListener;

    public BannerAd(Activity activity, String posId)
    {
        mView = new TextView(activity);
        mView.setText("Ad");
        mView.setGravity(Gravity.CENTER);
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(Color.rgb(21, 101, 192));
        int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        mView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void setAdListener(IBannerAdListener listener)
    {
        mListener = listener;
    }

    public View getAdView()
    {
        return mView;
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
    }
}
