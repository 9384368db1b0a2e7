/*
 * Checks how the messaging service turns a data message into a notification under Robolectric.
 * message() builds the payload, and post() clears the manager, delivers one message and reads back
 * the icon of notification 0. The tests then inspect the title, text, icon, tap intent, channel
 * and the hit recorded by the App's analytics tracker. The int "notification" stored in the "info"
 * preferences decides which actions are posted, so that test rewrites it before each batch.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.georgehawkins.StudioCamera.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomFirebaseMessagingServiceTest {
    /**
     * JUnit makes a new instance for every test, so these fields are rebuilt each time;
     * setupService creates the service before any message is delivered.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final CustomFirebaseMessagingService service = Robolectric.setupService(CustomFirebaseMessagingService.class);

    /**
     * keyValues are read as key, value pairs, so an odd count throws on the last key. A null
     * action leaves the "action" key out entirely, which the preference test uses as the no-action
     * case.
     */
    private static RemoteMessage message(String action, String... keyValues) {
        Bundle data = new Bundle();
        data.putString("title", "Title");
        data.putString("message", "Text");
        if (action != null)
            data.putString("action", action);
        for (int i = 0; i < keyValues.length; i += 2)
            data.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(data);
    }

    // The icon of the notification posted for the message, or null when none is posted.
    private Integer post(RemoteMessage message) {
        // Cleared first so that index 0 can only be the notification this message posted, never
        // one left from an earlier call.
        manager.cancelAll();
        service.onMessageReceived(message);
        Notification notification = shadowOf(manager).getNotification(0);
        return notification == null ? null : notification.getSmallIcon().getResId();
    }

    @Test
    public void messageIsPostedWithEmojiIconTapIntentChannelAndHit() {
        // As the asserts below show, the "emoji" code point lands after the title and the one
        // under emoji_title_first_0 before it. "none" adds nothing, and emoji_message_first_1 puts
        // its character in front of the text.
        service.onMessageReceived(message("camera", "emoji", "0x1F4F7", "emoji_title_first_0", "0x2728",
                "emoji_title_last_1", "none", "emoji_message_first_1", "0x41"));

        Notification notification = shadowOf(manager).getNotification(0);
        String camera = new String(Character.toChars(0x1F4F7));
        assertEquals("\u2728Title" + camera, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("AText", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_camera_white_24dp, notification.getSmallIcon().getResId());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CameraActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("camera", tap.getStringExtra("action"));
        assertEquals("notification", tap.getStringExtra("from"));
        assertNotNull(manager.getNotificationChannel("channel_notification"));

        Map<String, String> hit = app.analyticsTracker.sentHits.get(0);
        assertEquals("CameraActivity", hit.get("&ec"));
        assertEquals("NotificationReceive", hit.get("&ea"));
        assertEquals("en", hit.get("&el"));
    }

    @Test
    public void notificationPreferenceFiltersByAction() {
        // With preference 2, a "camera" message is dropped while "update" and action-less messages
        // are posted. Only those two send a hit; with 0, neither is posted.
        app.getSharedPreferences("info", Context.MODE_PRIVATE).edit().putInt("notification", 2).commit();
        assertNull(post(message("camera")));
        assertEquals(R.drawable.ic_system_update_white_24dp, (int) post(message("update")));
        assertEquals(R.drawable.ic_camera_white_24dp, (int) post(message(null)));
        assertEquals(2, app.analyticsTracker.sentHits.size());

        app.getSharedPreferences("info", Context.MODE_PRIVATE).edit().putInt("notification", 0).commit();
        assertNull(post(message("update")));
        assertNull(post(message(null)));
    }
}
