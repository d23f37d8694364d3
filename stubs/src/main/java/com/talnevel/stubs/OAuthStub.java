/*
 * Keeps clients, users and tokens in memory, filled from the oauth.* properties in start() and by
 * issue(). Every request must carry valid client credentials, by Basic header or by client_id and
 * client_secret, before either endpoint is served. Tokens are never removed; expiry is checked
 * only on lookup.
 */
package com.talnevel.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * OAuth2 授权服务（登录服务）的简单替身：
 * POST /oauth/token（grant_type=password|client_credentials，客户端 Basic 认证）签发令牌；
 * POST|GET /oauth/check_token?token=… 按 Spring check_token 格式答 active/user_name/authorities/client_id/scope/exp，
 * 未知或过期的令牌答 400 {"error":"invalid_token"}。stubs.properties 中 oauth.tokens 列出固定测试令牌。
 */
public class OAuthStub implements StandIn {

    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Map<String, String[]> users = new ConcurrentHashMap<>();
    private HttpServer server;

    @Override
    public String name() {
        return "oauth";
    }

    @Override
    public void start(int port) throws Exception {
        // 客户端：id:secret,…  用户：name:password:ROLE_A|ROLE_B,…  固定令牌：token:user:client,…
        for (String c : Stubs.prop("oauth.clients", "").split(",")) {
            String[] kv = c.trim().split(":");
            if (kv.length == 2) {
                clients.put(kv[0], kv[1]);
            }
        }
        for (String u : Stubs.prop("oauth.users", "").split(",")) {
            String[] kv = u.trim().split(":");
            if (kv.length == 3) {
                users.put(kv[0], new String[]{kv[1], kv[2]});
            }
        }
        for (String t : Stubs.prop("oauth.tokens", "").split(",")) {
            String[] kv = t.trim().split(":");
            if (kv.length == 3) {
                tokens.put(kv[0], tokenInfo(kv[1], kv[2], Long.MAX_VALUE / 2000));
            }
        }
        server = StubHttp.serve(port, this::handle);
    }

    @Override
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** 为用户签发令牌（测试可直接调用） */
    public String issue(String user, String clientId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, tokenInfo(user, clientId, System.currentTimeMillis() / 1000 + 3600));
        return token;
    }

    private JSONObject tokenInfo(String user, String clientId, long exp) {
        JSONObject info = new JSONObject(true);
        info.put("active", true);
        info.put("exp", exp);
        info.put("client_id", clientId);
        info.put("scope", Arrays.asList("server"));
        if (user != null && users.containsKey(user)) {
            info.put("user_name", user);
            info.put("authorities", Arrays.asList(users.get(user)[1].split("\\|")));
        } else {
            info.put("authorities", Arrays.asList("ROLE_CLIENT"));
        }
        return info;
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = StubHttp.query(ex);
        if ("POST".equals(ex.getRequestMethod())) {
            params.putAll(StubHttp.params(StubHttp.bodyText(ex), StandardCharsets.UTF_8));
        }
        String clientId = client(ex, params);
        if (clientId == null) {
            StubHttp.json(ex, 401, error("invalid_client", "Bad client credentials"));
            return;
        }
        if (path.endsWith("/oauth/check_token")) {
            JSONObject info = params.get("token") == null ? null : tokens.get(params.get("token"));
            if (info == null || info.getLongValue("exp") < System.currentTimeMillis() / 1000) {
                // An expired token gets the same "Token was not recognised" text as an unknown
                // one, whereas Spring's check_token answers "Token has expired".
                StubHttp.json(ex, 400, error("invalid_token", "Token was not recognised"));
            } else {
                StubHttp.json(ex, 200, info);
            }
        } else if (path.endsWith("/oauth/token")) {
            // The HTTP method is not checked, so GET also issues tokens here; Spring's token
            // endpoint accepts only POST by default.
            String grant = params.get("grant_type");
            String user = params.get("username");
            if ("password".equals(grant) && (user == null || !users.containsKey(user)
                    || !users.get(user)[0].equals(params.get("password")))) {
                StubHttp.json(ex, 400, error("invalid_grant", "Bad credentials"));
                return;
            }
            if (!"password".equals(grant) && !"client_credentials".equals(grant)) {
                StubHttp.json(ex, 400, error("unsupported_grant_type", "Unsupported grant type: " + grant));
                return;
            }
            String token = issue("password".equals(grant) ? user : null, clientId);
            JSONObject out = new JSONObject(true);
            out.put("access_token", token);
            out.put("token_type", "bearer");
            out.put("expires_in", 3600);
            out.put("scope", "server");
            StubHttp.json(ex, 200, out);
        } else {
            StubHttp.json(ex, 404, error("not_found", path));
        }
    }

    /** 客户端凭证：Basic 头或 client_id/client_secret 参数；不符返回 null */
    private String client(HttpExchange ex, Map<String, String> params) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String id = params.get("client_id");
        String secret = params.get("client_secret");
        if (auth != null && auth.startsWith("Basic ")) {
            String[] kv = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            id = kv[0];
            secret = kv.length > 1 ? kv[1] : "";
        }
        return id != null && secret != null && secret.equals(clients.get(id)) ? id : null;
    }

    private static JSONObject error(String code, String description) {
        JSONObject e = new JSONObject(true);
        e.put("error", code);
        e.put("error_description", description);
        return e;
    }
}
