/*
 * Builds and posts the app's notifications through the system NotificationManager, registering a
 * channel before each use. The counter service calls speed_notification on every fix while the
 * option is on, and cancel_notifiation when it is off and when the service stops. It calls
 * speed_alarm on each fix above the saved limit.
 */
package com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_classes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.garrilia.studio.gps.speedometer.odometer.tripmeter.R;
import com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_SettingActivity;

/**
 * The app's two notifications: the live speed (id 11), in the analog or the digital layout, and
 * the speed alarm (id 1), whose tap brings the settings screen with the extra "alarm" = "clicked".
 */
public class NotificationCustom {
    /**
     * Fixed ids, so each post replaces the previous notification of its kind instead of adding
     * another.
     */
    public static final int SPEED_NOTIFICATION_ID = 11;
    public static final int ALARM_NOTIFICATION_ID = 1;
    static final String CHANNEL_SPEED = "speed";
    static final String CHANNEL_ALARM = "speed_alarm";

    public static void speed_notification(Context context, String speed, String unit, boolean digital) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                digital ? R.layout.prime_notification_digital : R.layout.prime_notification_analog);
        views.setTextViewText(R.id.notificationSpeed, speed);
        views.setTextViewText(R.id.notificationUnit, unit);
        // Low importance together with setOnlyAlertOnce keeps the once-a-second updates silent,
        // and setOngoing keeps the user from swiping the notification away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context, CHANNEL_SPEED, "Speed", NotificationManager.IMPORTANCE_LOW))
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(speed + " " + unit)
                .setCustomContentView(views)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        manager(context).notify(SPEED_NOTIFICATION_ID, builder.build());
    }

    public static void speed_alarm(Context context, String text) {
        // SINGLE_TOP with CLEAR_TOP hands the intent to an existing settings screen, clearing the
        // screens above it, instead of creating a new one. NEW_TASK lets the screen start from
        // outside any task.
        Intent intent = new Intent(context, prime_SettingActivity.class)
                .putExtra("alarm", "clicked")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // UPDATE_CURRENT refreshes the extras of a pending intent already made with this request
        // code, and IMMUTABLE keeps others from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, ALARM_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context, CHANNEL_ALARM, "Speed alarm", NotificationManager.IMPORTANCE_HIGH))
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Speed Alarm")
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
        // Auto-cancel removes the alarm when it is tapped. While the alarm stays shown, later
        // alarms only update its text and do not alert again.
        manager(context).notify(ALARM_NOTIFICATION_ID, builder.build());
    }

    public static void cancel_notifiation(Context context) {
        // Only the speed notification is cancelled; a shown alarm stays.
        manager(context).cancel(SPEED_NOTIFICATION_ID);
    }

    private static String channel(Context context, String id, String name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager(context).createNotificationChannel(new NotificationChannel(id, name, importance));
        }
        return id;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
