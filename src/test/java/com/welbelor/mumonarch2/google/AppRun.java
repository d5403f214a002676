/*
 * Shared helper for the Robolectric tests. It lazily starts one SdkStubServer per JVM and writes
 * its address into the app's KY_SERVER_URL meta-data. It then starts MainActivity and waits until
 * the SDK config has answered. All waiting goes through await, which idles the main looper so
 * callbacks posted from network threads can run. signInAsGuest builds on the other steps: it opens
 * the dialog through loginDialog, finds the guest row with row, taps it through tap, and checks
 * the engine's callback in awaitLogin.
 */
package com.welbelor.mumonarch2.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.view.FloatView;
import com.app.stubserver.SdkStubServer;
import com.mu.engine.GameEngine;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Test and start helper: one stand-in server per JVM, the server-address setting pointed at it,
 * waiting for answers that arrive from OkHttp's threads through the main looper, and the steps a
 * player takes (start the game, sign in as a guest, tap).
 */
public final class AppRun {
    /**
     * Shared by every test in the JVM; created on first use by server().
     */
    private static SdkStubServer server;

    private AppRun() {
    }

    /**
     * Synchronized so concurrent first calls start only one server; port 0 lets the system pick a
     * free port.
     */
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
        // Edits the package info Robolectric keeps for the app, so later meta-data reads see the
        // new address; metaData is null when the manifest declares none.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("KY_SERVER_URL", url);
    }

    /** The address of a loopback port nobody listens on (a server that can't be reached). */
    public static String closedUrl() {
        // Binding to port 0 reserves a free loopback port, and closing the socket on return leaves
        // that port with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A start of the game: its activity (MainActivity, whose onCreate runs KingNetSdk.init) against
     * the stand-in server, once the SDK config has answered. The engine has heard nothing yet.
     */
    public static <T extends MainActivity> ActivityController<T> start(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        useServer(app);
        // Clears the engine's received callbacks, so indexes into received() count from this
        // start.
        GameEngine.clear();
        // A second start in one test waits for its own answer.
        app.getSharedPreferences("ky_sdk_shared", Context.MODE_PRIVATE).edit().remove("KY_PAY_BASE_URL").commit();
        // setup runs create, start and resume, and MainActivity's onCreate begins SDK init.
        ActivityController<T> game = Robolectric.buildActivity(type).setup();
        // A non-empty pay URL signals that the config answered; fails after 15 s.
        assertTrue("SDK init", await(() -> !SDKSetUtils.getPayUrl().isEmpty()));
        return game;
    }

    public static MainActivity startMain() {
        return start(MainActivity.class).get();
    }

    /** The game's first login call, then guest in the login dialog; the login the game got. */
    public static JSONObject signInAsGuest(MainActivity main) throws JSONException {
        // Number of engine callbacks so far; awaitLogin reads the first one after this index.
        int before = GameEngine.received().size();
        LoginHomeActivity dialog = loginDialog(main::login);
        tapWay(dialog, "guest");
        JSONObject login = awaitLogin(before);
        assertTrue("login dialog closes", await(() -> !dialog.isShowing()));
        return login;
    }

    /** The login dialog that the game's call opens (a new one). */
    public static LoginHomeActivity loginDialog(Runnable call) {
        // shown counts every dialog ever shown, including closed ones, so the new dialog lands at
        // index before.
        int before = shown(LoginHomeActivity.class::isInstance).size();
        call.run();
        assertTrue("login dialog", await(() -> shown(LoginHomeActivity.class::isInstance).size() > before));
        LoginHomeActivity dialog = (LoginHomeActivity) shown(LoginHomeActivity.class::isInstance).get(before);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The login the engine received after its first `before` callbacks, as JSON; it names the signed-in user. */
    public static JSONObject awaitLogin(int before) throws JSONException {
        assertTrue("game got a login", await(() -> GameEngine.received().size() > before));
        GameEngine.Received received = GameEngine.received().get(before);
        // The callback at that index must be a login, not some other callback type.
        assertEquals(MainActivity.CALLBACK_LOGIN, received.type);
        JSONObject login = new JSONObject(received.data);
        // The userid and token handed to the game must match the stored login user.
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getUser_id(), login.getString("userid"));
        assertEquals(UserInfoOperateUtil.getLoginUserInfo().getAccess_token(), login.getString("token"));
        return login;
    }

    /** Taps a way (guest, account, google, ...) in the login dialog. */
    public static void tapWay(Dialog dialog, String way) {
        // The login ways sit in the ky_login_way_list RecyclerView under the dialog's decor view.
        tapWay(dialog.getWindow().getDecorView(), "ky_login_way_list", way);
    }

    public static void tapWay(View root, String listId, String way) {
        // The tap goes to the row's icon view, found by login_way_img_icon.
        tap(row(root, listId, way).findViewById(ResourceUtils.getViewId("login_way_img_icon")));
    }

    /** The way's row in a login-way list, in the config's order (the bind screen's fs_ list leaves guest out). */
    public static View row(View root, String listId, String way) {
        RecyclerView list = root.findViewById(ResourceUtils.getViewId(listId));
        // Counts the rows ahead of the way in config order; if the way is missing, the loop ends
        // with the position past the last row and the await below times out.
        int position = 0;
        for (SDKConfigBean.SupportLoginBean bean : SDKSetUtils.getSupportLoginType()) {
            if (way.equals(bean.getType())) {
                break;
            }
            // Lists whose id starts with fs_ skip guest. With config order guest, google, account,
            // finding account gives 2 in ky_login_way_list but 1 in an fs_ list.
            position += listId.startsWith("fs_") && "guest".equals(bean.getType()) ? 0 : 1;
        }
        // Copied into an effectively final variable for the lambda.
        int p = position;
        // Waits until the RecyclerView has laid out that position; fails with the way's name after
        // 15 s.
        assertTrue(way, await(() -> list.findViewHolderForAdapterPosition(p) != null));
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    /**
     * A tap that the SDK's double-tap guard lets through. The guard drops taps within 500 ms of the
     * last one and keeps that time in a static, while the clock restarts with each test: so one
     * call to the guard now, and the tap a second later.
     */
    public static void tap(View view) {
        assertNotNull(view);
        // Resets the guard's stored time now, so the one-second idle below carries the looper
        // clock past the 500 ms window.
        NoDoubleClickUtils.isDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only when a click listener ran, so a view that ignores taps
        // fails here.
        assertTrue(view.performClick());
        // Runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a field's text directly by resource name; an id that is not a TextView throws
     * ClassCastException.
     */
    public static void type(Dialog dialog, String id, String text) {
        ((TextView) dialog.findViewById(ResourceUtils.getViewId(id))).setText(text);
    }

    /** The app's string of that name. */
    public static String str(String name) {
        // Resolves the id from the resource name through ResourceUtils.
        return RuntimeEnvironment.getApplication().getString(ResourceUtils.getStringId(name));
    }

    /** The shown dialogs (open or closed since) that match. */
    public static List<Dialog> shown(Predicate<Dialog> which) {
        List<Dialog> dialogs = new ArrayList<>();
        // getShownDialogs keeps dialogs that have since closed, so counts taken by callers only
        // ever grow.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (which.test(dialog)) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** The SDK's float ball on the activity, or null. */
    public static FloatView floatBall(Activity activity) {
        // Only direct children of the content view are checked; a float ball nested deeper is not
        // found.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatView) {
                return (FloatView) content.getChildAt(i);
            }
        }
        return null;
    }

    /** The stand-in server's request lines from index from of SdkStubServer.requests() on, one per line. */
    public static String sentSince(int from) {
        List<String> all = SdkStubServer.requests();
        // Takes the sublist from index from to the end; a from beyond the size throws.
        return String.join("\n", all.subList(from, all.size()));
    }

    /** Runs the main looper until the condition holds; false after 15 s. */
    public static boolean await(BooleanSupplier condition) {
        // The deadline uses wall-clock time, since answers from other threads take real time to
        // arrive.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs tasks already posted to the main looper, including those posted from other
            // threads, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // A short sleep gives other threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and reports false.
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
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        // Walks children depth-first in child order, so the texts follow the view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
