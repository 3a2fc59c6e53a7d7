/*
 * Caches verification images as files in the app's cache directory, naming each file by the MD5
 * hex of a key. getPath rebuilds the same path from the same key without touching disk, so a
 * writer and a reader agree on the file as long as both hash the same name.
 */
package com.syrolin.kongtoubao.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 认证图片的缓存文件：文件名为原名的 MD5，存放在应用的缓存目录
 */
public class FileUtil {

    /**
     * 把字节写入缓存目录下的 fileName，失败时返回 null
     */
    public static File createFileWithByte(byte[] bytes, Context context, String fileName) {
        // Null bytes return null before any file is created.
        if (bytes == null) {
            return null;
        }
        // An existing file with this name is truncated and overwritten.
        File file = new File(context.getCacheDir(), fileName);
        // Try-with-resources closes the stream on both paths.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(bytes);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getHashKeyForDisk(String key) {
        try {
            // key.getBytes() uses the platform default charset, so the same key on platforms with
            // different defaults can hash differently.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            // %032x zero-pads to 32 hex characters. A digest whose first byte is 0x00 would
            // otherwise lose its leading zeros.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Fallback if MD5 is unavailable: the decimal hashCode, which is shorter and can
            // collide.
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * 与 createFileWithByte(bytes, context, getHashKeyForDisk(name)) 是同一个文件
     */
    public static File getPath(Context context, String name) {
        return new File(context.getCacheDir(), getHashKeyForDisk(name));
    }

    /**
     * A missing file or null is ignored, and the boolean result of delete is discarded.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
