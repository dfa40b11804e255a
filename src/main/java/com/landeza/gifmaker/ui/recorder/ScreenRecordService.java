/*
 * An unbound service that drives a ScreenRecorder through start, stop, pause and resume commands,
 * sent as intents carrying the actions from RecordActions. onCreate builds the recorder and the
 * notification helper and calls createRecorder. onStartCommand reads the result-code and data
 * extras, dispatches on the action, and keeps the foreground notification in step: state 1 on
 * start and resume, state 2 on pause. Every branch re-reads the fields and throws if one is null.
 */
package com.landeza.gifmaker.ui.recorder;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.landeza.gifmaker.util2.NotificationHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenRecordService extends Service {
    /**
     * Both fields are set in onCreate; each read below throws UninitializedPropertyAccessException
     * if the field is still null.
     */
    private NotificationHelper mNotificationHelper;
    private ScreenRecorder mHelper;

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Returning null means clients cannot bind, so the service is driven only through
        // startService intents.
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        this.mHelper = new ScreenRecorder(this);
        this.mNotificationHelper = new NotificationHelper(this);
        ScreenRecorder mHelper = this.mHelper;
        if (mHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHelper");
            throw null;
        }
        mHelper.createRecorder();
    }

    @Override // android.app.Service
    public void onDestroy() {
        // After a STOP command this runs stopRecording again, since the stop branch has already
        // called stopAndNotify before stopSelf.
        ScreenRecorder mHelper = this.mHelper;
        if (mHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHelper");
            throw null;
        }
        mHelper.stopRecording();
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed.
        // Such restarts can deliver a null intent, which is ignored here.
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        if (action == null) {
            return START_STICKY;
        }
        // Without the extra, resultCode stays 0; Activity.RESULT_OK is -1, so a missing code fails
        // the start check below.
        int resultCode = 0;
        if (intent.hasExtra("RECORD_RESULT_CODE")) {
            resultCode = intent.getIntExtra("RECORD_RESULT_CODE", -1);
        }
        Intent projectionData = null;
        if (intent.hasExtra("RECORD_DATA")) {
            // Stays null when the extra is absent, which the start branch rejects.
            projectionData = intent.getParcelableExtra("RECORD_DATA");
        }
        RecordActions this_ = RecordActions.INSTANCE;
        // The start order is: prepare the recorder, check the projection result, enter the
        // foreground, then start projection and recording. prepareRecorder runs even when the
        // result is rejected afterwards; either failure stops the service, whose onDestroy
        // releases the recorder.
        if (Intrinsics.areEqual(action, this_.getStartAction())) {
            ScreenRecorder mHelper = this.mHelper;
            if (mHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHelper");
                throw null;
            } else if (!mHelper.prepareRecorder()) {
                Toast.makeText(this, "Can't init recorder", Toast.LENGTH_LONG).show();
                // Returns after stopSelf, so neither the foreground notification nor the
                // projection is started.
                stopSelf();
                return START_STICKY;
            } else {
                if (resultCode != Activity.RESULT_OK || projectionData == null) {
                    Toast.makeText(this, "resultCode is error or data is null", Toast.LENGTH_LONG).show();
                    stopSelf();
                    return START_STICKY;
                }
                NotificationHelper notificationHelper = this.mNotificationHelper;
                if (notificationHelper != null) {
                    // Enters the foreground with notification id 22222 in state 1 before
                    // projection and recording begin.
                    startForeground(22222, notificationHelper.buildNotification(1).build());
                    ScreenRecorder mHelper2 = this.mHelper;
                    if (mHelper2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mHelper");
                        throw null;
                    }
                    mHelper2.startProjection(resultCode, projectionData);
                    ScreenRecorder mHelper3 = this.mHelper;
                    if (mHelper3 != null) {
                        mHelper3.startRecording();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mHelper");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mNotificationHelper");
                    throw null;
                }
            }
        } else if (Intrinsics.areEqual(action, this_.getStopAction())) {
            ScreenRecorder mHelper4 = this.mHelper;
            if (mHelper4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHelper");
                throw null;
            }
            // stopAndNotify runs before leaving the foreground; stopForeground(true) also removes
            // the notification.
            mHelper4.stopAndNotify();
            stopForeground(true);
            stopSelf();
        } else if (Intrinsics.areEqual(action, this_.getPauseAction())) {
            ScreenRecorder mHelper5 = this.mHelper;
            if (mHelper5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHelper");
                throw null;
            }
            // Pause and resume only change the recorder and refresh the notification; the service
            // stays in the foreground.
            mHelper5.pauseRecording();
            NotificationHelper notificationHelper2 = this.mNotificationHelper;
            if (notificationHelper2 != null) {
                notificationHelper2.showNotification(2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mNotificationHelper");
                throw null;
            }
        } else if (Intrinsics.areEqual(action, this_.getResumeAction())) {
            ScreenRecorder mHelper6 = this.mHelper;
            if (mHelper6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHelper");
                throw null;
            }
            mHelper6.resumeRecording();
            NotificationHelper notificationHelper3 = this.mNotificationHelper;
            if (notificationHelper3 != null) {
                notificationHelper3.showNotification(1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mNotificationHelper");
                throw null;
            }
        }
        // Unknown actions fall through unchanged, and every path, including failed starts, returns
        // START_STICKY.
        return START_STICKY;
    }
}
