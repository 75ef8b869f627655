/*
 * Writes and reads strings as UTF-8 in the app's private files. save overwrites the whole file,
 * since MODE_PRIVATE does not append, and only prints errors.
 */
package com.oblania.iqdiy.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 应用私有文件的读写
 */
public class FileUtil {
    public static void save(Context context, String content, String fileName) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件内容，文件不存在时返回空串
     */
    public static String read(Context context, String fileName) {
        try (FileInputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, not only a missing file, gives the empty string, the same result as an
            // empty file.
            return "";
        }
    }
}
