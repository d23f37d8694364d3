package me.ralnonor.gluon.util;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * IO 常用操作函数。
 */
public abstract class IOKits {
    /**
     * This is a static-only holder, and the private constructor blocks instantiation.
     */
    private IOKits() {
    }

    /**
     * This is the value the read methods return at end of input.
     */
    public static final int EOF = -1;   // End of file

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 将输入流中的数据写入输出流中。
     *
     * @param in  数据源
     * @param out 目标
     * @return 总共写入的字节数量
     */
    public static long drain(InputStream in, OutputStream out) throws UncheckedIOException {
        long cnt = 0;

        try {
            int len = -1;
            // Neither stream is closed or flushed here. The caller owns both.
            byte[] buf = new byte[1024];
            // With a non-empty buffer, read blocks until at least one unit is available, so the
            // loop ends only on EOF or an exception.
            while ((len = in.read(buf)) != IOKits.EOF) {
                out.write(buf, 0, len);
                // The count is a long, so totals beyond the int range are still reported
                // correctly.
                cnt += len;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        return cnt;
    }

    /**
     * 将输入流中的数据写入输出流中。
     *
     * @param in  数据源
     * @param out 目标
     * @return 总共写入的字符个数
     */
    public static long drain(Reader in, Writer out) throws UncheckedIOException {
        long cnt = 0;

        try {
            int len = -1;
            char[] buf = new char[1024];
            while ((len = in.read(buf)) != IOKits.EOF) {
                out.write(buf, 0, len);
                cnt += len;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        return cnt;
    }

    /**
     * 将数据转换为数组发生了内存拷贝，适用于较小的数据集，数据量不大。
     *
     * @param in 数据源
     * @return 包含所有数据的字节数组
     * @throws UncheckedIOException 读写出错
     */
    public static byte[] toByteArray(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All data is held in memory, and toByteArray copies it once more.
        drain(in, out);
        return out.toByteArray();
    }

    /**
     * 将数据转换为数组发生了内存拷贝，适用于较小的数据集，数据量不大。
     *
     * @param in 数据源
     * @return 包含所有数据的字符数组
     * @throws UncheckedIOException 读写出错
     */
    public static char[] toCharArray(Reader in) {
        CharArrayWriter out = new CharArrayWriter();
        drain(in, out);
        return out.toCharArray();
    }

    /**
     * 安全关闭流或者 Reader/Writer。该函数捕获了 IOException 异常。
     *
     * @param src Stream, Reader, Writer 对象
     */
    public static void closeQuietly(Closeable src) {
        try {
            // A null src is ignored. Only IOException is swallowed, and runtime exceptions from
            // close still propagate.
            if (src != null) {
                src.close();
            }
        } catch (IOException e) { /* 安静的关闭 */ }
    }

}
