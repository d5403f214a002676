/*
 * Hands control to the hot update manager as soon as the launcher activity is created, naming
 * MainActivity as the next activity and passing the config address that MetaUtils.serverUrl
 * resolves.
 */
package com.welbelor.mumonarch2.google;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.app.commom_ky.utils.MetaUtils;
import com.mu.FirstActivityBase;
import com.mu.update.HotUpdateMgr;

public class FirstActivity extends FirstActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterGame();
    }

    @Override
    public void EnterGame()
    {
        HotUpdateMgr.getInstance().Init(this, MainActivity.class,MetaUtils.serverUrl(this, "https://client.game.example/mu2_hmt/config/android_2022/v3htmyace1222_s1_apk2/Version.json"),true);
    }

    public static String getFullAssetPath(Context context, String assetFilePath) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
// info.sourceDir 指向主 APK 文件的路径
            return "jar:file://" + info.sourceDir + "!/assets/" + assetFilePath;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "未知路径";
    }
}
