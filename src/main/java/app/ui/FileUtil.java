/*
 * Static java.io file helpers that report failure by return value rather than by throwing: writes
 * and deletes return false, reads return an empty string, and listings return an empty array, with
 * I/O errors printed.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作
 */
public class FileUtil {

    public static boolean createDir(String path) {
        return new File(path).mkdirs();
    }

    public static boolean writeFile(String path, String text) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Missing parent folders are created first; the mkdirs result is ignored, so a failure
            // there shows up as an error from FileOutputStream below.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Text is always written as UTF-8 and replaces any existing content.
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readFile(String path, String charset) {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // The whole file is buffered in memory, then decoded with the given charset.
            return bytes.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String[] listFiles(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when dir is missing, is not a directory or cannot be read.
        if (files == null) {
            return new String[0];
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
