package com.welbelor.mumonarch2.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Bundled assets (src/test/assets is packaged into the test APK). */
@RunWith(RobolectricTestRunner.class)
public class AssetUtilsTest {
    private static final String SAMPLE = "version=1\nname=asset check\n";
    private final Context app = RuntimeEnvironment.getApplication();
    private final AssetManager assets = app.getAssets();

    @Test
    public void readsListsAndChecksBundledAssets() {
        assertEquals(SAMPLE, AssetUtils.readText(assets, "data/sample.txt"));
        assertArrayEquals(SAMPLE.getBytes(StandardCharsets.UTF_8), AssetUtils.readBinary(assets, "data/sample.txt"));
        assertTrue(Arrays.asList(AssetUtils.listFiles(assets, "data")).contains("sample.txt"));
        assertTrue(AssetUtils.fileExists(assets, "data/sample.txt"));

        assertFalse(AssetUtils.fileExists(assets, "data")); // a folder is no file
        assertFalse(AssetUtils.fileExists(assets, "data/missing.txt"));
        assertNull(AssetUtils.readText(assets, "data/missing.txt"));
        assertNull(AssetUtils.readBinary(assets, "missing.bin"));
        assertEquals(0, AssetUtils.listFiles(assets, "no-such-dir").length);
    }

    @Test
    public void fullAssetPathPointsIntoTheApk() throws Exception {
        try (InputStream in = new URL(FirstActivity.getFullAssetPath(app, "data/sample.txt")).openStream()) {
            assertEquals(SAMPLE, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        Context otherApp = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.not.installed";
            }
        };
        assertEquals("未知路径", FirstActivity.getFullAssetPath(otherApp, "data/sample.txt"));
    }
}
