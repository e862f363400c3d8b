// Stand-in for WeChat's web API (sign-in service): an HTTP server on 127.0.0.1 that serves
// /sns/oauth2/access_token and /sns/userinfo for one app id and secret. The token and openid are
// made from the code; a wrong app id or secret, an empty code or an unknown token gets an errcode.
package wxweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WxWebServer
{
    private final HttpServer mServer;
    private final Map<String, String> mOpenIds = new ConcurrentHashMap<>();

    public WxWebServer(String appId, String appSecret) throws IOException
    {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/sns/oauth2/access_token", exchange -> {
            Map<String, String> query = query(exchange);
            String code = query.getOrDefault("code", "");
            Map<String, Object> answer = new LinkedHashMap<>();
            if (!appId.equals(query.get("appid")) || !appSecret.equals(query.get("secret")))
            {
                answer.put("errcode", 40125);
                answer.put("errmsg", "invalid appid or secret");
            }
            else if (code.isEmpty() || !"authorization_code".equals(query.get("grant_type")))
            {
                answer.put("errcode", 40029);
                answer.put("errmsg", "invalid code");
            }
            else
            {
                // Token and openid are derived from the code, so a code can be exchanged again for
                // the same token; WeChat accepts a code only once.
                String token = "token-" + code;
                mOpenIds.put(token, "openid-" + code);
                answer.put("access_token", token);
                answer.put("expires_in", 7200);
                answer.put("openid", "openid-" + code);
                answer.put("scope", "snsapi_userinfo");
            }
            send(exchange, answer);
        });
        mServer.createContext("/sns/userinfo", exchange -> {
            Map<String, String> query = query(exchange);
            String openId = mOpenIds.get(query.getOrDefault("access_token", ""));
            Map<String, Object> answer = new LinkedHashMap<>();
            if (openId == null || !openId.equals(query.get("openid")))
            {
                answer.put("errcode", 40014);
                answer.put("errmsg", "invalid access_token");
            }
            else
            {
                // Only openid and nickname are returned, whereas WeChat's userinfo also carries
                // fields such as sex, headimgurl and unionid.
                answer.put("openid", openId);
                answer.put("nickname", "player " + openId.substring("openid-".length()));
            }
            send(exchange, answer);
        });
        mServer.start();
    }

    /** The address to give RqWx.apiBase. */
    public String base()
    {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop()
    {
        mServer.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange)
    {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, Map<String, Object> answer) throws IOException
    {
        byte[] body = new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
