/*
 * Connects to an SFTP server through jsch with a private key, a password or both, and downloads a
 * whole remote file into memory. Connection settings are fixed at construction. The current
 * session and channel live in mutable fields: connectFtpServer fills them and disconnectFtpServer
 * closes them. downLoadFileByte runs the full connect, cd, get, disconnect cycle on each call.
 * Calls on one instance must not overlap, since each connect replaces the stored session and
 * channel.
 */
package com.talnevel.mpos.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SFTP工具类(jsch, 私钥认证)
 * privateKey 为私钥PEM文本(以"-----BEGIN"开头)或私钥文件路径, knownHosts 为服务端主机密钥(known_hosts格式)
 */
public class SFTPUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(SFTPUtils.class);

    private final String user;
    private final String password;
    private final String host;
    private final int port;
    private final String privateKey;
    private final String passphrase;
    private final String knownHosts;

    /**
     * Stay null until the first connect, and are read by disconnectFtpServer.
     */
    private Session session;
    private ChannelSftp channelSftp;

    public SFTPUtils(String user, String password, String host, int port, String privateKey, String passphrase,
            String knownHosts) {
        this.user = user;
        this.password = password;
        this.host = host;
        this.port = port;
        this.privateKey = privateKey;
        this.passphrase = passphrase;
        this.knownHosts = knownHosts;
    }

    /**
     * 连接sftp服务器
     */
    public ChannelSftp connectFtpServer() throws Exception {
        JSch jsch = new JSch();
        // An empty passphrase is handled like a missing one, so both hand jsch null.
        byte[] pass = passphrase == null || passphrase.isEmpty() ? null : passphrase.getBytes(StandardCharsets.UTF_8);
        // Text that starts with the PEM header is loaded as the key itself, named after the user.
        // Any other non-empty value is taken as a key file path. A null or empty value adds no
        // identity, leaving password authentication.
        if (privateKey != null && privateKey.trim().startsWith("-----BEGIN")) {
            jsch.addIdentity(user, privateKey.trim().getBytes(StandardCharsets.UTF_8), null, pass);
        } else if (privateKey != null && !privateKey.isEmpty()) {
            jsch.addIdentity(privateKey, pass);
        }
        // 服务端主机密钥须在 knownHosts 中, 否则拒绝连接
        jsch.setKnownHosts(new ByteArrayInputStream((knownHosts == null ? "" : knownHosts).getBytes(StandardCharsets.UTF_8)));
        session = jsch.getSession(user, host, port);
        if (password != null && !password.isEmpty()) {
            session.setPassword(password);
        }
        Properties config = new Properties();
        // With strict checking, connect fails when the host's key is absent from, or differs from,
        // the known_hosts data loaded above. A null knownHosts loads nothing, so every host is
        // refused.
        config.put("StrictHostKeyChecking", "yes");
        session.setConfig(config);
        // The session connect and the channel connect each time out after 30000 ms, that is 30
        // seconds.
        session.connect(30000);
        channelSftp = (ChannelSftp) session.openChannel("sftp");
        channelSftp.connect(30000);
        return channelSftp;
    }

    /**
     * 断开sftp连接
     */
    public void disconnectFtpServer() {
        // The null checks let this run after a connect that failed part-way, for example when the
        // session exists but the channel never opened.
        if (channelSftp != null) {
            channelSftp.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
    }

    /**
     * 下载文件, 文件不存在或下载失败返回null
     */
    public byte[] downLoadFileByte(String fileName, String dir) {
        try {
            ChannelSftp sftp = connectFtpServer();
            // After the cd, fileName is resolved inside dir. A missing dir or file throws and ends
            // in the null return.
            sftp.cd(dir);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            sftp.get(fileName, out);
            return out.toByteArray();
        } catch (Exception e) {
            LOGGER.error("sftp下载文件失败,dir:{},fileName:{}", dir, fileName, e);
            return null;
        } finally {
            // Runs on success and failure alike, so every download closes the connection it
            // opened.
            disconnectFtpServer();
        }
    }
}
