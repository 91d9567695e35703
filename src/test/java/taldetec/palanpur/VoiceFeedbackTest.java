/*
 * Robolectric tests for MainActivity's voice feedback screen, reached by clicking jFeedbackbothBtn
 * and then vf. One test covers the permission request and its result toasts. One makes the
 * recorder fail to start. One records, stops, lets a second recording stop itself at two minutes,
 * and then previews the saved file. Each test launches its own activity; the only shared state is
 * PERMISSIONS.
 */
package taldetec.palanpur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceFeedbackTest {
    /**
     * assertArrayEquals compares element by element, so the activity must request storage before
     * the microphone.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private static MainActivity openVoiceFeedback() {
        MainActivity activity = TestSupport.launch().activity;
        activity.findViewById(R.id.jFeedbackbothBtn).performClick();
        activity.findViewById(R.id.vf).performClick();
        TestSupport.idle();
        return activity;
    }

    /**
     * Gives the resource id that the button's drawable was inflated from, as recorded by
     * Robolectric's drawable shadow, so icons can be compared with R.drawable ids.
     */
    private static int icon(MainActivity activity, int button) {
        return shadowOf(((ImageButton) activity.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recordAsksForStorageAndMicrophone() {
        MainActivity activity = openVoiceFeedback();
        activity.findViewById(R.id.button).performClick();
        // Holds the last requestPermissions call seen by the shadow; it is filled only because the
        // record click asked for permissions without them being granted.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MainActivity.RequestPermissionCode, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so one denial out of
        // two is enough for the denied toast.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, 0});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, -1});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    /** A microphone that another app holds: the recorder cannot start. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void recordingThatCannotStartLeavesTheScreenIdle() {
        // Granting before the screen opens makes the record click start recording rather than
        // request permissions, as the next test's recording state confirms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity activity = openVoiceFeedback();
        activity.findViewById(R.id.button).performClick();
        // After start throws, the icon stays at recor, the idle icon seen again after the
        // auto-stop, and button5 stays disabled.
        assertEquals(R.drawable.recor, icon(activity, R.id.button));
        assertEquals("Recording failed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.button5).isEnabled());
    }

    @Test
    public void recordStopAutoStopAndPreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity activity = openVoiceFeedback();
        ImageButton record = activity.findViewById(R.id.button);
        record.performClick();
        TestSupport.idle();
        MediaRecorder recorder = activity.mediaRecorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // Checks the bit rate the activity configured, 128000 bits per second.
        assertEquals(128000, shadowOf(recorder).getAudioEncodingBitRate());
        assertEquals(R.drawable.recorst, icon(activity, R.id.button));
        assertEquals("Stopped..", activity.state.getText().toString());
        // A second click on the same button stops and releases the recorder, then enables the
        // preview (button3) and button5.
        record.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertTrue(activity.findViewById(R.id.button3).isEnabled());
        assertTrue(activity.findViewById(R.id.button5).isEnabled());

        record.performClick();
        // The third click builds a new recorder, so the field is read again.
        recorder = activity.mediaRecorder;
        // Robolectric leaves the window hidden; the window manager shows it, and the chronometer ticks.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // 119 s of looper time leaves it recording, while 2 s more reaches 121 s with the
        // chronometer at 02:00, so the stop falls between 119 and 121 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("02:00", ((TextView) activity.findViewById(R.id.chronometer)).getText().toString());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(R.drawable.recor, icon(activity, R.id.button));

        // Registers a 5000 ms duration with no preparation delay for the saved path, so the shadow
        // player can prepare that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.AudioSavePathInDevice), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ImageButton preview = activity.findViewById(R.id.button3);
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);
        preview.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        // The seek bar's maximum is the player's duration in milliseconds.
        assertEquals(5000, seekBar.getMax());
        assertEquals(R.drawable.recorstop, icon(activity, R.id.button3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Progress moves only if the activity keeps updating the seek bar through work posted to
        // the main looper.
        assertTrue(seekBar.getProgress() > 0);
        preview.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        // Stopping the preview resets the seek bar to 0 and restores the play icon.
        assertEquals(0, seekBar.getProgress());
        assertEquals(R.drawable.recorplay, icon(activity, R.id.button3));
    }
}
