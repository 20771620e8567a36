/*
 * Turns each incoming Firebase Cloud Messaging notification into a high-priority system
 * notification that opens DalvoTec when tapped. Messages without a notification payload are
 * dropped at once. If the payload carries an image URL, the image is downloaded and shown in
 * big-picture style; if not, or if the download fails, a plain text notification is posted. On
 * Android O and later the channel is registered before posting, and every message is posted under
 * the same id.
 */
package in.dalvotec.www.dalvotec.FirebaseMessageService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

import in.dalvotec.www.dalvotec.DalvoTec;
import in.dalvotec.www.dalvotec.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebaseMessagingEvent extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        // Attached at the end of the builder setup; on Android O and later the channel's own
        // settings govern sound, vibration and importance instead.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // User-visible channel name, used only when the channel is created below.
        String channelName = getString(R.string.Channel_name);


        // Data-only messages carry no notification payload to display.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        //BigPicture Image
        Uri bigPictureUrl = remoteMessage.getNotification().getImageUrl();
        Uri bigPictureUri = bigPictureUrl;
        Bitmap bitmap = null;
        if(bigPictureUri != null){

            Uri uri = remoteMessage.getNotification().getImageUrl();
            // Blocking download; FCM calls onMessageReceived off the main thread, so a network
            // call is allowed here. A failed request leaves bitmap null, and so does a stream
            // BitmapFactory cannot decode, so either way the notification falls back to plain
            // text.
            try (InputStream in = new URL(uri.toString()).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        //Notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "EME");
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification));
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setColor(0xFFFF7700);
            // Replaces the "EME" id given to the constructor, and must match the id of the channel
            // created below, since on Android O and later a notification posted to a channel that
            // doesn't exist is not shown.
            notificationBuilder.setChannelId("@string/Channel_EME");
            // Alternating off/on milliseconds: wait 100, vibrate 100, pause 100, vibrate 100.
            notificationBuilder.setVibrate(new long[]{100, 100, 100, 100});
            // maximum priority
            notificationBuilder.setPriority(2);
            notificationBuilder.setSound(defaultSoundUri);

        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            // the big picture
            bigPictureStyle.bigPicture(bitmap);
            // Hides the large icon only in the expanded view, so the picture fills it; the
            // collapsed view still shows the icon set above.
            bigPictureStyle.bigLargeIcon(null);
            notificationBuilder.setStyle(bigPictureStyle);
        }


        //Notification on Click
        Intent resultIntent = new Intent(this, DalvoTec.class);
        // The parent stack builds a back stack from DalvoTec's declared parents, so Back after a tap
        // leads up through them instead of leaving the app.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(DalvoTec.class);
        taskStackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated messages reuse one PendingIntent
        // and refresh its contents rather than stacking new ones.
        PendingIntent resultPendingIntent =
                taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(resultPendingIntent);// This will be called when the user taps on the notification


        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("@string/Channel_EME", channelName, NotificationManager.IMPORTANCE_HIGH);
            // Registering a channel id that already exists does not change its importance, so this
            // is harmless on every message.
            notificationManager.createNotificationChannel(channel);
        }

        // A fixed id means each new message replaces the notification posted before it.
        int id =1;

        Notification notification = notificationBuilder.build();
        notificationManager.notify(id, notification);

    }
}
