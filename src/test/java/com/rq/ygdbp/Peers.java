package com.rq.ygdbp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.rq.ygdbp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The plug-in's peers in tests: what it told Unity (as the UnityPlayer stand-in logged it), and
 * WeChat's answer to a sign-in request.
 */
public class Peers
{
    public static final String UNITY = "UnityPlayer";

    /** How many lines logged under tag start with prefix. */
    public static int count(String tag, String prefix)
    {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            n += item.msg.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** Runs the main thread's posted work until tag has logged prefix times; false after 8 s. */
    public static boolean await(String tag, String prefix, int times) throws InterruptedException
    {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20))
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (count(tag, prefix) >= times)
            {
                return true;
            }
        }
        return false;
    }

    /** WeChat's answer to a SendAuth request, sent to the app's WXEntryActivity as WeChat sends it. */
    public static void answerWx(Activity activity, int errCode, String code)
    {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "rqwx";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(activity, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create();
    }
}
