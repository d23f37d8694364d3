/*
 * Moves files to and from an FTP server described by FtpProperties and opens a new client for each
 * call. createFtpClient connects, logs in, switches to binary passive transfers and changes to the
 * configured base directory. upload and download then work relative to that directory and pass the
 * client to destoryFtpClient in their finally blocks. Errors are logged and come back as false
 * rather than thrown.
 */
package com.selbevo.xsop.util;

import com.selbevo.common.config.FtpProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.ralnonor.gluon.logging.Log;
import me.ralnonor.gluon.util.Charsets;
import me.ralnonor.gluon.util.IOKits;
import me.ralnonor.gluon.util.Strings;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * @ClassName: FtpUtils
 * @Description: Ftp Utils
 */
public class FtpUtils {

	/**
	 * Returns null when the login reply is not a positive completion. After an IOException, the
	 * client is closed and null is returned.
	 */
	private static FTPClient createFtpClient(FtpProperties props) {
		FTPClient ftpClient = new FTPClient();
		try {
			ftpClient.connect(props.getUri().getHost(), props.getUri().getPort());
			ftpClient.login(props.getUsername(), props.getPassword());
			if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
				destoryFtpClient(ftpClient);
				return null;
			}

		    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			ftpClient.enterLocalPassiveMode();
			if (Strings.notEmpty(props.getBaseDir())) {
				ftpClient.changeWorkingDirectory(props.getBaseDir());
			}
		} catch (IOException e) {
			// the client is closed, setup did not complete
			Log.error(e.getMessage(), e);
			destoryFtpClient(ftpClient);
			return null;
		}

		return ftpClient;
	}

	/**
	 * Always returns true: a failed logout still reaches the finally block, which disconnects if
	 * the socket is open and swallows any error from that step.
	 */
	private static boolean destoryFtpClient(FTPClient ftpClient) {
		if (ftpClient != null) {
			try {
				
				ftpClient.logout();
			} catch (IOException ioe) {
				// ignore, the connection is closed below
				return true;
			} finally {
				if (ftpClient.isConnected()) {
					try {
						ftpClient.disconnect();
					} catch (IOException e) {
						// ignore
					}
				}
			}
		}
		return true;
	}

	public static boolean upload(FtpProperties props, String filePath, String filename, InputStream in) {
		boolean ret = false;
		FTPClient ftpClient = null;
		try {
			ftpClient = createFtpClient(props);
			// Splits on "/" and skips the empty segments that leading or doubled slashes produce,
			// so "a//b" enters a and then b under the base directory; it creates a directory only
			// when changing into it fails.
			String[] dirs = filePath.split("/");
			for (String dir : dirs) {
				if (!Strings.isEmpty(dir) && !ftpClient.changeWorkingDirectory(dir)) {
					if (ftpClient.makeDirectory(dir)) {
						ftpClient.changeWorkingDirectory(dir);
					}
				}
			}

			// Reinterprets the UTF-8 bytes as ISO-8859-1 characters, one per byte, so under an
			// ISO-8859-1 control encoding the server receives the UTF-8 name byte for byte.
			String isoFilename = new String(filename.getBytes(Charsets.UTF_8), Charsets.ISO_8859_1);
			ret = ftpClient.storeFile(isoFilename, in);
			
		} catch (Exception e) {
			Log.error("FTP upload error, ftpUri: %s, fileName: %s", props.getUri(), filename);
			Log.error(e.getMessage(), e);
		} finally {
			destoryFtpClient(ftpClient);
		}

		return ret;
	}

	public static boolean upload(FtpProperties props, String fileName, InputStream in) {
		// Splits at the last slash: "x/y/z.csv" gives path "x/y" and name "z.csv", while "z.csv"
		// gives an empty path and so no change of directory.
		int pos = fileName.lastIndexOf('/');
		String filePath = pos >= 0 ? fileName.substring(0, pos) : "";
		String filename = fileName.substring(pos + 1);
		return upload(props, filePath, filename, in);
	}

	public static boolean download(FtpProperties props, String fileName, OutputStream out) {
		boolean ret = false;
		FTPClient ftpClient = null;
		try {
			ftpClient = createFtpClient(props);
			fileName = Strings.lstrip(fileName, '/');
			InputStream in = ftpClient.retrieveFileStream(fileName);
			long size = IOKits.drain(in, out);
			in.close();
			out.flush();
			// A zero-byte copy counts as failure, so an empty remote file returns false; out is
			// flushed but left open for the caller.
			ret = size > 0;

		} catch (Exception e) {
			Log.error("FTP download error, ftpUri: %s, fileName: %s", props.getUri(), fileName);
			Log.error(e.getMessage(), e);
		} finally {
			destoryFtpClient(ftpClient);
		}

		return ret;
	}
}
