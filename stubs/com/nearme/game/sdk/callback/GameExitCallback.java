// Stand-in for the game center SDK (sign-in service): called once the player confirms leaving.
package com.nearme.game.sdk.callback;

public interface GameExitCallback
{
    void exitGame();
}
