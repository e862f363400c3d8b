// Stand-in for the HeyTap mobile ads SDK (ad service): options of a rewarded video load.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams
{
    public static class Builder
    {
        public Builder setFetchTimeout(long fetchTimeout)
        {
            return this;
        }

        public RewardVideoAdParams build()
        {
            return new RewardVideoAdParams();
        }
    }
}
