/*
 * Uploads a merchant file through the application to the SFTP stub, then downloads reconciliation
 * files by type and checks the failure cases. The upload builds a multipart body by hand and
 * checks that the bytes land under the stub's upload directory. recon decodes each downloaded file
 * to compare its opening bytes. The known-hosts setting on the shared PayeaseProperties bean is
 * blanked for one call and restored in finally, so later tests in the same context still connect.
 */
package com.talnevel.mpos;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.talnevel.mpos.properties.PayeaseProperties;
import com.talnevel.stubs.SftpStub;
import com.talnevel.stubs.Stubs;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 商户文件经 SFTP(JOBS #3): 上传到 image-path, 按类型下载对账文件
 */
class SftpJobTest extends MposTestBase {

    @Autowired
    PayeaseProperties payeaseProperties;

    @Test
    void uploadAndReconDownload() throws Exception {
        // The nanoTime suffix keeps the file name unique in the stub's directory across runs.
        String name = "lic" + System.nanoTime() + ".png";
        byte[] content = "image-bytes".getBytes(StandardCharsets.UTF_8);
        String boundary = "b0undary";
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: image/png\r\n\r\n";
        // Multipart layout: the boundary line with part headers, a blank line, the raw bytes, then
        // the closing boundary that ends with two dashes.
        byte[] body = concat(head.getBytes(StandardCharsets.UTF_8), content, ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url("/merchant/fileUpload")))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofString());
        // The reply names the stored path under /upload.
        assertEquals("/upload/" + name, JSONObject.parseObject(r.body()).getString("data"));
        // Reads the file straight from the stub's directory to check that the bytes arrived
        // unchanged.
        assertArrayEquals(content, Files.readAllBytes(Stubs.get(SftpStub.class).root().resolve("upload").resolve(name)));

        // Uses the same yyyy-MM-dd form as transDate, so files for the current day are found.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // 类型 4、5 为 .csv, 其余为 .zip
        assertTrue(recon(today, "4").startsWith("merchantId,"));
        assertTrue(recon(today, "5").startsWith("merchantId,"));
        // PK is the opening of a zip file. recon decodes with ISO-8859-1, so each byte maps to one
        // character.
        assertTrue(recon(today, "1").startsWith("PK"));
        assertTrue(recon(today, "7").startsWith("PK"));
        // 文件不存在、日期含路径: 99
        assertEquals("99", post("/merchant/reconFileDownload", "{\"transDate\":\"1999-01-01\",\"fileType\":\"1\"}").getJSONObject("data").getString("responseCode"));
        assertEquals("99", post("/merchant/reconFileDownload", "{\"transDate\":\"../2020-01-01\",\"fileType\":\"1\"}").getJSONObject("data").getString("responseCode"));
        // A missing transDate is expected to fail the same way as a file that doesn't exist.
        assertEquals("99", post("/merchant/reconFileDownload", "{\"fileType\":\"1\"}").getJSONObject("data").getString("responseCode"));
        // 服务端主机密钥不在已知主机中: 不连接, 99
        String knownHosts = payeaseProperties.getSftpKnownHosts();
        payeaseProperties.setSftpKnownHosts("");
        try {
            assertEquals("99", post("/merchant/reconFileDownload", "{\"transDate\":\"" + today + "\",\"fileType\":\"4\"}")
                    .getJSONObject("data").getString("responseCode"));
        } finally {
            payeaseProperties.setSftpKnownHosts(knownHosts);
        }
    }

    private static String recon(String date, String type) throws Exception {
        // Returns the decoded file only after asserting success; the type is given as the
        // assertion message.
        JSONObject data = post("/merchant/reconFileDownload", "{\"transDate\":\"" + date + "\",\"fileType\":\"" + type + "\"}").getJSONObject("data");
        assertEquals("00000000", data.getString("responseCode"), type);
        return new String(Base64.getDecoder().decode(data.getString("bytes")), StandardCharsets.ISO_8859_1);
    }

    private static byte[] concat(byte[]... parts) {
        // First sums the lengths, then copies each part at the running offset; parts of 3 and 2
        // bytes give 5 bytes, with the second part starting at index 3.
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int i = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, i, p.length);
            i += p.length;
        }
        return out;
    }
}
