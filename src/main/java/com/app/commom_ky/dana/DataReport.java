/*
 * Posts report JSON to a fixed endpoint through OkGo and keeps failed reports in a cache file for
 * later resending. sendData signs each body and calls saveCache on error when retry is set.
 * checkCacheLog, started from the heartbeat, reads and clears that file on a pool thread and posts
 * each line again. saveCache and the read-and-delete step use the same monitor, the singleton
 * instance, so appends and reads do not interleave.
 */
package com.app.commom_ky.dana;

import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.FileUtil;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class DataReport {
    /**
     * The instance is created lazily with a double check inside a class lock. The field is not
     * volatile.
     */
    private static DataReport instance = null;
    private static final String url = "https://sdk-report.example/api/v1/data";
    private static final String cache_log = "/cache_log";

    private DataReport() {
    }

    public static DataReport getInstance() {
        if (instance == null) {
            synchronized (DataReport.class) {
                if (instance == null) {
                    instance = new DataReport();
                }
            }
        }
        return instance;
    }

    public void sendData(final JSONObject jsonObject, final boolean retry) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Sky-Shark-App", SDKSetUtils.getAppId());
        // The sign is the MD5 of appId, a colon and the JSON text, so the body sent by upJson must
        // match jsonObject.toString().
        headers.put("Sky-Shark-Sign", SignUtils.MD5(SDKSetUtils.getAppId() + ":" + jsonObject.toString()));
        OkGo.<String>post(MetaUtils.serverUrl(CommonPartyInit.mContext, url))
                .tag(this)
                .headers(headers)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only failed posts with retry true are cached. Successful responses are
                        // ignored.
                        if (retry) {
                            saveCache(jsonObject.toString());
                        }
                    }
                });
    }


    private synchronized void saveCache(String data) {
        // CRLF ends every record, so checkCacheLog can read one JSON object per line.
        data += "\r\n";
        String path = FileUtil.getCacheDir(CommonPartyInit.mContext).getPath() + cache_log;
        FileUtil.write(data, new File(path), true);
    }

    public void checkCacheLog() {
        ZZThreadPool.execute(new ZZSafeThread() {
            @Override
            public void deal() {
                try {
                    String path = FileUtil.getCacheDir(CommonPartyInit.mContext).getPath() + cache_log;
                    List<String> lines;
                    // The file is deleted before resending, under the lock saveCache takes, so no
                    // entry is appended between the read and the delete. Failures are resent with
                    // retry true, so they are appended again for the next pass. A line that is not
                    // valid JSON ends the loop, and the remaining lines are lost.
                    synchronized (DataReport.this) {
                        lines = FileUtil.readLine(path, "UTF-8");
                        FileUtil.deleteFile(new File(path));
                    }
                    for (String line : lines) {
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        // Blank lines are skipped above. Each line is resent asynchronously with
                        // retry true, so this pass does not wait for results.
                        DataReport.getInstance().sendData(new JSONObject(line), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
