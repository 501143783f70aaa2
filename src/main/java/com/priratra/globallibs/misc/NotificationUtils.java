/*
 * Builds a notification whose title and ticker are the given text and which stays through
 * clear-all, using the application context from AppInfo. makeRecordNotification first registers a
 * fixed high-importance channel. On Android O and later it builds against that channel, and on
 * older versions it builds without one.
 */
package com.priratra.globallibs.misc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.priratra.globallibs.AppInfo;

public class NotificationUtils {
    public static String createNotificationChannel(String channelID,
                                                   String channelNAME,
                                                   int level) {
        // Channels exist only from Android O. Below that, nothing is registered and null is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) AppInfo.appContext.getSystemService(
                            Context.NOTIFICATION_SERVICE);
            NotificationChannel channel =
                    new NotificationChannel(channelID, channelNAME, level);
            manager.createNotificationChannel(channel);
            return channelID;
        } else {
            return null;
        }
    }

    public static Notification makeRecordNotification(String content,
                                                      int iconResId) {
        // Registering the same ID on every call is allowed; Android keeps the existing channel
        // rather than adding a duplicate.
        String channelId = createNotificationChannel(
                "record_channel_ID", "record_channel_NAME",
                NotificationManager.IMPORTANCE_HIGH);
        Notification notification;

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder =
                    new Notification.Builder(AppInfo.appContext, channelId);
        } else {
            builder = new Notification.Builder(AppInfo.appContext);
        }

        builder.setContentTitle(content);
        builder.setTicker(content);
        builder.setSmallIcon(iconResId);
        notification = builder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed when the user clears all
        // notifications.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }
}
