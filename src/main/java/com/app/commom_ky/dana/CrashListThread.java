/*
 * Background pass over the stored crash logs that reports each one and removes the files it has
 * passed on.
 */
package com.app.commom_ky.dana;

import android.text.TextUtils;
import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the crash logs CrashHandler stored (one file per crash in the "crash" folder of the
 * cache dir) as "crash" events with the text in "log", and deletes each file once it is handed to
 * the report (which caches it itself when sending fails).
 */
public class CrashListThread extends Thread {

    public CrashListThread() {
        super("CrashListThread");
    }

    @Override
    public void run() {
        File[] files = new File(FileUtil.getCacheDir(CommonPartyInit.mContext), "crash").listFiles();
        // listFiles gives null when the folder does not exist, which means no crashes are stored.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are skipped; only files hold logs.
            if (!file.isFile()) {
                continue;
            }
            try {
                List<String> lines = FileUtil.readLine(file.getPath(), "UTF-8");
                Map<String, Object> attributes = new HashMap<>();
                // The lines are joined back with "\n", so a file of three lines becomes one string
                // with two line breaks.
                attributes.put("log", TextUtils.join("\n", lines));
                DanaClient.sendDataFlush(CommonPartyInit.mContext, "crash", attributes, true);
                // The file is deleted only after the send call returns. If reading or sending
                // throws, the file stays and is tried again on the next run.
                FileUtil.deleteFile(file);
            } catch (Exception e) {
                Log.e("sklog", "crash log not uploaded: " + file.getName(), e);
            }
        }
    }
}
