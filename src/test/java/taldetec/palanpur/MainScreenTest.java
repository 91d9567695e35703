/*
 * Robolectric tests of the main screen. They cover the play button's toggle through the player
 * service, mute and volume on the music stream, the update prompt driven by the store version,
 * sharing, and the service binding across recreation and destroy. Each test launches through
 * TestSupport, which wires the service binder and runs its start command. Status strings the
 * service posts therefore reach the activity, which changes its status text and play icon.
 */
package taldetec.palanpur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=taldetec.palanpur";

    @Test
    public void playButtonTogglesTheStreamThroughTheService() {
        TestSupport.Launched app = TestSupport.launch();
        ImageButton play = app.activity.findViewById(R.id.playBtn);
        play.performClick();
        TestSupport.idle();
        // The first click stops the stream, which has been playing since launch.
        TestSupport.assertScreen(app.activity, "Stopped..", R.drawable.play);
        play.performClick();
        TestSupport.idle();
        TestSupport.assertScreen(app.activity, "Live From Studio", R.drawable.stop);

        play.performClick();
        // The exception is registered between the stop click and the play click, so only the
        // replay of the stream URL fails and the service posts ERROR.
        ShadowMediaPlayer.addException(DataSource.toDataSource(TestSupport.STREAM), new IOException("unreachable"));
        play.performClick();
        TestSupport.idle();
        // The error status shows this text with the play icon.
        TestSupport.assertScreen(app.activity, "Pausedwhatsapp..", R.drawable.play);
    }

    @Test
    public void muteAndVolumeBarSetTheMusicStream() {
        MainActivity activity = TestSupport.launch().activity;
        AudioManager audio = (AudioManager) activity.getSystemService("audio");
        ImageButton volume = activity.findViewById(R.id.volumeBtn);
        SeekBar bar = activity.findViewById(R.id.volumeBar);
        // Starting at 6 shows that muting and unmuting restore the same level.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        volume.performClick();
        volume.performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Moving the bar to 5 sets the level that unmuting restores.
        bar.setProgress(5);
        volume.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.mute1, shadowOf(volume.getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.vol_up, shadowOf(volume.getDrawable()).getCreatedFromResId());

        // After muting again, dragging the bar sets volume 3 directly and brings back the unmuted
        // icon.
        volume.performClick();
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.vol_up, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newerStoreVersionBringsTheUpdatePrompt() {
        MainActivity activity = TestSupport.launch().activity;
        // An older store version and a failed lookup (null) both show no dialog; only 8.0 brings
        // the prompt.
        for (String version : new String[] {"7.0", null}) {
            activity.new GetVersionCode().onPostExecute(version);
            assertNull(ShadowDialog.getLatestDialog());
        }
        activity.new GetVersionCode().onPostExecute("8.0");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("New version available", title.getText().toString());
        // The positive button opens the app's store page with ACTION_VIEW.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity activity = TestSupport.launch().activity;
        activity.findViewById(R.id.jshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void bindingStateIsKeptAndDestroyReleasesTheService() {
        TestSupport.Launched app = TestSupport.launch();
        Bundle state = new Bundle();
        app.controller.saveInstanceState(state);
        // The recreated activity's own bind does not connect: only the saved state marks it bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlayerService.class));
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        // serviceBound is true only because of the saved bundle, since the new bind cannot
        // connect.
        assertTrue(recreated.serviceBound);

        // Destroy must unbind the same connection, make the service stop itself and unregister the
        // activity from EventBus.
        app.controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(app.connection));
        assertTrue(shadowOf(app.service.get()).isStoppedBySelf());
        assertFalse(EventBus.getDefault().isRegistered(app.activity));
    }
}
