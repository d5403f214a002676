/*
 * Static helpers for the app's cache directory, UTF-8 text files and content Uris. The crash
 * reporter writes through getCacheDir and write, and the Uri helpers query the ContentResolver for
 * OpenableColumns. Each method handles failure in its own way, either logging, returning a
 * default, or throwing to the caller.
 */
package com.app.commom_ky.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the SDK: its cache folder, text files, and facts about picked content.
 */
public class FileUtil {

    public static File getCacheDir(Context context) {
        // The app's private cache directory, which the system may clear when storage runs low.
        return context.getCacheDir();
    }

    /**
     * Writes the text as UTF-8, creating the parent folders.
     */
    public static void write(String data, File file, boolean append) {
        File parent = file.getParentFile();
        // A bare file name has no parent, so no folder is created; a failed mkdirs is ignored and
        // surfaces as the IOException logged below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // With append false, FileOutputStream truncates an existing file; try-with-resources
        // closes the writer, which flushes the text.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(data);
        } catch (IOException e) {
            Log.e("sklog", "write failed: " + file, e);
        }
    }

    /**
     * The lines of the file; empty when the file does not exist.
     */
    public static List<String> readLine(String path, String charset) throws IOException {
        List<String> lines = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) {
            return lines;
        }
        // An unknown charset name throws UnsupportedEncodingException, which reaches the caller as
        // an IOException.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Deletes a file (not a folder).
     */
    public static void deleteFile(File file) {
        // The boolean result is ignored, so a failed delete is not reported.
        file.delete();
    }

    /**
     * Size in bytes, 0 when unknown.
     */
    public static long genFileSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // File.length gives 0 for a missing file, the same as the unknown case.
            return new File(uri.getPath()).length();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // The SIZE column can be null when the provider does not know the size; then 0 is
            // returned.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e("sklog", "size query failed: " + uri, e);
        }
        return 0;
    }

    /**
     * The display name with its extension, "" when unknown.
     */
    public static String getFileRealNameFromUri(Context context, Uri uri) {
        String name = null;
        // Only content Uris are queried; for other schemes, or when the query finds nothing, the
        // last path segment is used, e.g. a file Uri ending in /docs/b.png gives "b.png".
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                Log.e("sklog", "name query failed: " + uri, e);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "" : name;
    }
}
