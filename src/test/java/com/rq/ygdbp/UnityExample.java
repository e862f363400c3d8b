/*
 * Plays a whole session against the stubs and prints it. Each step prints the call, waits until
 * Unity's success count reaches the given total, then prints only the Unity messages logged since
 * the previous step. The totals grow by one per show, because every shown ad is reloaded after its
 * close, starting from five loads at launch. Sign-in runs against a local WxWebServer built with
 * the app's own id and secret, so it succeeds.
 */
package com.rq.ygdbp;

import static com.rq.ygdbp.Peers.UNITY;
import static com.rq.ygdbp.Peers.await;

import android.view.ViewGroup;

import com.rq.plugin.AdManager;
import com.example.rqWx.RqWx;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import wxweb.WxWebServer;

/**
 * Starts the game and plays Unity's part, printing each message the plug-in sends Unity.
 * Run with: mvn -B test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample
{
    /**
     * How many Unity messages have been printed already; step prints from this index and then
     * moves it to the end.
     */
    private int printed = 0;

    private void step(String call, String awaited, int times) throws Exception
    {
        System.out.println("> " + call);
        // The result is ignored, so a step that times out after 8 s still prints whatever arrived.
        await(UNITY, awaited, times);
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag(UNITY);
        for (ShadowLog.LogItem item : messages.subList(printed, messages.size()))
        {
            System.out.println("  Unity got: " + item.msg);
        }
        printed = messages.size();
    }

    @Test
    public void play() throws Exception
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five successes at launch: the four slots, with the rewarded video loaded twice.
        step("MainActivity started", "AdManager OnAdLoadSuccess", 5);
        AdManager.ShowBanner(false);
        System.out.println("> ShowBanner(false): banner visible " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).isShown());
        AdManager.ShowInterstitial();
        step("ShowInterstitial()", "AdManager OnAdLoadSuccess", 6);
        AdManager.ShowImageInterstitial();
        step("ShowImageInterstitial()", "AdManager OnAdLoadSuccess", 7);
        System.out.println("> HasVideo(): " + AdManager.HasVideo());
        AdManager.ShowVideo();
        step("ShowVideo()", "AdManager OnAdLoadSuccess", 8);
        AdManager.setUserData("name", "player");
        AdManager.SaveOnlineParam("level", 5);
        System.out.println("> getUserData(\"name\"): " + AdManager.getUserData("name") + ", GetOnlineParam(\"level\"): " + AdManager.GetOnlineParam("level"));
        WxWebServer wechat = new WxWebServer(activity.getString(R.string.wx_app_id), activity.getString(R.string.wx_app_secret));
        RqWx.apiBase = wechat.base();
        AdManager.LoginWx();
        Peers.answerWx(activity, BaseResp.ErrCode.ERR_OK, "demo");
        step("LoginWx(), WeChat answers with code \"demo\"", "AdManager OnWxLogin", 1);
        wechat.stop();
        AdManager.onBackPressed();
        System.out.println("> onBackPressed(): finishing " + activity.isFinishing());
    }
}
