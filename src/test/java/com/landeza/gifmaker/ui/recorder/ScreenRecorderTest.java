/*
 * Walks a screen recording end to end without real capture. The steps are the countdown dialog, a
 * built capture grant, ScreenRecordService driven by hand through its start, pause, resume and
 * stop commands, and ActivityTransparent opening RecordScreen on the result. The recorded video's
 * screen is then checked for play toggling and for its trim, share and delete actions, and a
 * second recording must produce a different URI. Each startCommand call passes the next start id,
 * from 1 to 4. A separate test starts the service with a cancelled result code and expects it to
 * stop itself.
 */
package com.landeza.gifmaker.ui.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.view.View;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landeza.gifmaker.host.VideoFeeder;
import com.landeza.gifmaker.ui.MediaFixtures;
import com.landeza.gifmaker.ui.trim.TrimScreen;
import com.landeza.gifmakes.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

/** The screen recorder: countdown, the recording service and its notification actions, then the recorded video's screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRecorderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The user's grant of screen capture, as the system's capture dialog returns it. */
    private static Intent grant() {
        // A dynamic proxy answers every IMediaProjection call with a default for its return type:
        // true for boolean, 0 for int and null otherwise. Any method the platform calls on the
        // projection therefore returns without a real capture session.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                });
        // queryLocalInterface returns the proxy, so code that turns this binder back into an
        // IMediaProjection through the standard AIDL asInterface path gets the proxy itself
        // instead of a remote stub.
        Binder token = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        };
        Intent data = new Intent();
        // The key must match the platform's extra name exactly, since MediaProjectionManager looks
        // the binder up by that name.
        data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return data;
    }

    /** One recording, from the countdown through the notification's actions; returns what the stop opens. */
    private static Intent record() {
        ScreenRecordScreen screen = Robolectric.buildActivity(ScreenRecordScreen.class).setup().get();
        // The countdown dialog's OK button requests capture permission. The request intent is
        // taken back with getNextStartedActivityForResult, so the result can be delivered against
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, grant());
        // The service may be started after the result is handled, so the test polls until a
        // started service is queued.
        MediaFixtures.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        // The service is built from the queued start intent and driven by hand. This is start id
        // 1; later commands use 2, 3 and 4.
        ServiceController<ScreenRecordService> service = Robolectric.buildService(ScreenRecordService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification recording = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(recording);
        // Action 0 toggles pause and resume, and action 1 stops, as used below.
        assertEquals(2, recording.actions.length);

        // pause, then resume, from the notification's actions
        service.withIntent(shadowOf(recording.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        // The notification is read again under id 22222 after pausing, and its first action must
        // now read as resume.
        Notification paused = shadowOf(notifications).getNotification(22222);
        assertEquals(screen.getString(R.string.app_record_action_resume), paused.actions[0].title.toString());
        service.withIntent(shadowOf(paused.actions[0].actionIntent).getSavedIntent()).startCommand(0, 3);

        // stop: on Android 12+ through ActivityTransparent, which asks the service and opens the result
        Intent stop = shadowOf(shadowOf(notifications).getNotification(22222).actions[1].actionIntent).getSavedIntent();
        // The stop intent opens ActivityTransparent, which queues a service command. That queued
        // intent is forwarded to the service as start id 4.
        ActivityTransparent transparent = Robolectric.buildActivity(ActivityTransparent.class, stop).setup().get();
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 4);
        // ActivityTransparent finishing marks that it has started RecordScreen, so the test waits
        // for that before reading the started activity.
        MediaFixtures.waitFor(transparent::isFinishing);
        Intent result = shadowOf(transparent).getNextStartedActivity();
        assertEquals(RecordScreen.class.getName(), result.getComponent().getClassName());
        assertNotNull(result.getData());
        return result;
    }

    @Test
    public void recordsFromTheCountdownThroughTheNotificationToTheRecordScreen() throws Exception {
        MediaFixtures.serve(temp.getRoot());
        Intent result = record();
        Uri video = result.getData();

        RecordScreen record = Robolectric.buildActivity(RecordScreen.class, result).setup().get();
        VideoView player = record.findViewById(R.id.videoView);
        // The player must already point at the recorded URI before any clip is fed to it.
        assertEquals(video.toString(), shadowOf(player).getVideoURIString());
        // ready and paused: the play control shows; a tap on it plays, a tap on the video pauses
        VideoFeeder.feed(record, MediaFixtures.mp4(temp.getRoot(), "clip.mp4", 4, 10, 64, 48), video);
        VideoFeeder.prepare(player);
        View play = record.findViewById(R.id.gif_control);
        assertTrue(play.isShown());
        play.performClick();
        assertTrue(player.isPlaying());
        assertFalse(play.isShown());
        player.performClick();
        assertFalse(player.isPlaying());
        assertTrue(play.isShown());

        androidx.recyclerview.widget.RecyclerView actions = record.findViewById(R.id.rvAction);
        // The action row is read by child index in the order trim, share, delete, so all three
        // must be laid out.
        actions.getChildAt(0).performClick();
        Intent trim = shadowOf(record).getNextStartedActivity();
        assertEquals(TrimScreen.class.getName(), trim.getComponent().getClassName());
        assertEquals(video, trim.getData());
        actions.getChildAt(1).performClick();
        Intent send = shadowOf(record).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        actions.getChildAt(2).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        MediaFixtures.waitFor(record::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());

        // a second recording opens itself, not the first
        Uri second = record().getData();
        // record() builds a fresh screen and service, so the two URIs must differ.
        assertNotEquals(video, second);
    }

    @Test
    public void aStartWithoutTheCaptureGrantStopsTheService() {
        MediaFixtures.serve(temp.getRoot());
        // Only the start action and RESULT_CANCELED are set, with no projection token, so the
        // service must call stopSelf during this first command.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScreenRecordService.class)
                .setAction(RecordActions.INSTANCE.getStartAction()).putExtra("RECORD_RESULT_CODE", Activity.RESULT_CANCELED);
        ScreenRecordService service = Robolectric.buildService(ScreenRecordService.class, start).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
