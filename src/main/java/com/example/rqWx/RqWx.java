/*
 * Signs a player in with WeChat. initWx must run first: it stores the app id and secret and
 * registers the shared api that wxBind and WXEntryActivity use. wxBind sends the authorization
 * request. WeChat's answer comes back through WXEntryActivity to onAuthResp, which makes two GET
 * requests against apiBase on a worker thread. Only user info without an errcode key is passed on;
 * every refusal or exception is only logged.
 */
package com.example.rqWx;

import android.app.Activity;
import android.util.Log;

import com.rq.plugin.AdManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * WeChat sign-in: asks WeChat for an authorization code, trades it on WeChat's web API for a token
 * and the user's info, and hands that info's JSON to AdManager.onLoginWx.
 */
public class RqWx
{
    private static final String Tag = "RqWx";
    /**
     * The single shared instance, so WXEntryActivity reaches the api and onAuthResp registered by
     * initWx.
     */
    public static RqWx instance = new RqWx();
    /** Base address of WeChat's web API. */
    public static String apiBase = "https://api.weixin.qq.com/";

    public IWXAPI api = null;
    private String mAppId = null;
    private String mAppSecret = null;

    public void initWx(Activity activity, String appId, String appSecret)
    {
        mAppId = appId;
        mAppSecret = appSecret;
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
    }

    public void wxBind(Activity activity)
    {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what lets the later sns/userinfo request return the
        // profile, not only the openid.
        req.scope = "snsapi_userinfo";
        req.state = "rqwx";
        api.sendReq(req);
    }

    /**
     * WeChat's answer to wxBind, handed on by WXEntryActivity. Only an accepted answer signs in.
     */
    public void onAuthResp(SendAuth.Resp resp)
    {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK)
        {
            Log.e(Tag, "auth refused: " + resp.errCode);
            return;
        }
        final String code = resp.code;
        // Android forbids network calls on the main thread, so both requests run here, and
        // AdManager.onLoginWx is called from this worker thread.
        new Thread(() -> {
            try
            {
                JSONObject token = new JSONObject(get("sns/oauth2/access_token?appid=" + encode(mAppId) + "&secret=" + encode(mAppSecret)
                        + "&code=" + encode(code) + "&grant_type=authorization_code"));
                if (!token.has("access_token"))
                {
                    Log.e(Tag, "token refused: " + token);
                    return;
                }
                String userInfo = get("sns/userinfo?access_token=" + encode(token.getString("access_token")) + "&openid=" + encode(token.getString("openid")));
                // WeChat reports errors in an ordinary JSON body, so an errcode key, not the HTTP
                // status, marks a failure.
                if (new JSONObject(userInfo).has("errcode"))
                {
                    Log.e(Tag, "user info refused: " + userInfo);
                    return;
                }
                AdManager.onLoginWx(userInfo);
            }
            catch (Exception e)
            {
                Log.e(Tag, "sign-in failed", e);
            }
        }).start();
    }

    private static String encode(String value) throws Exception
    {
        // Form-encodes each value, so a character such as & or = in a code, secret or token cannot
        // split the query.
        return URLEncoder.encode(value, "UTF-8");
    }

    private static String get(String path) throws Exception
    {
        try (InputStream in = new URL(apiBase + path).openStream())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
            {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8, so nicknames outside ASCII come through intact.
            return out.toString("UTF-8");
        }
    }
}
