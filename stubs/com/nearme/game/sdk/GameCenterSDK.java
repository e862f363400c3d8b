// Stand-in for the game center SDK (sign-in service). No player is signed in, so verified info
// fails; leaving the game is confirmed at once, as by a player who taps "exit".
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK
{
    private static final GameCenterSDK sInstance = new GameCenterSDK();

    public static void init(String appSecret, Context context)
    {
    }

    public static GameCenterSDK getInstance()
    {
        return sInstance;
    }

    public void doGetVerifiedInfo(ApiCallback callback)
    {
        callback.onFailure("not signed in", -1);
    }

    public void onExit(Activity activity, GameExitCallback callback)
    {
        callback.exitGame();
    }
}
