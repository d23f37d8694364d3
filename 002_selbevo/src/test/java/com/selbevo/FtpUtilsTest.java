/*
 * Runs FtpUtils against an embedded Apache FtpServer on a free local port, with one user whose
 * home is a temporary directory. The test uploads into directories that do not exist yet, checks
 * the bytes on disk and downloads them back. It then confirms that both a missing file and a wrong
 * password yield false.
 */
package com.selbevo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbevo.common.config.FtpProperties;
import com.selbevo.xsop.util.FtpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FtpUtils upload and download against an FTP server on this machine (Apache FtpServer,
 * started in the test).
 */
class FtpUtilsTest {

    @Test
    void filesGoUpIntoNewDirectoriesAndComeBack(@TempDir Path home) throws Exception {
        int port;
        // Binding port 0 lets the operating system choose a free port; the socket is closed so
        // that the FTP listener can bind the same number.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("merchant");
        user.setPassword("secret");
        user.setHomeDirectory(home.toString());
        // Write permission lets the upload create directories and store the file.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        users.save(user);
        serverFactory.setUserManager(users);
        // Creates the base directory that props names ahead of time, so the test relies on
        // FtpUtils only for the bills/2024 levels below it.
        Files.createDirectories(home.resolve("upload"));
        FtpServer server = serverFactory.createServer();
        server.start();
        try {
            FtpProperties props = new FtpProperties();
            props.setUri(URI.create("ftp://127.0.0.1:" + port));
            props.setUsername("merchant");
            props.setPassword("secret");
            props.setBaseDir("upload");
            byte[] data = "bill,2024-03-05,100.00\n".getBytes(StandardCharsets.UTF_8);

            assertTrue(FtpUtils.upload(props, "/bills/2024/0305.csv", new ByteArrayInputStream(data)));
            // The leading slash in the remote path is taken relative to baseDir: the file lands at
            // upload/bills/2024/0305.csv under the home directory.
            assertArrayEquals(data, Files.readAllBytes(home.resolve("upload/bills/2024/0305.csv")));

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            assertTrue(FtpUtils.download(props, "/bills/2024/0305.csv", out));
            assertEquals("bill,2024-03-05,100.00\n", out.toString("UTF-8"));

            // A remote path that does not exist yields false, not an exception.
            assertFalse(FtpUtils.download(props, "bills/missing.csv", new ByteArrayOutputStream()));
            props.setPassword("wrong");
            // A failed login also yields false.
            assertFalse(FtpUtils.upload(props, "bills/x.csv", new ByteArrayInputStream(data)));
        } finally {
            server.stop();
        }
    }
}
