/*
 * Turns an incoming data message into a system notification, then records an analytics event. Text
 * comes from the title, message and action keys, plus eight optional emoji keys given as hex code
 * points. A stored notification rule decides whether anything is shown. A tap opens CameraActivity
 * with the action and a from=notification extra. Each shown message reuses notification id 0, so
 * it replaces the previous one.
 */
package com.tallavia.SilentCamera;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.georgehawkins.StudioCamera.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Locale;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Any failure drops the message with nothing shown and no
        // analytics sent.
        try {
            String title = message.getData().get("title");
            String text = message.getData().get("message");
            String action = message.getData().get("action");
            // Slot order matters below: slots 3–5 go before the title, 0–2 after it, and 6–7
            // before the message text.
            String[] emojis = new String[]{message.getData().get("emoji"), message.getData().get("emoji_title_last_1"), message.getData().get("emoji_title_last_2"), message.getData().get("emoji_title_first_0"), message.getData().get("emoji_title_first_1"), message.getData().get("emoji_title_first_2"), message.getData().get("emoji_message_first_0"), message.getData().get("emoji_message_first_1")};


            SharedPreferences preferences = getSharedPreferences("info", Context.MODE_PRIVATE);
            // Rule 0 shows nothing. Rule 2 shows only messages with no action or action "update".
            // Any other value, including the default 1, shows every message.
            int notificationRule = preferences.getInt("notification", 1);

            if (notificationRule != 0 &&
                    (notificationRule != 2 || action == null || action.equals("update"))
            ) {
                for (int i = 0; i < 8; i++) {
                    // Only values starting with 0x are decoded. For example, "0x41" decodes to 65
                    // and becomes "A". Anything else, including a missing key, becomes "", so no
                    // null slot reaches the title concatenation. A bare "0x" makes Integer.decode
                    // throw, which the outer catch turns into a dropped message.
                    if (emojis[i] != null && emojis[i].matches("0x.*")) {
                        int codePoint = Integer.decode(emojis[i]);
                        emojis[i] = new String(Character.toChars(codePoint));
                    } else {
                        emojis[i] = "";
                    }
                }


                int icon;
                // Below API 21 the regular app icon is used; from 21 on, a white icon is chosen by
                // action.
                if (Build.VERSION.SDK_INT < 21) {
                    icon = R.drawable.ic_silentcamera;
                } else {
                    if ("update".equals(action)) {
                        icon = R.drawable.ic_system_update_white_24dp;
                    } else {
                        icon = R.drawable.ic_camera_white_24dp;
                    }
                }


                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("action", action);
                intent.putExtra("from", "notification");
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so
                // only the latest message's action extra is delivered on tap.
                PendingIntent nextIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);


                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_notification");
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                builder.setVibrate(new long[]{0, 200, 100, 200});
                builder.setAutoCancel(true);
                builder.setColor(Color.RED);
                builder.setSmallIcon(icon);
                builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_silentcamera));
                builder.setContentTitle(emojis[3] + emojis[4] + emojis[5] + title + emojis[0] + emojis[1] + emojis[2]);
                builder.setContentText(emojis[6] + emojis[7] + text);
                builder.setContentIntent(nextIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Notification channels exist only from API 26. Creating one that already exists
                // with the same id does not reset user-changed settings, so this runs on every
                // message.
                if (Build.VERSION.SDK_INT >= 26) {
                    String channelName = getString(com.facebook.common.R.string.RtlOverlay_Widget_AppCompat_Search_DropDown);

                    NotificationChannel channel = new NotificationChannel("channel_notification", channelName, NotificationManager.IMPORTANCE_HIGH);
                    channel.setShowBadge(true);
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                }

                // The fixed id 0 makes each new notification replace the one currently shown.
                notificationManager.notify(0, builder.build());


                // Analytics is sent only after the notification is posted, so a failure while
                // building or posting also skips the event.
                App app = (App) getApplication();
                String language = Locale.getDefault().getLanguage();
                if (language == null) {
                    language = "N/A";
                }
                com.google.android.gms.analytics.Tracker analyticsTracker = app.analyticsTracker;
                com.google.android.gms.analytics.HitBuilders.EventBuilder hitBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
                hitBuilder.setCategory("CameraActivity");
                hitBuilder.setAction("NotificationReceive");
                hitBuilder.setLabel(language);
                analyticsTracker.send(hitBuilder.build());
            }
        } catch (Throwable e) {
        }
    }
}
