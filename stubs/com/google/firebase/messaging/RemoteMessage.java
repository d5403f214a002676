// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (firebase-messaging): a push message made
// from a Bundle (e.g. the extras of the MESSAGING_EVENT Intent, see FirebaseMessagingService). String entries
// "title" and "body" form the notification (absent when neither is there); the other String entries are the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Notification notification;
    private final Map<String, String> data = new HashMap<>();

    /**
     * Plain title and body keys are read, while Firebase builds the notification from its own
     * gcm.n. prefixed keys instead.
     */
    public RemoteMessage(Bundle bundle) {
        String title = bundle.getString("title");
        String body = bundle.getString("body");
        notification = title == null && body == null ? null : new Notification(title, body);
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!"title".equals(key) && !"body".equals(key) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
