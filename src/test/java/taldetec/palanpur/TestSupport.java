package taldetec.palanpur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Launches MainActivity and does the system's part for its player service. */
final class TestSupport {
    /**
     * Must equal the URL MainActivity puts in the "media" extra.
     */
    static final String STREAM = "https://stream.example/radio.m3u8";

    static final class Launched {
        ActivityController<MainActivity> controller;
        MainActivity activity;
        Intent serviceIntent;
        ServiceController<MediaPlayerService> service;
        ServiceConnection connection;
    }

    static Launched launch() {
        Launched app = new Launched();
        Application application = RuntimeEnvironment.getApplication();
        // One hour (3600000 ms), so the stream never completes within a test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // The system creates the service and hands its binder to bindService, then delivers the
        // intent that the activity started it with.
        app.service = Robolectric.buildService(MediaPlayerService.class).create();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, MediaPlayerService.class), app.service.get().onBind(null));
        app.controller = Robolectric.buildActivity(MainActivity.class).setup();
        app.activity = app.controller.get();
        // Read after setup: the activity starts the service during its launch.
        app.serviceIntent = shadowOf(application).getNextStartedService();
        // Flags 0 and start id 1, as for the first start.
        app.service.withIntent(app.serviceIntent).startCommand(0, 1);
        // Index 0: the activity's bind is the only one made during launch.
        app.connection = shadowOf(application).getBoundServiceConnections().get(0);
        // Runs the async prepare and the EventBus posts, so the screen shows the playing state.
        idle();
        return app;
    }

    /** The main screen's stream status text and play button icon. */
    static void assertScreen(MainActivity activity, String text, int icon) {
        assertEquals(text, ((TextView) activity.findViewById(R.id.jsloading)).getText().toString());
        ImageButton play = activity.findViewById(R.id.playBtn);
        assertEquals(icon, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, the clock stepping by 100 ms, until the condition holds (10 s of real time at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Real time bounds the wait, but each pass also moves the clock 100 ms, so simulated time
        // can run far past 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Gives worker threads real time to make progress between clock steps.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
