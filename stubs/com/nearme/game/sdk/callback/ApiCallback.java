// Stand-in for the game center SDK (sign-in service): the answer to a game center request.
package com.nearme.game.sdk.callback;

public interface ApiCallback
{
    void onSuccess(String result);
    void onFailure(String message, int code);
}
