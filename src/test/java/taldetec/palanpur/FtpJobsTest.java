/*
 * Robolectric tests of the podcast, banner and voice feedback features, each run against a fresh
 * local FTP server whose temporary root holds the station archive. Each test launches the app
 * through TestSupport and moves through it by clicking home screen buttons. Because the app does
 * its listing and loading in the background, waitFor steps the main looper until the expected view
 * or state appears. The helpers open a type's folder grid, then the first folder's table, and read
 * the button in a row. Where a test needs the app's first-time code path, it resets static state
 * in MainActivity and ImageLoader by reflection.
 */
package taldetec.palanpur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FtpJobsTest {
    /**
     * Prefix of every podcast URL the app builds; paths below it mirror the FTP root, and spaces
     * are percent-encoded in the URLs handed to the player.
     */
    private static final String ARCHIVES = "https://media.example/podcast/archives/";
    private FtpTestServer ftp;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server and temporary root; stopServer frees port 21 so the next
        // test can bind it.
        ftp = new FtpTestServer();
        // A banner image in the root keeps the banner listing from asking again.
        ftp.file("banner.png", 3);
    }

    @After
    public void stopServer() {
        if (ftp != null) {
            ftp.stop();
        }
    }

    /**
     * Clicks the podcast button and then the audio or video type, and steps the looper until the
     * grid exists, since the folder listing arrives later.
     */
    private static GridView openFolders(MainActivity activity, int type) throws Exception {
        activity.findViewById(R.id.jPodcastBtn).performClick();
        activity.findViewById(type).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.gridView) != null);
        return activity.findViewById(R.id.gridView);
    }

    /**
     * Position 0 is the alphabetically first folder, as the Morning Show and Talk order in the
     * grid test shows.
     */
    private static TableLayout openFolder(MainActivity activity, int type, int table) throws Exception {
        GridView grid = openFolders(activity, type);
        grid.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> activity.findViewById(table) != null);
        return activity.findViewById(table);
    }

    /**
     * Rows are expected to hold the title TextView at child 0 and the PLAY/STOP button at child 1.
     */
    private static Button rowButton(TableLayout table, int row) {
        return (Button) ((TableRow) table.getChildAt(row)).getChildAt(1);
    }

    /**
     * Collects messages only from alerts still showing, so a dismissed alert does not count when
     * checking that exactly one appeared.
     */
    private static List<String> podcastAlerts() {
        List<String> alerts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                alerts.add(shadowOf((AlertDialog) dialog).getMessage().toString());
            }
        }
        return alerts;
    }

    @Test
    public void bannerShowsTheImagesNewestFirstEverySevenSeconds() throws Exception {
        // Without the default banner, only a.png and b.jpg are images; notes.txt checks that other
        // files are skipped.
        new File(ftp.root, "banner.png").delete();
        // a.png is two days old and b.jpg one day, so newest first gives b.jpg and then a.png.
        ftp.file("a.png", 2);
        ftp.file("b.jpg", 1);
        ftp.file("notes.txt", 0);
        List<String> shown = new ArrayList<>();
        // The app's ImageLoader.getInstance() gets one that notes what the banner asks for.
        Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Records each requested URI up to its ?time= part and draws nothing.
        instance.set(null, new ImageLoader() {
            @Override
            public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
                shown.add(uri.substring(0, uri.indexOf("?time=")));
            }
        });
        try {
            TestSupport.launch();
            TestSupport.waitFor(() -> shown.size() == 2);
            assertEquals(List.of("b.jpg", "a.png"), MainActivity.listItemsnewImage);
            // b.jpg may have shown at the very end of the last step; the cycle comes back to it 1 ms after 14 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14100));
        } finally {
            // Clears the recorder even when an assertion fails, so it does not carry into later
            // tests.
            instance.set(null, null);
        }
        String offline = "https://media.example/offline/";
        // Expected order: banner.png under the offline base first, then b.jpg ahead of a.png, then
        // the cycle returning to b.jpg. notes.txt never appears.
        assertEquals(List.of(offline + "banner.png", offline + "b.jpg", offline + "a.png", offline + "b.jpg"), shown);
    }

    @Test
    public void podcastFoldersShowAsAGridOrTheNoFilesAlert() throws Exception {
        // A youtube.png marks each folder, and the grid items are the URLs of these images.
        ftp.file("Audio/Talk/youtube.png", 0);
        ftp.file("Audio/Morning Show/youtube.png", 0);
        ftp.file("Video/News/youtube.png", 0);
        MainActivity activity = TestSupport.launch().activity;
        GridView grid = openFolders(activity, R.id.jAudioPodcast);
        assertEquals(2, grid.getAdapter().getCount());
        // Morning Show comes before Talk although it was created second, so the grid is ordered by
        // name.
        assertEquals(ARCHIVES + "Audio/Morning Show/youtube.png", grid.getAdapter().getItem(0));
        assertEquals(ARCHIVES + "Audio/Talk/youtube.png", grid.getAdapter().getItem(1));
        View cell = grid.getAdapter().getView(1, null, grid);
        // The cell label is the folder name alone, without the type or the image path.
        assertEquals("Talk", ((TextView) cell.findViewById(R.id.fruits)).getText().toString());

        // Back returns to the home screen, so openFolders can press the podcast button again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        grid = openFolders(activity, R.id.jVideoPodcast);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(ARCHIVES + "Video/News/youtube.png", grid.getAdapter().getItem(0));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (String folder : new String[] {"Talk", "Morning Show"}) {
            // Deleting each image and then its now empty folder leaves Audio with no podcast
            // folders.
            new File(ftp.root, "Audio/" + folder + "/youtube.png").delete();
            new File(ftp.root, "Audio/" + folder).delete();
        }
        // As on the first listing since the app started, no grid has been built.
        Field built = MainActivity.class.getDeclaredField("gridViewmain");
        built.setAccessible(true);
        built.set(null, null);
        activity.findViewById(R.id.jPodcastBtn).performClick();
        activity.findViewById(R.id.jAudioPodcast).performClick();
        TestSupport.waitFor(() -> !podcastAlerts().isEmpty());
        assertEquals(List.of("No files are in podcast"), podcastAlerts());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.idle();
        // Dismissing the alert with its neutral button returns to the home screen.
        assertNotNull(activity.findViewById(R.id.playBtn));
    }

    @Test
    public void audioPodcastPlaysPausesAndStops() throws Exception {
        // Created in reverse name order, yet the table lists Ep one first. Rows therefore sort by
        // name, drop the .mp3 extension and leave out youtube.png.
        ftp.file("Audio/Morning Show/Ep two.mp3", 0);
        ftp.file("Audio/Morning Show/Ep one.mp3", 0);
        ftp.file("Audio/Morning Show/youtube.png", 0);
        String url = ARCHIVES + "Audio/Morning%20Show/Ep%20one.mp3";
        // The shadow player knows only registered sources: 125000 ms is the duration, with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125000, 0));
        MainActivity activity = TestSupport.launch().activity;
        TableLayout table = openFolder(activity, R.id.jAudioPodcast, R.id.podcasttablelayout);
        assertEquals(2, table.getChildCount());
        assertEquals("Ep one", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());

        rowButton(table, 0).performClick();
        // Episodes play through the activity's own MediaPlayer, not the stream service.
        TestSupport.waitFor(() -> activity.mjMedialPlayerInstace != null && activity.mjMedialPlayerInstace.isPlaying());
        assertEquals("STOP", rowButton(table, 0).getText().toString());
        assertEquals("PLAY", rowButton(table, 1).getText().toString());
        assertEquals("Ep one", ((TextView) activity.findViewById(R.id.jpodsong)).getText().toString());
        // 2.5 s of looper time shows as 2 on the seek bar, whose maximum is the duration in whole
        // seconds: 125000 ms gives 125.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        SeekBar progress = activity.findViewById(R.id.podReportProgress);
        assertEquals(125, progress.getMax());
        assertEquals(2, progress.getProgress());
        assertEquals("00 : 02 ", ((TextView) activity.findViewById(R.id.startTime)).getText().toString());
        // 125 s is 2 min 5 s, shown as minutes and seconds with a trailing space.
        assertEquals("02 : 05 ", ((TextView) activity.findViewById(R.id.endTime)).getText().toString());

        View pause = activity.findViewById(R.id.pauseBtnPodcast);
        // The pause button toggles the same player: the first press pauses it and the second
        // resumes it.
        pause.performClick();
        assertFalse(activity.mjMedialPlayerInstace.isPlaying());
        pause.performClick();
        assertTrue(activity.mjMedialPlayerInstace.isPlaying());

        // STOP on the playing row releases the player and sets the field to null, which also hides
        // the song bar and the pause button.
        rowButton(table, 0).performClick();
        assertNull(activity.mjMedialPlayerInstace);
        assertEquals("PLAY", rowButton(table, 0).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.songnamelayout).getVisibility());
        assertEquals(View.GONE, pause.getVisibility());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(activity.findViewById(R.id.gridView));

        // Back while the next file is still buffering on the worker thread.
        CountDownLatch buffering = new CountDownLatch(1);
        CountDownLatch buffered = new CountDownLatch(1);
        DataSource second = DataSource.toDataSource(ARCHIVES + "Audio/Morning%20Show/Ep%20two.mp3");
        // Blocks loading of Ep two until the latch opens, so back can be pressed while the load is
        // still in progress.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            if (source.equals(second)) {
                buffering.countDown();
                try {
                    buffered.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return new ShadowMediaPlayer.MediaInfo(125000, 0);
        });
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on any thread go into crashes instead of ending the run, so a late callback
        // after leaving the table is caught.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ((GridView) activity.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
            TestSupport.waitFor(() -> activity.findViewById(R.id.podcasttablelayout) != null);
            rowButton(activity.findViewById(R.id.podcasttablelayout), 1).performClick();
            // Read right after the click, this is the loading dialog shown while Ep two buffers.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(buffering.await(10, TimeUnit.SECONDS));
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Lets buffering finish only after the table screen is gone, so the completion runs
            // while the grid is showing.
            buffered.countDown();
            TestSupport.waitFor(() -> !crashes.isEmpty() || !loading.isShowing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The load finishing after back must neither crash nor leave the grid screen.
        assertEquals(List.of(), crashes);
        assertNotNull(activity.findViewById(R.id.gridView));
    }

    @Test
    public void videoPodcastPlaysAndStopsInTheVideoView() throws Exception {
        ftp.file("Video/News/Headlines.mp4", 0);
        MainActivity activity = TestSupport.launch().activity;
        TableLayout table = openFolder(activity, R.id.jVideoPodcast, R.id.videopodtablelayout);
        assertEquals(1, table.getChildCount());
        assertEquals("Headlines", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
        VideoView video = activity.findViewById(R.id.videoView);
        rowButton(table, 0).performClick();
        // The VideoView gets the archive URL unencoded (this path has no spaces) and starts; a
        // second click stops it.
        assertEquals(ARCHIVES + "Video/News/Headlines.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("STOP", rowButton(table, 0).getText().toString());
        rowButton(table, 0).performClick();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void videoFolderWithoutVideosAlertsOnce() throws Exception {
        // A folder holding only its youtube.png has no videos.
        ftp.file("Video/Empty/youtube.png", 0);
        MainActivity activity = TestSupport.launch().activity;
        openFolders(activity, R.id.jVideoPodcast).performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> !podcastAlerts().isEmpty());
        // Five more seconds of looper time show that the alert is not repeated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("No files are in podcast"), podcastAlerts());
    }

    @Test
    public void voiceFeedbackUploadsTheRecording() throws Exception {
        // With the server stopped the first upload fails; a new server is made for the second
        // pass.
        ftp.stop();
        // Both permissions are granted so the record and store steps run without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainActivity activity = TestSupport.launch().activity;
        activity.findViewById(R.id.jFeedbackbothBtn).performClick();
        activity.findViewById(R.id.vf).performClick();
        TextView message = activity.findViewById(R.id.textView);
        byte[] voice = {1, 2, 3, 4, 5};
        // FtpTask renames this file while it uploads, and renames it back after.
        File stored = new File(Environment.getExternalStorageDirectory(), "PalanpurListenerFeedback.mp3");
        // A stored file with known bytes; after each attempt it must still exist under this name.
        Files.write(stored.toPath(), voice);
        // Each pass records, stops and sends. The first pass expects the connection message and
        // the second the thanks.
        for (String expected : new String[] {"Please Check Your Connection!", "Thank you for your feedback!"}) {
            activity.findViewById(R.id.button).performClick();
            // Puts known bytes at the app's recording path between the start and stop presses.
            Files.write(new File(activity.AudioSavePathInDevice).toPath(), voice);
            activity.findViewById(R.id.button).performClick();
            activity.findViewById(R.id.button5).performClick();
            TestSupport.waitFor(() -> message.getText().toString().trim().equals(expected));
            assertTrue(stored.exists());
            // After the failed pass, a new server takes port 21; after the successful pass, the
            // same server is kept for the checks below.
            ftp = expected.startsWith("Please") ? new FtpTestServer() : ftp;
        }
        File[] uploads = ftp.root.listFiles((dir, name) -> name.endsWith("PalanpurListenerFeedback.mp3"));
        assertEquals(1, uploads.length);
        // The uploaded name is digit groups of 2, 2, 6, 2 and 2 joined by dashes, followed by the
        // fixed file name.
        assertTrue(uploads[0].getName().matches("\\d\\d-\\d\\d-\\d{6}-\\d\\d-\\d\\dPalanpurListenerFeedback.mp3"));
        // The uploaded content must equal the recorded bytes.
        assertArrayEquals(voice, Files.readAllBytes(uploads[0].toPath()));
    }
}
