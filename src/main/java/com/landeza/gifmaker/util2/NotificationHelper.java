/*
 * Builds and posts the screen recorder's ongoing notification on a low-importance channel that the
 * constructor creates. buildNotification picks the title and the pause or resume action from the
 * state, always adds a stop action, and returns the builder unbuilt. showNotification builds it
 * and posts it under the foreground id to switch the shown state. Each action is a PendingIntent
 * that sends a recorder action to ScreenRecordService or, for stop on newer systems, opens
 * ActivityTransparent.
 */
package com.landeza.gifmaker.util2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.landeza.gifmaker.ui.recorder.ActivityTransparent;
import com.landeza.gifmaker.ui.recorder.RecordActions;
import com.landeza.gifmaker.ui.recorder.ScreenRecordService;
import com.landeza.gifmakes.R;

/**
 * The screen recorder's ongoing notification. State 1 is recording (pause and stop), 2 is paused
 * (resume and stop). Pause and resume go to ScreenRecordService; stop goes to the service below
 * Android 12 and through ActivityTransparent from 12 on, which stops the service and opens the
 * result.
 */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "screen_recorder";
    // the id ScreenRecordService passes to startForeground
    private static final int NOTIFICATION_ID = 22222;
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        // Channels exist only from Android 8. On older systems NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_record_notification_channel), NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public NotificationCompat.Builder buildNotification(int state) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_screenrecord_new)
                .setContentTitle(context.getString(state == 2 ? R.string.app_record_notification_paused
                        : R.string.app_record_notification_recording))
                .setOngoing(true);
        if (state == 2) {
            builder.addAction(0, context.getString(R.string.app_record_action_resume),
                    serviceIntent(RecordActions.INSTANCE.getResumeAction()));
        } else {
            builder.addAction(0, context.getString(R.string.app_record_action_pause),
                    serviceIntent(RecordActions.INSTANCE.getPauseAction()));
        }
        builder.addAction(0, context.getString(R.string.app_record_action_stop), stopIntent());
        return builder;
    }

    public void showNotification(int state) {
        // This uses the same id as the foreground notification, so it replaces that notification
        // in place rather than adding a second one, e.g. swapping pause for resume.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildNotification(state).build());
    }

    private PendingIntent serviceIntent(String action) {
        Intent intent = new Intent(context, ScreenRecordService.class).setAction(action);
        // All actions share request code 0. Their PendingIntents stay distinct because the intents
        // differ by action, and FLAG_UPDATE_CURRENT refreshes one that already exists.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent stopIntent() {
        if (SdkVersions.INSTANCE.isBelowAndroid12()) {
            return serviceIntent(RecordActions.INSTANCE.getStopAction());
        }
        // NEW_TASK lets the activity start from the notification, outside any existing task.
        Intent intent = new Intent(context, ActivityTransparent.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
