/*
 * Reads files packaged in the app's assets through an AssetManager and writes debug logs as it
 * goes. fileExists tests a path by trying to open it, and on failure logs the parent directory's
 * entries. readText and readBinary call fileExists first, so each read opens the asset twice.
 * printAssetStructure walks the tree recursively and uses fileExists to tell files from
 * directories.
 */
package com.welbelor.mumonarch2.google;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {
    private static final String TAG = "AssetUtils";

    /**
     * 检查 assets 中的文件是否存在
     */
    public static boolean fileExists(AssetManager assets, String filePath) {
        Log.d(TAG, "检查文件是否存在: " + filePath);
        
        // Opening is the whole test: success closes the stream at once and returns true, and any
        // IOException returns false.
        try (InputStream is = assets.open(filePath)) {
            Log.d(TAG, "✅ 文件存在: " + filePath);
            return true;
        } catch (IOException e) {
            Log.d(TAG, "❌ 文件不存在: " + filePath);
            
            // 提供调试信息：列出父目录的内容
            String parentDir = getParentDirectory(filePath);
            Log.d(TAG, "正在检查父目录: " + parentDir);
            
            try {
                String[] files = assets.list(parentDir);
                if (files != null && files.length > 0) {
                    Log.d(TAG, "目录 " + parentDir + " 中的文件:");
                    for (String file : files) {
                        Log.d(TAG, "  - " + file);
                    }
                } else {
                    Log.d(TAG, "目录 " + parentDir + " 为空或不存在");
                }
            } catch (IOException dirException) {
                Log.d(TAG, "无法列出目录: " + parentDir);
            }
            return false;
        }
    }
    
    /**
     * 获取文件路径的父目录
     */
    private static String getParentDirectory(String filePath) {
        // "ui/icons/a.png" gives "ui/icons", while "a.png" and "/a.png" (slash at index 0) both
        // give the empty string, which AssetManager.list treats as the assets root.
        int lastSlash = filePath.lastIndexOf('/');
        if (lastSlash > 0) {
            return filePath.substring(0, lastSlash);
        }
        return ""; // 根目录
    }

    /**
     * 读取 assets 中的文本文件内容
     */
    public static String readText(AssetManager assets, String filePath) {
        if (!fileExists(assets, filePath)) {
            Log.w(TAG, "File not found: " + filePath);
            return null;
        }

        // readLine drops each line ending and "\n" is appended after every line, so "\r\n" endings
        // become "\n", a non-empty result always ends in "\n", and an empty file yields "".
        StringBuilder content = new StringBuilder();
        try (InputStream is = assets.open(filePath);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
            return content.toString();
        } catch (IOException e) {
            Log.e(TAG, "Error reading file: " + filePath, e);
            return null;
        }
    }

    /**
     * 读取 assets 中的二进制文件内容
     */
    public static byte[] readBinary(AssetManager assets, String filePath) {
        if (!fileExists(assets, filePath)) {
            return null;
        }

        try (InputStream is = assets.open(filePath);
             ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            
            // Copies in 1024-byte chunks until read returns -1; an empty asset gives a zero-length
            // array, unlike the null returned for a missing file or a read error.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "Error reading binary file: " + filePath, e);
            return null;
        }
    }

    /**
     * 列出 assets 目录下的所有文件
     */
    public static String[] listFiles(AssetManager assets, String directory) {
        // Entries are bare names, not full paths, and an IOException becomes an empty array.
        try {
            return assets.list(directory);
        } catch (IOException e) {
            Log.w(TAG, "Directory not found: " + directory);
            return new String[0];
        }
    }
    
    /**
     * 打印 assets 的完整结构（调试用）
     */
    public static void printAssetStructure(AssetManager assets, String rootPath, int depth) {
        try {
            String[] files = assets.list(rootPath);
            if (files == null || files.length == 0) {
                return;
            }
            
            for (String file : files) {
                // Two spaces per level, so depth 2 indents by four spaces.
                StringBuilder indent = new StringBuilder();
                for (int i = 0; i < depth; i++) {
                    indent.append("  ");
                }
                
                String fullPath = rootPath.isEmpty() ? file : rootPath + "/" + file;
                
                // 判断是文件还是目录
                if (fileExists(assets, fullPath)) {
                    Log.d(TAG, indent.toString() + "📄 " + file);
                } else {
                    Log.d(TAG, indent.toString() + "📁 " + file + "/");
                    // 递归打印子目录
                    printAssetStructure(assets, fullPath, depth + 1);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Error listing: " + rootPath, e);
        }
    }
}
