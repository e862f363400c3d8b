package com.rq.ygdbp;

import android.os.Bundle;

import com.rq.plugin.AdManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: starts the plug-in and hands it the activity's lifecycle.
 */
public class MainActivity extends UnityPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AdManager.init(this);
        AdManager.onCreate(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AdManager.onResume(this);
    }

    @Override
    protected void onPause()
    {
        AdManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        AdManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The activity finishes in the game center's exit callback, not here.
        AdManager.onBackPressed();
    }
}
