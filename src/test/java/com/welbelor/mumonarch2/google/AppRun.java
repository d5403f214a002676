package com.welbelor.mumonarch2.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.stubserver.SdkStubServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test and start helper: one stand-in server per JVM, the server-address setting pointed at it,
 * and waiting for answers that arrive from OkHttp's threads through the main looper.
 */
public final class AppRun {
    private static SdkStubServer server;

    private AppRun() {
    }

    public static synchronized SdkStubServer server() {
        if (server == null) {
            server = SdkStubServer.start(0);
        }
        return server;
    }

    /** Sets the KY_SERVER_URL meta-data of the running app to the stand-in server. */
    public static void useServer(Context context) {
        useServer(context, server().baseUrl());
    }

    /** Sets the KY_SERVER_URL meta-data of the running app to the given address. */
    public static void useServer(Context context, String url) {
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("KY_SERVER_URL", url);
    }

    /** The address of a loopback port nobody listens on (a server that can't be reached). */
    public static String closedUrl() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in server's request lines from index from of SdkStubServer.requests() on, one per line. */
    public static String sentSince(int from) {
        List<String> all = SdkStubServer.requests();
        return String.join("\n", all.subList(from, all.size()));
    }

    /** Runs the main looper until the condition holds; false after 15 s. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The texts of the visible TextViews (buttons included) under a view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
