package com.google.firebase.messaging;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.json.JSONObject;

/**
 * Stand-in for the Firebase Cloud Messaging server (a server that commands devices): a message sent
 * to it ({"to": token, "notification": {"title", "body", "image"}}) is handed, as FCM does, to the
 * messaging service that this machine's app declares for com.google.firebase.MESSAGING_EVENT.
 * The back-end stand-in answers https://fcm.googleapis.com/fcm/send with it.
 */
public final class FcmServer {
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";
    static final String TITLE = "gcm.notification.title";
    static final String BODY = "gcm.notification.body";
    static final String IMAGE = "gcm.notification.image";

    private FcmServer() {
    }

    /** Delivers the message to the app's messaging service; false when no app or service is there. */
    public static boolean send(JSONObject message) {
        Application app = application();
        if (app == null) {
            return false;
        }
        JSONObject notification = message.optJSONObject("notification");
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        if (notification != null) {
            intent.putExtra(TITLE, notification.optString("title", null));
            intent.putExtra(BODY, notification.optString("body", null));
            intent.putExtra(IMAGE, notification.optString("image", null));
        }
        for (ResolveInfo service : app.getPackageManager().queryIntentServices(intent, 0)) {
            intent.setClassName(app, service.serviceInfo.name);
            app.startService(intent);
            return true;
        }
        return false;
    }

    /** The app process's Application (this machine's device side). */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
