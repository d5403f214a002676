/*
 * Keeps a JSON array of pending orders in AppSharedPreferences under one key and works through it.
 * remedyOrder takes a snapshot of the list and posts each order from a ZZThreadPool task; on a
 * confirmed success it calls removeOrder, which reloads, removes and stores the list. Every
 * read-modify-write of the stored list runs under the class lock, so tasks that finish together do
 * not overwrite each other's removals. Orders that fail stay stored for the next remedyOrder call.
 */
package com.app.commom_ky.utils;

import android.text.TextUtils;
import android.util.Log;

import com.app.commom_ky.dana.ZZSafeThread;
import com.app.commom_ky.dana.ZZThreadPool;
import com.app.commom_ky.entity.pay.KyOrderCheckBean;
import com.app.commom_ky.shared.AppSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Re-sends the payments kept under ky_order_check_list whose callback has not been confirmed yet.
 * Each kept order is posted (form fields taken from its params) to its callback_url; it is
 * forgotten once the server answers success ({"ret":0|4|8} or {"code":0}).
 */
public class OrderCheckUtil {

    private static final String KEY_ORDERS = "ky_order_check_list";

    /**
     * Created lazily by getClient and reused by every resend.
     */
    private static OkHttpClient client;

    public static synchronized void removeOrder(String orderId) {
        List<KyOrderCheckBean> orders = loadOrders();
        KyOrderCheckBean key = new KyOrderCheckBean();
        key.setOrder_id(orderId);
        // List.remove matches through KyOrderCheckBean.equals, so whether an order id alone finds
        // the entry depends on that method; when nothing matches, nothing is written back.
        if (orders.remove(key)) {
            storeOrders(orders);
        }
    }

    /**
     * Re-sends every saved order in the background.
     */
    public static void remedyOrder() {
        List<KyOrderCheckBean> orders;
        // Only the load is locked; the network calls run afterwards without holding the lock.
        synchronized (OrderCheckUtil.class) {
            orders = loadOrders();
        }
        for (final KyOrderCheckBean order : orders) {
            ZZThreadPool.execute(new ZZSafeThread() {
                @Override
                public void deal() {
                    // resend blocks on the network, so it runs inside the pool task rather than on
                    // the caller's thread.
                    if (resend(order)) {
                        Log.i("sklog", "order remedied: " + order.getOrder_id());
                        removeOrder(order.getOrder_id());
                    }
                }
            });
        }
    }

    private static boolean resend(KyOrderCheckBean order) {
        // An order with no callback URL always fails and so stays stored.
        if (TextUtils.isEmpty(order.getCallback_url())) {
            return false;
        }
        FormBody.Builder form = new FormBody.Builder();
        JSONObject params = order.getParams();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into text, so a nested object is sent as its JSON
                // text.
                form.add(key, params.optString(key));
            }
        }
        Request request = new Request.Builder().url(order.getCallback_url()).post(form.build()).build();
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status, a missing body or an unrecognised answer all count as failure; the
            // try block closes the response.
            return response.isSuccessful() && body != null && isSuccess(body.string());
        } catch (Exception e) {
            Log.e("sklog", "order remedy failed: " + order.getOrder_id(), e);
            return false;
        }
    }

    private static boolean isSuccess(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            // "ret" takes precedence, so {"ret":1,"code":0} fails; a non-numeric ret or code
            // throws JSONException, which counts as failure.
            if (json.has("ret")) {
                int ret = json.getInt("ret");
                return ret == 0 || ret == 4 || ret == 8;
            }
            return json.has("code") && json.getInt("code") == 0;
        } catch (JSONException e) {
            return false;
        }
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static List<KyOrderCheckBean> loadOrders() {
        List<KyOrderCheckBean> orders = new ArrayList<>();
        String stored = AppSharedPreferences.getString(KEY_ORDERS);
        if (TextUtils.isEmpty(stored)) {
            return orders;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                KyOrderCheckBean order = new KyOrderCheckBean();
                // optString turns missing fields into "", and a missing params object becomes
                // null.
                order.setOrder_id(item.optString("order_id"));
                order.setCallback_url(item.optString("callback_url"));
                order.setParams(item.optJSONObject("params"));
                orders.add(order);
            }
        } catch (JSONException e) {
            // A malformed entry stops the parse, but orders read before it are still returned.
            Log.e("sklog", "saved orders unreadable", e);
        }
        return orders;
    }

    private static void storeOrders(List<KyOrderCheckBean> orders) {
        JSONArray array = new JSONArray();
        try {
            for (KyOrderCheckBean order : orders) {
                JSONObject item = new JSONObject();
                item.put("order_id", order.getOrder_id());
                item.put("callback_url", order.getCallback_url());
                // Null params are left out, and loadOrders reads them back as null.
                if (order.getParams() != null) {
                    item.put("params", order.getParams());
                }
                array.put(item);
            }
        } catch (JSONException e) {
            Log.e("sklog", "orders not stored", e);
            return;
        }
        AppSharedPreferences.saveString(KEY_ORDERS, array.toString());
    }
}
