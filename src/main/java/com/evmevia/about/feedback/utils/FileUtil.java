/*
 * Reads and writes whole UTF-8 text files in a per-product folder of the app's private storage,
 * whose path getPathStringProduct supplies as dir. Every IOException is printed and swallowed, so
 * callers get an empty read or a silent no-op instead.
 */
package com.evmevia.about.feedback.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The feedback files of one product, kept in the app's private files under feedback/product name.
 */
public class FileUtil {

    public static String getPathStringProduct(Context context, String productName) {
        // Example: "Notes" gives <filesDir>/feedback/Notes; String.valueOf turns a null name into
        // a folder called "null".
        return new File(new File(context.getFilesDir(), "feedback"), String.valueOf(productName)).getPath();
    }

    public static void createFile(String dir, String name) {
        File file = new File(dir, name);
        try {
            file.getParentFile().mkdirs();
            // An existing file is left as it is, content and all.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The whole file as text, "" when it is missing or unreadable. */
    public static String readFile(String dir, String name) {
        File file = new File(dir, name);
        if (!file.exists()) return "";
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open time; the loop refills until full
            // because one read may return fewer bytes, and stops early if the file ends sooner,
            // decoding just what was read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int len = in.read(data, read, data.length - read);
                if (len < 0) break;
                read += len;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Replaces the file's content with data. */
    public static void writeFile(String data, String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        // Opening the stream truncates the file, so the old content is gone before the new bytes
        // are written.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
