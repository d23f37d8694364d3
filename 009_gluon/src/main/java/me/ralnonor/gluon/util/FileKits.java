package me.ralnonor.gluon.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

/**
 * 文件工具类。
 */
public abstract class FileKits {
    /**
     * This is a static-only holder, and the private constructor blocks instantiation.
     */
    private FileKits() {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * {@code java.io.tmpdir}
     *
     * @return 系统的临时目录
     */
    public static String getTempDirectoryPath() {
        return System.getProperty("java.io.tmpdir");
    }

    /**
     * The system temporary directory.
     *
     * @return 系统的临时工作目录。
     */
    public static File getTempDirectory() {
        return new File(getTempDirectoryPath());
    }

    /**
     * The user's directory.
     *
     * @return 用户目录
     */
    public static String getUserDirectoryPath() {
        return System.getProperty("user.home");
    }

    /**
     * The user's directory.
     *
     * @return 用户目录。
     */
    public static File getUserDirectory() {
        return new File(getUserDirectoryPath());
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 替换 {@code File#createTempFile(String,String)} ，允许 suffix 为 null。
     * 相对于  {@code File} 中的该方法，不会抛出受检异常。
     *
     * @param prefix 以此为文件名前缀，至少需要长度为 3
     * @param suffix 以此为文件名后缀，可以是 null，则默认使用 .tmp
     * @return 临时文件，使用结束后应该删除该文件（file.deleteOnExit() 或者 file.delete()），否则占用系统的存储空间。
     * @throws UncheckedIOException IO 错误
     * @see #createTempFile(String, String, FileAttribute[])
     * @see #touchFile(String)
     */
    public static File createTempFile(String prefix, String suffix) {
        try {
            // A prefix shorter than three characters throws IllegalArgumentException, which is not
            // wrapped. A null suffix means ".tmp".
            return File.createTempFile(prefix, suffix);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 替换 {@code java.nio.file.Files#createTempFile(String,String, FileAttribute...) }，允许 suffix 为 null。
     * 同样不会抛出受检异常。
     *
     * @param prefix 以此为文件名前缀
     * @param suffix 以此为文件名后缀，可以是 null，则默认使用 .tmp
     * @param attrs  指定的属性对象
     * @return 临时文件
     * @throws UncheckedIOException IO 错误
     * @see #createTempFile(String, String)
     * @see #touchFile(String)
     */
    public static File createTempFile(String prefix, String suffix, FileAttribute<?>... attrs) {
        try {
            // This creates the file in the default temp directory. An attribute the file system
            // does not support throws UnsupportedOperationException, which is not wrapped.
            Path path = Files.createTempFile(prefix, suffix, attrs);
            return path.toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 删除临时文件，无法立即删除时在虚拟机退出时删除。
     *
     * @param file 临时文件
     * @see #createTempFile(String, String)
     * @see #createTempFile(String, String, FileAttribute[])
     */
    public static void deleteTempFile(File file) {
        // delete also returns false when the file is already gone, and deleteOnExit is still
        // registered then. A null file throws NullPointerException.
        if (!file.delete()) {
            file.deleteOnExit();
        }
    }

    private static UncheckedIOException uncheckedIOException(String msg) {
        return new UncheckedIOException(new IOException(msg));
    }

    /**
     * 触摸文件。如果文件不存在则创建，并修改其最后更新时间。
     *
     * @param file 指定的文件
     * @return 最后更新时间修改成功返回 true，否则返回 false
     * @throws UncheckedIOException file 是目录，或者父目录不存在且无法创建
     */
    public static boolean touch(File file) throws UncheckedIOException {
        if (!file.exists()) {
            // The stream is opened only to create the empty file and is closed at once. Append
            // mode does not matter because the file did not exist.
            OutputStream out = FileKits.openOutputStream(file, false);
            IOKits.closeQuietly(out);
        }
        // Failing to set the time is reported through the return value, not an exception.
        return file.setLastModified(System.currentTimeMillis());
    }

    /**
     * 触摸文件。
     *
     * @param path 指定的文件路径
     * @return 文件对象
     * @throws UncheckedIOException 触摸失败
     */
    public static File touchFile(String path) throws UncheckedIOException {
        File file = new File(path);
        touch(file);
        return file;
    }

    /**
     * 获取给定文件的扩展名，即最后一个 . 之后的字符串。
     *
     * @param file 指定文件对象
     * @return 文件后缀名，不是文件时返回 null
     */
    public static String getFileExtName(File file) {
        // Directories and missing paths give null even if their name contains a dot.
        return file.isFile() ? getFileExtName(file.getName()) : null;
    }

    /**
     * 获取指定文件名的后缀或扩展名。
     * <ul>
     * <li>如果文件名为 null 或空，或者不包含 '.'，则返回 null</li>
     * </ul>
     *
     * @param filename 文件名
     * @return 返回扩展名
     */
    public static String getFileExtName(String filename) {
        if (filename == null || filename.isEmpty()) {
            return null;
        }

        // "a.tar.gz" gives "gz", "name." gives "", ".bashrc" gives "bashrc", and "noext" gives
        // null.
        int pos = filename.lastIndexOf('.');
        return pos >= 0 ? filename.substring(pos + 1) : null;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 打开文件输入流。
     *
     * @param file 指定的文件对象
     * @return 输入流
     * @throws UncheckedIOException 创建输入流出错
     */
    public static FileInputStream openInputStream(File file) throws UncheckedIOException {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 打开文件输出流。
     *
     * @param file 文件对象
     * @return 文件输出流
     * @throws UncheckedIOException 创建输出流出错
     */
    public static FileOutputStream openOutputStream(File file) throws UncheckedIOException {
        return openOutputStream(file, false);
    }

    /**
     * 打开文件输出流。
     *
     * @param file   文件对象
     * @param append 如果 true，文件将以追加模式进行写入；否则使用覆盖模式
     * @return 文件输出流
     * @throws UncheckedIOException file 存在但是是文件夹；file 存在但是无法写；file 不存在但是无法创建
     */
    public static FileOutputStream openOutputStream(File file, boolean append) throws UncheckedIOException {
        // These checks give explicit messages before FileOutputStream would fail with a less
        // specific one.
        if (file.exists()) {
            if (file.isDirectory()) {
                throw uncheckedIOException("File '" + file + "' exists but is a directory");
            }
            if (!file.canWrite()) {
                throw uncheckedIOException("File '" + file + "' cannot be written to");
            }
        } else {
            File parent = file.getParentFile();
            // mkdirs also returns false when the directory already exists, so the isDirectory
            // check keeps that case from being treated as a failure.
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw uncheckedIOException("Directory '" + parent + "' could not be created");
            }
        }

        try {
            // FileNotFoundException is an IOException, so it is wrapped here as well.
            return new FileOutputStream(file, append);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
