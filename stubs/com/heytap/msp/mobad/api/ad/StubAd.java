// Stand-in for the HeyTap mobile ads SDK (ad service): what every ad kind shares. Results are posted
// to the main thread, never given from inside loadAd or showAd, and none reaches a destroyed ad.
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;

abstract class StubAd
{
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private volatile boolean mReady = false;
    private volatile boolean mDestroyed = false;

    abstract void onLoaded();
    abstract void onFailed(int code, String message);
    abstract void onShown();

    public void loadAd()
    {
        post(() -> {
            mReady = MobAdManager.isFilled();
            if (mReady)
            {
                onLoaded();
            }
            else
            {
                onFailed(MobAdManager.NO_FILL, "no fill");
            }
        });
    }

    public boolean isReady()
    {
        return mReady;
    }

    /** A ready ad is shown once and closed by the player. */
    public void showAd()
    {
        if (mReady)
        {
            mReady = false;
            post(this::onShown);
        }
    }

    public void destroyAd()
    {
        mDestroyed = true;
        mReady = false;
    }

    private void post(Runnable result)
    {
        sMain.post(() -> {
            if (!mDestroyed)
            {
                result.run();
            }
        });
    }
}
