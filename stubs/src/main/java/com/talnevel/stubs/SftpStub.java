package com.talnevel.stubs;

import org.apache.sshd.common.config.keys.AuthorizedKeyEntry;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntryResolver;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.keyprovider.ClassLoadableResourceKeyPairProvider;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.session.SessionListener;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 网关 SFTP 服务的替身（Apache MINA sshd-sftp）：用户名为商户号，只接受 keys/sftp_client.pub 对应私钥的公钥认证；
 * 根目录为 sftp.root 下的文件夹，含上传目录（sftp.uploadDir，供 /merchant/fileUpload）与对账文件
 * report/...（供 /merchant/reconFileDownload）。对账文件在每次建立会话时由支付网关替身的记录生成：
 * 当天与有记录的每一天各一份，类型 4、5 为 .csv，其余为内含同名 .csv 的 .zip。
 */
public class SftpStub implements StandIn {

    /** 对账文件类型（007 fileType 1-7）对应的目录与是否 zip */
    private static final Map<String, String> DIRS = new LinkedHashMap<>();

    static {
        DIRS.put("1", "report/partner/online_pay/onlinepayorder");
        DIRS.put("2", "report/partner/online_pay/onlinepayrefund");
        DIRS.put("3", "report/partner/merchant_withdraw/merchant_withdraw");
        DIRS.put("4", "report/domestic_transfer/transferorder");
        DIRS.put("5", "report/transfer_account/transferaccount");
        DIRS.put("6", "report/partner/online_pay/onlinepayseparate");
        DIRS.put("7", "report/partner/transfer_account/transferAccount");
    }

    private SshServer sshd;
    private Path root;

    @Override
    public String name() {
        return "sftp";
    }

    @Override
    public void start(int port) throws Exception {
        root = Paths.get(Stubs.prop("sftp.root", System.getProperty("java.io.tmpdir") + "/talnevel-stubs-sftp"))
                .toAbsolutePath();
        Files.createDirectories(root.resolve(Stubs.prop("sftp.uploadDir", "upload")));
        String user = Stubs.prop("sftp.user", "890000593");
        PublicKey allowed = AuthorizedKeyEntry.parseAuthorizedKeyEntry(Stubs.resource("keys/sftp_client.pub"))
                .resolvePublicKey(null, PublicKeyEntryResolver.IGNORING);
        writeReports();
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(port);
        // 固定主机密钥，客户端按已知主机(payease.post.sftp-known-hosts)校验
        sshd.setKeyPairProvider(new ClassLoadableResourceKeyPairProvider(Stubs.class.getClassLoader(), "keys/sftp_host"));
        sshd.setPublickeyAuthenticator((u, key, session) -> user.equals(u) && KeyUtils.compareKeys(allowed, key));
        sshd.setPasswordAuthenticator(null);
        sshd.setKeyboardInteractiveAuthenticator(null);
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root));
        sshd.addSessionListener(new SessionListener() {
            @Override
            public void sessionCreated(Session session) {
                writeReports();
            }
        });
        sshd.start();
        System.out.println("[sftp] 根目录 " + root);
    }

    @Override
    public void stop() {
        try {
            if (sshd != null) {
                sshd.stop(true);
            }
        } catch (java.io.IOException e) {
            System.out.println("[sftp] 停止失败: " + e);
        }
    }

    /** SFTP 根目录（上传的文件在其下） */
    public Path root() {
        return root;
    }

    /** 由支付网关替身的记录生成对账文件 */
    public synchronized void writeReports() {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            TreeSet<String> dates = new TreeSet<>();
            dates.add(day.format(new Date()));
            PaymentGatewayStub gateway = Stubs.get(PaymentGatewayStub.class);
            for (PaymentGatewayStub.Rec r : gateway.records()) {
                dates.add(day.format(new Date(r.time)));
            }
            for (String date : dates) {
                for (Map.Entry<String, String> e : DIRS.entrySet()) {
                    StringBuilder csv = new StringBuilder("merchantId,requestId,serialNumber,amount,currency,status,completeDateTime,remark\n");
                    for (PaymentGatewayStub.Rec r : gateway.records()) {
                        if (date.equals(day.format(new Date(r.time))) && e.getKey().equals(type(r))) {
                            csv.append(String.join(",", val(r, "merchantId"), val(r, "requestId"), val(r, "serialNumber"),
                                    val(r, "amount", "orderAmount"), val(r, "currency", "orderCurrency"), val(r, "status"),
                                    val(r, "completeDateTime"), val(r, "remark"))).append('\n');
                        }
                    }
                    Path dir = root.resolve(e.getValue()).resolve(date.replace("-", "").substring(0, 6));
                    Files.createDirectories(dir);
                    byte[] bytes = csv.toString().getBytes(StandardCharsets.UTF_8);
                    if ("4".equals(e.getKey()) || "5".equals(e.getKey())) {
                        Files.write(dir.resolve(date + ".csv"), bytes);
                    } else {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                            zip.putNextEntry(new ZipEntry(date + ".csv"));
                            zip.write(bytes);
                            zip.closeEntry();
                        }
                        Files.write(dir.resolve(date + ".zip"), bos.toByteArray());
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[sftp] 生成对账文件失败: " + e);
        }
    }

    private static String type(PaymentGatewayStub.Rec r) {
        String p = r.path.toLowerCase();
        if (p.contains("query")) {
            return "";
        }
        if (p.startsWith("/onlinepay/")) {
            return p.contains("refund") ? "2" : "1";
        }
        if (p.startsWith("/wallet/")) {
            return "3";
        }
        if (p.startsWith("/transferdomestic/") && !p.contains("balance")) {
            return "4";
        }
        if (p.startsWith("/transferaccount/")) {
            // 带合作方（partnerId）的转账记入合作方转账记录
            return r.data.getString("partnerId") != null ? "7" : "5";
        }
        return p.startsWith("/split/") ? "6" : "";
    }

    private static String val(PaymentGatewayStub.Rec r, String... keys) {
        String v = null;
        for (int i = 0; v == null && i < keys.length; i++) {
            v = r.data.getString(keys[i]);
        }
        return v == null ? "" : v.replace(",", " ");
    }
}
