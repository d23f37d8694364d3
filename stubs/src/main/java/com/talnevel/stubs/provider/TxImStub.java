/*
 * Answers Tencent Cloud IM REST calls from in-memory accounts, friends and messages after checking
 * the administrator UserSig, and posts a friend-add callback; unlike the real service it never
 * delivers messages to any client, keeps no login or online state, and loses all data when the
 * process stops.
 */
package com.talnevel.stubs.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talnevel.stubs.StubHttp;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Inflater;

/**
 * 替身：腾讯云 IM 服务端 REST API（v4/...），端口见 stubs.properties（txim.port）。
 * 每个请求的查询串须带 sdkappid、identifier（App 管理员）、usersig、random、contenttype=json；usersig 按腾讯 UserSig v2 规则
 * 解开（Base64 变体 +→*、/→-、=→_，zlib 解压，JSON），用密钥重算 HMAC-SHA256
 * ("TLS.identifier:…\nTLS.sdkappid:…\nTLS.time:…\nTLS.expire:…\n") 比对，并查 identifier、sdkappid 与有效期；
 * 不过答 ActionStatus=FAIL（70001 过期、70003 无法解析、70009 校验失败、70013 身份不符、70014 sdkappid 不符）。
 * 账号、资料、好友、消息都记在内存，应答按腾讯格式从中算出。好友添加/导入成功后，若设置了 txim.callback-url
 * （或 callbackUrl 字段），以腾讯回调格式（查询串 SdkAppid、CallbackCommand=Sns.CallbackFriendAdd…）把 PairList 发过去。
 */
public class TxImStub extends ProviderStub {

    private long sdkappid;
    private String key;
    private String admin;
    /** 好友添加回调地址（007 的 /callback/txImCallback），null 不回调 */
    public volatile String callbackUrl;
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JSONObject>> friends = new ConcurrentHashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();

    @Override
    public String name() {
        return "txim";
    }

    @Override
    public void start(int port) throws Exception {
        sdkappid = Long.parseLong(conf("sdkappid", "1400000001"));
        key = conf("key", "timtestsecretkey0001");
        admin = conf("admin-no", "administrator");
        callbackUrl = notifyUrl("callback-url", "off");
        accounts.put(admin, new JSONObject().fluentPut("UserID", admin));
        super.start(port);
    }

