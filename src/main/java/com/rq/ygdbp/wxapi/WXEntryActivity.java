/*
 * WeChat opens this activity with its answer in the intent. onCreate lets RqWx's shared api parse
 * the intent and call onReq or onResp, then finishes. onResp passes only sign-in answers on.
 * RqWx.initWx must already have run, because api is read from the shared instance.
 */
package com.rq.ygdbp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.rqWx.RqWx;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat answers: hands a sign-in answer to RqWx and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RqWx.instance.api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req)
    {
    }

    @Override
    public void onResp(BaseResp resp)
    {
        if (resp instanceof SendAuth.Resp)
        {
            RqWx.instance.onAuthResp((SendAuth.Resp) resp);
        }
    }
}
