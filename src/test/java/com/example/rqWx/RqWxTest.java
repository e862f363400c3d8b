/*
 * Drives WeChat sign-in end to end. start launches MainActivity, points RqWx at a local
 * WxWebServer that accepts the given secret, and calls AdManager.LoginWx. answerWx then plays
 * WeChat's reply. The token exchange runs on RqWx's worker thread, so Unity's result is awaited
 * rather than checked at once.
 */
package com.example.rqWx;

import static com.rq.ygdbp.Peers.UNITY;
import static com.rq.ygdbp.Peers.answerWx;
import static com.rq.ygdbp.Peers.await;
import static com.rq.ygdbp.Peers.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rq.plugin.AdManager;
import com.rq.ygdbp.MainActivity;
import com.rq.ygdbp.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wxweb.WxWebServer;

@RunWith(RobolectricTestRunner.class)
public class RqWxTest
{
    private MainActivity activity;
    private WxWebServer server;

    /** Starts the game with WeChat's web API at a stand-in that accepts secret. */
    private void start(String secret) throws Exception
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server = new WxWebServer(activity.getString(R.string.wx_app_id), secret);
        // Set before any answer is sent, because RqWx's get reads apiBase when the worker thread
        // sends the request.
        RqWx.apiBase = server.base();
        AdManager.LoginWx();
    }

    @After
    public void tearDown()
    {
        AdManager.onDestroy(activity);
        server.stop();
    }

    @Test
    public void signInGivesUnityTheUserInfo() throws Exception
    {
        // The app's own secret matches the server, so both requests succeed; code c1 yields
        // openid-c1 and nickname player c1.
        start(RuntimeEnvironment.getApplication().getString(R.string.wx_app_secret));
        answerWx(activity, BaseResp.ErrCode.ERR_OK, "c1");
        assertTrue(await(UNITY, "AdManager OnWxLogin ", 1));
        assertEquals(1, count(UNITY, "AdManager OnWxLogin {\"openid\":\"openid-c1\",\"nickname\":\"player c1\"}"));
    }

    @Test
    public void cancelledOrRefusedSignInGivesUnityNothing() throws Exception
    {
        // The server expects a different secret from the one the app sends, so the exchange of c2
        // is refused at the token step.
        start("another secret");
        answerWx(activity, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // Counted without waiting, because a refused answer is logged inside answerWx itself,
        // before any thread starts.
        assertEquals(1, count("RqWx", "auth refused"));
        answerWx(activity, BaseResp.ErrCode.ERR_OK, "c2");
        assertTrue(await("RqWx", "token refused", 1));
        assertEquals(0, count(UNITY, "AdManager OnWxLogin"));
    }
}
