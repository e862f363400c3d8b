package com.rq.plugin;

/**
 * Events an ad helper reports; slotID is one of the AdType labels.
 */
public interface SDKListener
{
    void onVideoAdFinished();
    void onVideoAdClick();
    void onVideoAdStart();
    void onAdLoadStart(String slotID);
    void onAdLoadSuccess(String slotID);
    void onAdLoadFailed(String slotID);
    void onAdShow(String slotID);
    void onAdClose(String slotID);
    void onAdClick(String slotID);
}