    /** 发给某账号的单聊消息 */
    public synchronized List<JSONObject> messagesTo(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : messages) {
            if (userId.equals(m.getString("To_Account"))) {
                list.add(m);
            }
        }
        return list;
    }

    /** 账号是否已导入 */
    public boolean has(String userId) {
        return userId != null && accounts.containsKey(userId);
    }

    @Override
    protected void handle(HttpExchange ex, String path) throws Exception {
        Map<String, String> q = StubHttp.query(ex);
        JSONObject req = JSON.parseObject(StubHttp.bodyText(ex));
        JSONObject res = new JSONObject(true);
        res.put("ActionStatus", "OK");
        res.put("ErrorCode", 0);
        res.put("ErrorInfo", "");
        String err = checkSig(q);
        if (err != null) {
            fail(res, Integer.parseInt(err.substring(0, 5)), err.substring(6));
        } else if (req == null) {
            fail(res, 90001, "JSON 格式解析失败");
        } else {
            route(path.replaceFirst("^/?v4/", ""), req, res);
        }
        StubHttp.json(ex, 200, res.toJSONString());
    }

    private void route(String api, JSONObject req, JSONObject res) throws Exception {
        JSONArray results = new JSONArray();
        switch (api) {
            case "im_open_login_svc/account_import":
                if (blank(req.getString("UserID"))) {
                    fail(res, 70402, "参数非法，UserID 为空");
                } else {
                    accounts.put(req.getString("UserID"), req);
                }
                break;
            case "im_open_login_svc/account_delete":
            case "im_open_login_svc/account_check":
                boolean delete = api.endsWith("delete");
                for (Object o : array(req, delete ? "DeleteItem" : "CheckItem")) {
                    String id = ((JSONObject) o).getString("UserID");
                    JSONObject item = new JSONObject(true).fluentPut("UserID", id).fluentPut("ResultCode", 0).fluentPut("ResultInfo", "");
                    if (delete && id != null) {
                        accounts.remove(id);
                        friends.remove(id);
                    } else if (!delete) {
                        item.put("AccountStatus", has(id) ? "Imported" : "NotImported");
                    }
                    results.add(item);
                }
                res.put("ResultItem", results);
                break;
            case "im_open_login_svc/kick":
                // Kick only checks that the account is imported and changes nothing, whereas the
                // real service forces that user's sessions offline.
                if (!has(req.getString("UserID"))) {
                    fail(res, 70107, "UserID 不存在");
                }
                break;
            case "openim/query_online_status":
                JSONArray errors = new JSONArray();
                for (Object id : array(req, "To_Account")) {
                    if (has(String.valueOf(id))) {
                        // Every imported account is reported as Offline, whereas the real service
                        // reports each user's actual online state.
                        results.add(new JSONObject(true).fluentPut("To_Account", id).fluentPut("Status", "Offline"));
                    } else {
                        errors.add(new JSONObject(true).fluentPut("To_Account", id).fluentPut("ErrorCode", 70107));
                    }
                }
                res.put("QueryResult", results);
                res.put("ErrorList", errors);
                break;
            case "openim/sendmsg":
            case "openim/batchsendmsg":
                Object to = req.get("To_Account");
                boolean batch = api.startsWith("openim/batch");
                if (batch != (to instanceof JSONArray) || array(req, "MsgBody").isEmpty()) {
                    fail(res, 90001, "请求包格式错误：To_Account 或 MsgBody 非法");
                    break;
                }
                JSONArray failed = new JSONArray();
                for (Object id : batch ? (JSONArray) to : new JSONArray().fluentAdd(to)) {
                    if (!has(String.valueOf(id))) {
                        failed.add(new JSONObject(true).fluentPut("To_Account", id).fluentPut("ErrorCode", 20003));
                        continue;
                    }
                    JSONObject msg = new JSONObject(true);
                    msg.putAll(req);
                    msg.put("To_Account", id);
                    msg.put("MsgTime", System.currentTimeMillis() / 1000);
                    synchronized (this) {
                        // The message is only recorded for messagesTo and is never pushed to the
                        // recipient, unlike the real service.
                        messages.add(msg);
                    }
                }
                if (!batch && !failed.isEmpty()) {
                    fail(res, 20003, "To_Account 无效或未导入");
                } else {
                    res.put("MsgTime", System.currentTimeMillis() / 1000);
                    res.put("MsgKey", req.getString("MsgRandom") + "_" + System.currentTimeMillis());
                    if (batch) {
                        res.put("ErrorList", failed);
                    }
                }
                break;
            case "profile/portrait_set":
                JSONObject user = accounts.get(String.valueOf(req.getString("From_Account")));
                if (user == null) {
                    fail(res, 40003, "From_Account 不存在");
                } else {
                    for (Object o : array(req, "ProfileItem")) {
                        user.put(((JSONObject) o).getString("Tag"), ((JSONObject) o).get("Value"));
                    }
                }
                break;
            case "sns/friend_add":
            case "sns/friend_import":
            case "sns/friend_update":
            case "sns/friend_delete":
            case "sns/black_list_check":
                friendOp(api.substring(4), req, res);
                break;
            default:
                fail(res, 80002, "接口不存在: " + api);
        }
    }

    private void friendOp(String op, JSONObject req, JSONObject res) throws Exception {
        String from = req.getString("From_Account");
        if (!has(from)) {
            fail(res, 30001, "From_Account 不存在");
            return;
        }
        Map<String, JSONObject> mine = friends.computeIfAbsent(from, k -> new ConcurrentHashMap<>());
        JSONArray results = new JSONArray();
        JSONArray failAccounts = new JSONArray();
        JSONArray pairs = new JSONArray();
        boolean listOfIds = "friend_delete".equals(op) || "black_list_check".equals(op);
        JSONArray items = array(req, listOfIds ? "To_Account" : "friend_update".equals(op) ? "UpdateItem" : "AddFriendItem");
        for (Object o : items) {
            JSONObject item = o instanceof JSONObject ? (JSONObject) o : new JSONObject().fluentPut("To_Account", o);
            String to = item.getString("To_Account");
            int code = 0;
            if (!has(to)) {
                code = 30006;
                failAccounts.add(to);
            } else if ("friend_delete".equals(op)) {
                code = mine.remove(to) == null ? 31704 : 0;
                if (code == 0 && !"Delete_Type_Single".equals(req.getString("DeleteType"))) {
                    friends.getOrDefault(to, new ConcurrentHashMap<>()).remove(from);
                }
            } else if ("friend_update".equals(op)) {
                code = mine.containsKey(to) ? 0 : 32216;
                if (code == 0) {
                    for (Object s : array(item, "SnsItem")) {
                        mine.get(to).put(((JSONObject) s).getString("Tag"), ((JSONObject) s).get("Value"));
                    }
                }
            } else if (!"black_list_check".equals(op)) {
                if (mine.containsKey(to) && "friend_add".equals(op)) {
                    code = 30010;
                } else {
                    mine.put(to, item);
                    if (!"Add_Type_Single".equals(req.getString("AddType"))) {
                        friends.computeIfAbsent(to, k -> new ConcurrentHashMap<>()).put(from, new JSONObject().fluentPut("To_Account", from));
                    }
                    pairs.add(new JSONObject(true).fluentPut("From_Account", from).fluentPut("To_Account", to).fluentPut("Initiator_Account", from));
                }
            }
            JSONObject r = new JSONObject(true).fluentPut("To_Account", to);
            if ("black_list_check".equals(op)) {
                // No blacklist is kept, so the relation is always BlackCheckResult_Type_NO,
                // whereas the real service reports the actual blacklist relation between the two
                // accounts.
                r.put("Relation", "BlackCheckResult_Type_NO");
            }
            results.add(r.fluentPut("ResultCode", code).fluentPut("ResultInfo", code == 0 ? "" : "处理失败"));
        }
        res.put("black_list_check".equals(op) ? "BlackListCheckItem" : "ResultItem", results);
        res.put("Fail_Account", failAccounts);
        if (!pairs.isEmpty() && callbackUrl != null) {
            String url = callbackUrl + "?SdkAppid=" + sdkappid + "&CallbackCommand=Sns.CallbackFriendAdd&contenttype=json&ClientIP=127.0.0.1&OptPlatform=RESTAPI";
            JSONObject body = new JSONObject(true).fluentPut("CallbackCommand", "Sns.CallbackFriendAdd").fluentPut("PairList", pairs)
                    .fluentPut("ClientCmd", op).fluentPut("AdminAccount", admin).fluentPut("ForceFlag", 0);
            later(() -> {
                try {
                    StubHttp.post(url, "application/json", null, body.toJSONString());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** 校验管理员 UserSig，通过返回 null，否则 "错误码 说明" */
    private String checkSig(Map<String, String> q) {
        if (!String.valueOf(sdkappid).equals(q.get("sdkappid"))) {
            return "70014 sdkappid 不符";
        }
        if (!admin.equals(q.get("identifier"))) {
            return "70013 identifier 不是 App 管理员";
        }
        JSONObject sig;
        try {
            byte[] zipped = Base64.getDecoder().decode(q.get("usersig").replace('*', '+').replace('-', '/').replace('_', '='));
            Inflater inflater = new Inflater();
            inflater.setInput(zipped);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IllegalArgumentException("truncated");
                }
                out.write(buf, 0, n);
            }
            inflater.end();
            sig = JSON.parseObject(out.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return "70003 usersig 无法解析";
        }
        String content = "TLS.identifier:" + sig.getString("TLS.identifier") + "\nTLS.sdkappid:" + sig.getLongValue("TLS.sdkappid")
                + "\nTLS.time:" + sig.getLongValue("TLS.time") + "\nTLS.expire:" + sig.getLongValue("TLS.expire") + "\n"
                + (sig.containsKey("TLS.userbuf") ? "TLS.userbuf:" + sig.getString("TLS.userbuf") + "\n" : "");
        String expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            expected = Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!same(expected, sig.getString("TLS.sig"))) {
            return "70009 usersig 校验失败";
        }
        if (sig.getLongValue("TLS.sdkappid") != sdkappid) {
            return "70014 usersig 中 sdkappid 不符";
        }
        if (!admin.equals(sig.getString("TLS.identifier"))) {
            return "70013 usersig 中 identifier 与请求不符";
        }
        if (sig.getLongValue("TLS.time") + sig.getLongValue("TLS.expire") < System.currentTimeMillis() / 1000) {
            return "70001 usersig 已过期";
        }
        return null;
    }

    private static JSONArray array(JSONObject json, String key) {
        JSONArray a = json.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static void fail(JSONObject res, int code, String info) {
        res.put("ActionStatus", "FAIL");
        res.put("ErrorCode", code);
        res.put("ErrorInfo", info);
    }
}
