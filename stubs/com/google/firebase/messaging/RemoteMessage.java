package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: the notification part of a message that
 * FcmServer handed to this device, read from the extras of the intent that carried it.
 */
public final class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        notification = new Notification(extras.getString(FcmServer.TITLE), extras.getString(FcmServer.BODY),
                extras.getString(FcmServer.IMAGE));
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;
        private final String imageUrl;

        Notification(String title, String body, String imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl == null ? null : Uri.parse(imageUrl);
        }
    }
}
