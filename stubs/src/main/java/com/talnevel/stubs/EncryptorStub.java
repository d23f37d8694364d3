/*
 * Imitates an HSM and MAC service on a JDK HttpServer, with the LMK, ZMK and KMK test keys and the
 * MAC seed read from Stubs properties in start(). /encryptor/macCalc/{agentNo} returns an
 * uppercase hex X9.19 MAC, keyed by the first 16 bytes of SHA-256 over the seed plus the agent
 * number. Every other path takes a JSON body and does 3DES ECB without padding, wrapping keys
 * under the LMK, the ZMK, the KMK or a decrypted TMK. A failure inside a function still answers
 * HTTP 200 with rspCode 99; only an unknown path answers 404.
 */
package com.talnevel.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 加密机（HSM）与 MAC 计算服务的简单替身，供 005 的 EncryptorFeign / MacCalcFeign 调用（路径前缀 /encryptor）。
 * 用测试密钥计算：本地主密钥 LMK、渠道 ZMK、终端 KMK 为 stubs.properties 中的 3DES 密钥（十六进制）；
 * "l" 前缀的密钥为 LMK 下密文，"t"/"z" 前缀为 TMK/ZMK 下密文，ckv 为密钥加密 8 字节 0 的前 4 字节。
 * 所有密钥与数据以十六进制大写往来；应答 rspCode "00" 成功，其他为失败并带 rspMsg。
 */
public class EncryptorStub implements StandIn {

    private byte[] lmk;
    private byte[] zmk;
    private byte[] kmk;
    private String macSeed;
    private HttpServer server;

    @Override
    public String name() {
        return "encryptor";
    }

    @Override
    public void start(int port) throws Exception {
        lmk = StubCrypto.unhex(Stubs.prop("encryptor.lmk"));
        zmk = StubCrypto.unhex(Stubs.prop("encryptor.zmk"));
        kmk = StubCrypto.unhex(Stubs.prop("encryptor.kmk"));
        macSeed = Stubs.prop("encryptor.macSeed", "talnevel-test");
        server = StubHttp.serve(port, this::handle);
    }

    @Override
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().replaceFirst("^/encryptor", "");
        String text = StubHttp.bodyText(ex);
        if (path.startsWith("/macCalc/")) {
            String agentNo = path.substring("/macCalc/".length());
            String data = "GET".equals(ex.getRequestMethod()) ? StubHttp.query(ex).get("data") : text;
            if (data == null) {
                StubHttp.send(ex, 400, "text/plain", "data 为空");
                return;
            }
            byte[] key = Arrays.copyOf(StubCrypto.sha256((macSeed + agentNo).getBytes(StandardCharsets.UTF_8)), 16);
            StubHttp.send(ex, 200, "text/plain", StubCrypto.hex(x919(key, data.getBytes(StandardCharsets.UTF_8))).toUpperCase());
            return;
        }
        JSONObject p = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
        JSONObject out = new JSONObject(true);
        try {
            switch (path) {
                case "/applyTMK": {
                    byte[] tmk = StubCrypto.randomBytes(16);
                    out.put("ltmk", enc(lmk, tmk));
                    out.put("ztmk", enc(zmk, tmk));
                    out.put("ztmkm", enc(kmk, tmk));
                    out.put("tmkCkv", ckv(tmk));
                    break;
                }
                case "/applyWorkKey": {
                    byte[] tmk = dec(lmk, need(p, "ltmk"));
                    for (String k : new String[]{"Pin", "Mac", "track"}) {
                        byte[] key = StubCrypto.randomBytes(16);
                        out.put(("track".equals(k) ? "ltrack" : "l" + k) + "Key", enc(lmk, key));
                        out.put(("track".equals(k) ? "ttrack" : "t" + k) + "Key", enc(tmk, key));
                        out.put(k.toLowerCase() + "KeyCkv", ckv(key));
                    }
                    break;
                }
                case "/transformEncryptPinBlock": {
                    byte[] clear = dec(dec(lmk, need(p, "sourcePinKey")), need(p, "sourcePinBlock"));
                    out.put("targetPinBlock", enc(dec(lmk, need(p, "targetPinKey")), clear));
                    break;
                }
                case "/createMac": {
                    byte[] key = dec(lmk, need(p, "lMacKey"));
                    byte[] data = data(need(p, "mesDat"));
                    boolean single = "1".equals(p.getString("desLenFlag")) || "0".equals(p.getString("macFlag"));
                    out.put("mac", StubCrypto.hex(single ? x99(Arrays.copyOf(key, 8), data) : x919(key, data)).toUpperCase());
                    break;
                }
                case "/handleChannelWorkKey": {
                    byte[] channelZmk = p.getString("lzmk") != null ? dec(lmk, p.getString("lzmk")) : zmk;
                    for (String k : new String[]{"zpk", "zak"}) {
                        if (p.getString(k) != null) {
                            byte[] key = dec(channelZmk, p.getString(k));
                            out.put("l" + k, enc(lmk, key));
                            out.put("l" + k + "ckv", ckv(key));
                        }
                    }
                    break;
                }
                case "/encryptTrack":
                    out.put("encryptTxt", enc(dec(lmk, need(p, "lzek")), pad(data(need(p, "mesDat")))));
                    break;
                case "/decryptTrack":
                    out.put("mesDat", StubCrypto.hex(dec(dec(lmk, need(p, "lzek")), need(p, "mesDat"))).toUpperCase());
                    break;
                case "/encryptPublic": {
                    byte[] key = p.getString("lzek") != null ? dec(lmk, p.getString("lzek")) : zmk;
                    out.put("encryptTxt", enc(key, pad(data(first(p, "mesDat", "plainTxt", "plainText")))));
                    break;
                }
                case "/publicTransfer": {
                    byte[] src = p.getString("sourceKey") != null ? dec(lmk, p.getString("sourceKey")) : zmk;
                    byte[] dst = p.getString("targetKey") != null ? dec(lmk, p.getString("targetKey")) : zmk;
                    out.put("encryptTxt", enc(dst, dec(src, first(p, "encryptTxt", "mesDat"))));
                    break;
                }
                default:
                    StubHttp.json(ex, 404, result("99", "未知功能 " + path));
                    return;
            }
            out.putAll(result("00", "成功"));
        } catch (Exception e) {
            out = result("99", "加密机处理失败: " + e.getMessage());
        }
        System.out.println("[encryptor] " + path + " -> " + out.getString("rspCode"));
        StubHttp.json(ex, 200, out);
    }

    private static JSONObject result(String code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("rspCode", code);
        r.put("rspMsg", msg);
        return r;
    }

    private static String need(JSONObject p, String key) {
        String v = p.getString(key);
        if (v == null || v.isEmpty()) {
            throw new IllegalArgumentException(key + " 为空");
        }
        return v;
    }

    private static String first(JSONObject p, String... keys) {
        for (String k : keys) {
            if (p.getString(k) != null) {
                return p.getString(k);
            }
        }
        throw new IllegalArgumentException(keys[0] + " 为空");
    }

    /** 十六进制串按字节取，否则取 UTF-8 字节 */
    private static byte[] data(String s) {
        return s.matches("([0-9A-Fa-f]{2})+") ? StubCrypto.unhex(s) : s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] pad(byte[] b) {
        return Arrays.copyOf(b, (b.length + 7) / 8 * 8);
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
        byte[] k24 = key.length == 8 ? concat(key, key, key) : key.length == 16 ? concat(key, Arrays.copyOf(key, 8)) : key;
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(mode, new SecretKeySpec(k24, "DESede"));
        return c.doFinal(data);
    }

    private static String enc(byte[] key, byte[] data) throws Exception {
        return StubCrypto.hex(des(Cipher.ENCRYPT_MODE, key, data)).toUpperCase();
    }

    private static byte[] dec(byte[] key, String hex) throws Exception {
        return des(Cipher.DECRYPT_MODE, key, StubCrypto.unhex(hex));
    }

    private static String ckv(byte[] key) throws Exception {
        return enc(key, new byte[8]).substring(0, 8);
    }

    private static byte[] concat(byte[]... parts) {
        byte[] out = new byte[0];
        for (byte[] p : parts) {
            int n = out.length;
            out = Arrays.copyOf(out, n + p.length);
            System.arraycopy(p, 0, out, n, p.length);
        }
        return out;
    }

    /** ANSI X9.9：单倍长 DES 的 CBC-MAC */
    private static byte[] x99(byte[] key8, byte[] data) throws Exception {
        byte[] block = new byte[8];
        byte[] padded = pad(data);
        for (int i = 0; i < padded.length; i += 8) {
            for (int j = 0; j < 8; j++) {
                block[j] ^= padded[i + j];
            }
            block = des(Cipher.ENCRYPT_MODE, key8, block);
        }
        return block;
    }

    /** ANSI X9.19：左半密钥 CBC-MAC，末块用双倍长密钥解密再加密 */
    private static byte[] x919(byte[] key16, byte[] data) throws Exception {
        byte[] left = Arrays.copyOf(key16, 8);
        byte[] right = Arrays.copyOfRange(key16, 8, 16);
        byte[] mac = x99(left, data);
        mac = des(Cipher.DECRYPT_MODE, right, mac);
        return des(Cipher.ENCRYPT_MODE, left, mac);
    }
}
