/*
 * Runs a live-radio player with several secondary screens inside one activity. A bound
 * MediaPlayerService plays the stream; playAudio starts or signals it, and onEvent turns the
 * status strings it receives on EventBus into the play button image and status text. Screens are
 * swapped with setContentView over freshly inflated layouts, while the main view is kept in a
 * static field so Home buttons and Back can put it back unchanged. Podcast and banner listings are
 * requested with background FTP tasks. completeListing and completeImageListing fill static lists
 * and raise flags, and one-second pollers or a banner handler wait on those flags before building
 * the folder grid, the file tables or the rotating banner. The voice-feedback screen records to an
 * app-specific music file, previews it with its own MediaPlayer, then renames it with a timestamp
 * and hands the path to FtpTask.
 */
package taldetec.palanpur;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends AppCompatActivity {
    /**
     * Names of banner images from the latest listing, filtered by completeImageListing.
     * showBannerImage reads entry imagecount, so the list must not shrink below imagecountsize
     * while a cycle runs.
     */
    static ArrayList listItemsnewImage = new ArrayList();
    static boolean bstateImage = false;
    /**
     * Application context set in onCreate and used by the static toast, which therefore relies on
     * onCreate having run first.
     */
    static Context jcontext;
    static ListView listView;
    static int fileIndex;
    static TableLayout tableLayout;
    static TableRow tableRow;
    static Cursor cursor;
    static ContentResolver contentResolver;
    static ImageLoader imageLoader;
    static ImageView image;
    /**
     * Action of the broadcast that playAudio sends once the service is bound, in place of starting
     * the service again.
     */
    public static final String Broadcast_PLAY_NEW_AUDIO = "taldetec.palanpur.PlayNewAudio";
    /**
     * Set in onCreate from the application context. It is used to build the share text and the
     * store link opened by the update dialog.
     */
    public static String PACKAGE_NAME;
    /**
     * Request code passed by requestPermission; onRequestPermissionsResult acts only on this
     * value.
     */
    public static final int RequestPermissionCode = 1;
    private static Button playButton;
    /**
     * Status line of the voice-feedback screen, assigned when OpenFeedBackvmForm runs.
     * completeUpload writes to it, so it depends on that screen having been opened at least once.
     */
    private static TextView textView;
    static TableRow row1;
    static String valueTest;
    static String valueTestforfolder;
    static String valueTestImage;
    static ScrollView sv;
    static Button button2;
    /**
     * Static handler shared with the static banner methods. It is not tied to any one activity
     * instance, which is why onDestroy removes mShowIMTask from it.
     */
    private static Handler mjShowIMHandler = new Handler();
    /**
     * Number of banner images in the current cycle, copied from listItemsnewImage.size() when
     * startBannerCycle runs.
     */
    public static int imagecountsize = 0;
    /**
     * Index of the next banner image to show. It runs from 0 up to imagecountsize, where
     * mShowIMTask wraps it back to 0.
     */
    public static int imagecount = 0;
    /**
     * Main screen inflated once in onCreate. Home buttons and Back put this same view back, so its
     * widgets keep their listeners and state instead of being rebuilt.
     */
    private static View mainView = null;
    private static View feedbackbothView = null;
    private static View feedbackView = null;
    private static View contactView = null;
    private static View podcastView = null;
    private static View podcastbothView = null;
    public static View videoPodcastView = null;
    private static View socialView = null;
    private static View podcasttableView = null;
    /**
     * Audio files (names containing ".mp3") from the latest listing, filled by completeListing and
     * read by showFileTable and the row click handlers.
     */
    static ArrayList listItemsnew = new ArrayList();
    /**
     * Video files (names containing ".mp4") from the latest listing, read by setVideoPodcastTable
     * and the video row handlers.
     */
    static ArrayList listItemsVideonew = new ArrayList();
    private static View aboutusView = null;
    public static LinearLayout videoviewlayout;
    public static LinearLayout videofileslayout;
    static ArrayAdapter<String> adapter;
    private static View feedbackvmView = null;
    public static Context jAppContext = null;
    static int itemCount = 0;
    static int icount = 0;
    static String[] ListElements = new String[0];
    /**
     * True once completeListing has sorted a listing. getPodcastTable sets it to false before
     * requesting a new one, so showFolderGrid waits for fresh data rather than reusing the
     * previous result.
     */
    static boolean bstate = false;
    static final String AUDIO_PATH = null;
    /**
     * Found again on every video row click, because it belongs to the video table layout, which is
     * reinflated each time that table is built.
     */
    public static VideoView videoView;
    /**
     * Last folder grid built by showFolderGrid. Back from a file table, the empty-files alert and
     * the empty-folder alert return to it.
     */
    private static View gridViewmain = null;
    /**
     * Entries whose names contain neither ".mp3" nor ".mp4". They are treated as podcast folders
     * and shown as grid tiles.
     */
    static ArrayList listItemsnewForFolder = new ArrayList();
    /**
     * File-listing counterpart of bstate, read by showFileTable. completeListing raises both flags
     * together.
     */
    static boolean bstatenew = false;
    // Cycles the banner through the downloaded images, one every 7 seconds
    private static Runnable mShowIMTask = new Runnable() {
        // With three images the task shows entries 0, 1 and 2 at 7-second intervals, incrementing
        // imagecount after each. The next run finds imagecount equal to imagecountsize, resets it
        // to 0 and reposts after 1 ms, so entry 0 follows entry 2 after one normal interval.
        @Override
        public void run() {
            Log.d("Runnable", "Handler is working");
            if (MainActivity.imagecount == MainActivity.imagecountsize) {
                Log.d("Roko", "RemoveFirst" + MainActivity.imagecount + "s" + MainActivity.imagecountsize);
                MainActivity.imagecount = 0;
                MainActivity.mjShowIMHandler.postDelayed(this, 1L);
            } else if (MainActivity.imagecountsize == 0) {
                Log.d("Roko", "Removesecond" + MainActivity.imagecountsize);
                MainActivity.mjShowIMHandler.removeCallbacks(this);
                Log.d("Runnable", "ok");
            } else {
                MainActivity.showBannerImage();
                MainActivity.mjShowIMHandler.postDelayed(this, 7000L);
                MainActivity.imagecount++;
            }
        }
    };
    public static ImageView imageView;

    List<String> ListElementsArrayList;
    private boolean OpenFeedBackForm;
    Array[] array;
    Button button1;
    ImageButton buttonPlayLastRecordAudio;
    ImageButton buttonSend;
    ImageButton buttonStart;
    ImageButton buttonStopPlayingRecording;
    ImageButton buttonhome;
    ImageButton buttonhomepod;
    Button buttonnew;
    /**
     * Name of the folder whose tile was clicked. The play handlers rewrite it with spaces replaced
     * by %20 before building a file URL from it.
     */
    String clickeditemfinalpublic;
    private MediaController fullmediaC;
    GifImageView gifImageView;
    private GridView gridView;
    private GridviewAdapter gridviewAdapter;
    TextView info;
    ImageButton jplayBtn;
    private View jvolumeBar;
    LinearLayout ll;
    Handler mHandler;
    Runnable mRunnable;
    /**
     * Seek bar of the recording preview, measured in milliseconds.
     */
    private SeekBar mSeekBar;
    /**
     * Player for the recorded-feedback preview, separate from the podcast player. SeekUpdation
     * releases it when playback reaches its end, and the preview button replaces it on each press.
     */
    MediaPlayer mediaPlayer;
    /**
     * Recorder for the current feedback file. MediaRecorderReady replaces it after each stop,
     * because a stopped recorder must be configured again before it can record.
     */
    MediaRecorder mediaRecorder;
    private MediaController mediac;
    /**
     * Player for the audio podcast row that is playing. A row click, playback completion and Back
     * release it and set it to null, so each played file gets a newly created player.
     */
    MediaPlayer mjMedialPlayerInstace;
    private MediaPlayer mp;
    /**
     * Service instance obtained from the binder in onServiceConnected; onDestroy asks it to stop.
     */
    private MediaPlayerService player;
    Runnable podseekrunnable;
    Runnable podseekrunnablenew;
    TextView ptv1;
    TextView ptv2;
    TextView ptv3;
    Random random;
    private CountDownTimer runTimer;
    Runnable runnable;
    private SeekBar seekBar;
    LinearLayout seekbarllayout;
    TextView state;
    LinearLayout tablellayout;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    WebView webMedia;
    /**
     * Tells playAudio whether to start and bind the service or only send the broadcast.
     * onSaveInstanceState keeps it across recreation.
     */
    boolean serviceBound = false;
    /**
     * True while the stream is treated as playing. changePlayPauseMain sets it from service status
     * events, and the play button inverts it before each request.
     */
    boolean bPlayBtn = true;
    /**
     * Music-stream level saved when muting and restored on unmute.
     */
    int mutedVolume;
    boolean isplayingsong = true;
    /**
     * URL handed to the service as the "media" extra on the first playAudio call.
     */
    String StreamURL = "https://stream.example/radio.m3u8";
    /**
     * Path of the current feedback recording. It stays null until Record is pressed with both
     * permissions granted, and Send moves it to the renamed file.
     */
    String AudioSavePathInDevice = null;
    /**
     * Alphabet from which CreateRandomAudioFileName picks its characters.
     */
    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    private Handler mSeekbarUpdateHandler = new Handler();
    /**
     * Preview position and length in milliseconds. The preview handlers and SeekUpdation write
     * them, and the time labels are formatted from them.
     */
    private double startTime = 0.0;
    private double finalTime = 0.0;
    /**
     * Handler on which the podcast and preview time updaters are posted. It is created with the
     * activity, so those updaters run on its thread and not on the worker thread that prepares a
     * podcast.
     */
    private Handler myHandler = new Handler();
    boolean bReloadUrl = true;
    boolean bPausedActivity = false;
    boolean bMute = false;
    /**
     * Toggle states of the preview, record and send buttons. Each click branches on its flag and
     * flips it, so the next click takes the other branch.
     */
    boolean bbuttonplay = false;
    boolean bbuttonStart = false;
    boolean bbuttonsend = false;
    boolean pbPlayBtn = false;
    final Handler handler = new Handler();
    int toggle = 1;
    /**
     * When true, the folder-listing poller stops rescheduling. showFolderGrid sets it once it has
     * built the grid or shown the empty alert.
     */
    boolean bPodSeekRunnable = false;
    /**
     * Chooses the Audio or Video archive folder. The podcast chooser sets it before
     * getPodcastTable or getPodcastTablenew reads it.
     */
    boolean bAudioPodcast = false;
    final Handler podseekhandler = new Handler();
    /**
     * Number of consecutive 100 ms ticks in which the podcast position did not move. The value 11
     * marks that the buffering dialog is currently showing.
     */
    int iProgessCount = 0;
    /**
     * Position seen on the previous tick, compared with the current one to detect a stall.
     */
    int iPrevProgessValue = 0;
    boolean bCompletePodcast = false;
    /**
     * When true, the file-listing poller stops. showFileTable and setVideoPodcastTable set it once
     * their table or alert is shown.
     */
    boolean bPodSeekRunnablenew = false;
    final Handler podseekhandlernew = new Handler();
    /**
     * True while a file table is showing. Back then releases the podcast player and returns to the
     * folder grid, instead of releasing the preview player and returning to the main screen.
     */
    boolean audiopodcastcheck = false;
    /**
     * Either "Audio" or "Video". It is used as the archive folder in the grid thumbnail URLs.
     */
    String clickeditem = null;
    /**
     * Connection passed to bindService by playAudio. serviceBound follows it, so later playAudio
     * calls send a broadcast instead of starting the service again.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is the service's LocalBinder, whose getService returns the running
            // service instance for direct calls.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            MainActivity.this.player = binder.getService();
            MainActivity.this.serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MainActivity.this.serviceBound = false;
        }
    };
    /**
     * Tick of the preview updater. SeekUpdation reposts it while a preview player exists, and an
     * exception from a tick, for example from a player released between ticks, is logged instead
     * of thrown.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            try {
                MainActivity.this.SeekUpdation();
            } catch (Exception e) {
                Log.d("Runnable ", "error in Runnable =" + e.toString());
            }
        }
    };

    /**
     * Builds the main screen, starts the live stream, the version check and the banner listing,
     * and wires the main screen's buttons. Every other screen is reached from these listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, which Android requires for window
        // features.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Activity context kept statically. Inflation and the AlertDialogs use it, and each screen
        // opener sets it again before inflating.
        jAppContext = this;
        // Runs the store version check in the background. Its result arrives in onPostExecute,
        // which may show the update dialog.
        new GetVersionCode().execute();
        PACKAGE_NAME = getApplicationContext().getPackageName();
        this.mediac = new MediaController(this);
        // Inflated with no parent, so the view can be attached and detached with setContentView as
        // screens change.
        mainView = ((LayoutInflater) jAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main2, null);
        setContentView(mainView);
        // The time parameter changes the URL on each launch, so a copy cached under an earlier URL
        // is not shown.
        String imageUri = "https://media.example/offline/banner.png?time=" + new Date();
        image = (ImageView) findViewById(R.id.ad1);
        imageLoader = ImageLoader.getInstance();
        // The image loader must be initialised before displayImage is called, here and in the
        // static showBannerImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The placeholder shows until the download finishes. The image is then cached in memory
        // and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.placeholder).cacheInMemory().cacheOnDisc().build();
        imageLoader.displayImage(imageUri, image, options);
        jcontext = getApplicationContext();
        WebView wv = (WebView) findViewById(R.id.webview2);
        // The second web view starts hidden. onKeyDown hides it again and loads a blank page when
        // leaving its mode.
        wv.setVisibility(View.GONE);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        this.webMedia = (WebView) findViewById(R.id.webMedia1);
        this.webMedia.setBackgroundColor(Color.TRANSPARENT);
        // Scrolling now-playing text. changePlayPauseMain shows it on each playing status, and
        // mRunnable hides it 10 seconds later.
        this.webMedia.loadData("<html><FONT color='brown' FACE='Times New Roman' size = '1'><marquee behavior='scroll' direction='left' scrollamount=5> Now Playing Radio Palanpur 90.4 FM</marquee></FONT></html>", "text/html", "utf-8");
        this.state = (TextView) findViewById(R.id.jsloading);
        WebView myWebView = (WebView) findViewById(R.id.webview);
        WebSettings mainWebSettings = myWebView.getSettings();
        mainWebSettings.setJavaScriptEnabled(true);
        mainWebSettings.setAllowUniversalAccessFromFileURLs(true);
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        mainWebSettings.setMediaPlaybackRequiresUserGesture(false);
        // Tag "1" marks the normal main-screen mode, which onKeyDown answers with the exit dialog;
        // "0" selects the branch that restores this web view.
        myWebView.setTag("1");
        this.jplayBtn = (ImageButton) findViewById(R.id.playBtn);
        this.mHandler = new Handler();
        // Hides the now-playing text. Ending with GONE also gives up its layout space.
        this.mRunnable = new Runnable() {
            @Override
            public void run() {
                MainActivity.this.webMedia.setVisibility(View.INVISIBLE);
                MainActivity.this.webMedia.setVisibility(View.GONE);
            }
        };
        this.jplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches invert bPlayBtn and send the same playAudio request. The button
                // image is corrected afterwards by onEvent, from the status the service reports.
                if (!MainActivity.this.bPlayBtn) {
                    MainActivity.this.bPlayBtn = true;
                    MainActivity.this.playAudio(MainActivity.this.StreamURL);
                    return;
                }
                MainActivity.this.bPlayBtn = false;
                MainActivity.this.playAudio(MainActivity.this.StreamURL);
            }
        });
        // Starts the stream at launch. serviceBound is still false here, so this call starts and
        // binds the service.
        playAudio(this.StreamURL);
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        final ImageButton jvolumeBtn = (ImageButton) findViewById(R.id.volumeBtn);
        jvolumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MainActivity.this.bMute) {
                    jvolumeBtn.setImageResource(R.drawable.mute1);
                    MainActivity.this.bMute = true;
                    // Mute keeps the music stream's level and sets it to 0, and
                    // unmute restores that level.
                    MainActivity.this.mutedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    return;
                }
                // This branch runs only while bMute is true, because moving the volume bar clears
                // that flag. It restores the level saved at mute time.
                jvolumeBtn.setImageResource(R.drawable.vol_up);
                MainActivity.this.bMute = false;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MainActivity.this.mutedVolume, 0);
            }
        });
        SeekBar audioControl = (SeekBar) findViewById(R.id.volumeBar);
        // The bar range matches the stream's volume steps, so each position is one step. With a
        // maximum of 15, the bar runs from 0 to 15.
        audioControl.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        audioControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        audioControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // Dragging the bar cancels mute and sets the dragged level directly; mutedVolume
                // is not consulted here.
                if (MainActivity.this.bMute) {
                    jvolumeBtn.setImageResource(R.drawable.vol_up);
                    MainActivity.this.bMute = false;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
        // Opens the feedback chooser with a freshly inflated layout on each click, and hides the
        // action bar.
        ImageButton buttonFeedbackbothForm = (ImageButton) findViewById(R.id.jFeedbackbothBtn);
        buttonFeedbackbothForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.jAppContext = MainActivity.this;
                MainActivity.feedbackbothView = ((LayoutInflater) MainActivity.jAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_feedbackbothlayout, null);
                MainActivity.this.setContentView(MainActivity.feedbackbothView);
                MainActivity.this.OpenFeedBackbothForm();
                ActionBar bar = MainActivity.this.getSupportActionBar();
                bar.setDisplayShowTitleEnabled(false);
                bar.hide();
            }
        });
        ImageButton jbuttonshare = (ImageButton) findViewById(R.id.jshare);
        jbuttonshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                // The share text ends with the store link built from PACKAGE_NAME. It is sent both
                // as subject and as body.
                String shareBody = "Check Out the Radio Palanpur 90.4FM application: https://play.google.com/store/apps/details?id=" + MainActivity.PACKAGE_NAME;
                sendIntent.putExtra("android.intent.extra.SUBJECT", shareBody);
                sendIntent.putExtra("android.intent.extra.TEXT", shareBody);
                MainActivity.this.startActivity(Intent.createChooser(sendIntent, "Share using"));
                ActionBar bar = MainActivity.this.getSupportActionBar();
                bar.setDisplayShowTitleEnabled(false);
                bar.show();
            }
        });
        ImageButton jbuttonPodcastbothForm = (ImageButton) findViewById(R.id.jPodcastBtn);
        jbuttonPodcastbothForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.jAppContext = MainActivity.this;
                // The podcast chooser's two buttons set bAudioPodcast before loading the folder
                // grid.
                MainActivity.podcastbothView = ((LayoutInflater) MainActivity.jAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_podcastbothlayout, null);
                MainActivity.this.setContentView(MainActivity.podcastbothView);
                MainActivity.this.OpenPodcastbothForm();
                ActionBar bar = MainActivity.this.getSupportActionBar();
                bar.setDisplayShowTitleEnabled(false);
                bar.hide();
            }
        });
        ImageButton buttonsocialForm = (ImageButton) findViewById(R.id.jsocial);
        buttonsocialForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.jAppContext = MainActivity.this;
                // Opensocial looks up its buttons with findViewById, so this layout must be
                // current before it is called.
                MainActivity.socialView = ((LayoutInflater) MainActivity.jAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.social, null);
                MainActivity.this.setContentView(MainActivity.socialView);
                MainActivity.this.Opensocial();
            }
        });
        ImageButton buttonContactUsInfo = (ImageButton) findViewById(R.id.jContactUsBtn);
        buttonContactUsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OpenContactUsInfo inflates and shows its own layout.
                MainActivity.this.OpenContactUsInfo();
            }
        });
        // Starts the FTP listing of banner images. Its result comes back through
        // completeImageListing, which then starts the banner cycle.
        getPodcastTableImage();
    }

    /**
     * Shows banner entry imagecount. mShowIMTask resets imagecount before it reaches
     * imagecountsize, and an empty list shows nothing.
     */
    protected static void showBannerImage() {
        if (listItemsnewImage.size() != 0) {
            // Uses the same folder as the launch banner. The time parameter again makes every
            // change a new URL, while the image is cached in memory and on disc.
            String imageUri = "https://media.example/offline/" + listItemsnewImage.get(imagecount).toString() + "?time=" + new Date();
            Log.d("Roko", "Pic change" + imageUri + imagecountsize);
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
            imageLoader.displayImage(imageUri, image, options);
        }
    }

    public static void startBannerCycle() {
        // The count is taken once per cycle start, so mShowIMTask compares against the size of
        // this listing.
        imagecountsize = listItemsnewImage.size();
        if (imagecountsize == 0) {
            // When no images were found, a new listing is requested instead of starting the cycle.
            new FtpImage().execute("Audio");
            return;
        }
        // Restarts from the first image. Entry 0 appears after 1 ms, and the following entries
        // every 7 seconds.
        imagecount = 0;
        mjShowIMHandler.postDelayed(mShowIMTask, 1L);
    }

    public static List<String> completeImageListing(ArrayList result) {
        // Cleared first, so a repeated listing replaces the old names instead of appending to
        // them.
        listItemsnewImage.clear();
        Log.d("Roko", "Completeuploadimage");
        // The loop counter is the static fileIndex, so this method and completeListing share it.
        for (fileIndex = 0; fileIndex < result.size(); fileIndex++) {
            valueTestImage = (String) result.get(fileIndex);
            // A case-sensitive substring test: "a.png" and "b.jpeg" are kept, while "C.PNG" and
            // "notes.txt" are dropped.
            if (!valueTestImage.contains(".png") && !valueTestImage.contains(".jpeg") && !valueTestImage.contains(".jpg")) {
            } else {
                listItemsnewImage.add(valueTestImage);
            }
        }
        bstateImage = true;
        // Starts or restarts the rotation with the new list. An empty result makes
        // startBannerCycle request another listing.
        startBannerCycle();
        return listItemsnewImage;
    }

    /**
     * Sends the banner listing request with the argument "Audio", as startBannerCycle also does.
     */
    public void getPodcastTableImage() {
        new FtpImage().execute("Audio");
    }

    /**
     * Loads the podcast folder grid. It toggles the stream off if it is playing, shows a
     * placeholder layout, requests the folder listing and polls until showFolderGrid can use the
     * result.
     */
    public void getPodcastTable() {
        // bPlayBtn true means the stream is treated as playing, so playAudio is called once more
        // to toggle it before podcast playback.
        if (this.bPlayBtn) {
            this.bPlayBtn = false;
            playAudio(this.StreamURL);
        }
        podcastView = ((LayoutInflater) jAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_podcast, null);
        setContentView(podcastView);
        // The flags are reset before the request, so the poller waits for this listing rather than
        // acting on a previous one.
        bstate = false;
        this.bPodSeekRunnable = false;
        if (this.bAudioPodcast) {
            this.clickeditem = "Audio";
            // Lists the archive folder. completeListing sorts the result and raises bstate.
            new Ftp().execute("Audio");
        } else {
            this.clickeditem = "Video";
            new Ftp().execute("Video");
        }
        // Polls once a second until showFolderGrid has built the grid, or has reported an empty
        // result, and set bPodSeekRunnable.
        this.podseekrunnable = new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.this.bPodSeekRunnable) {
                    MainActivity.this.SetPodcastTable();
                    MainActivity.this.podseekhandler.postDelayed(MainActivity.this.podseekrunnable, 1000L);
                }
            }
        };
        // The first attempt runs at once. If the listing is not ready yet, SetPodcastTable
        // schedules the poller.
        SetPodcastTable();
    }

    /**
     * Loads the file list of one folder. The listing path is the archive folder plus the clicked
     * folder name, and the poller waits on bstatenew before showFileTable builds the table.
     */
    public void getPodcastTablenew(String filename) {
        podcastView = ((LayoutInflater) jAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_podcast, null);
        setContentView(podcastView);
        bstatenew = false;
        this.bPodSeekRunnablenew = false;
        if (this.bAudioPodcast) {
            this.clickeditem = "Audio";
            // The folder name is passed as it is. Only the file URLs built later replace its
            // spaces with %20.
            new Ftp().execute("Audio/" + filename);
        } else {
            this.clickeditem = "Video";
            new Ftp().execute("Video/" + filename);
        }
        this.podseekrunnablenew = new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.this.bPodSeekRunnablenew) {
                    MainActivity.this.SetPodcastTablenew();
                    MainActivity.this.podseekhandlernew.postDelayed(MainActivity.this.podseekrunnablenew, 1000L);
                }
            }
        };
        SetPodcastTablenew();
    }

    /**
     * Removes the banner task, unbinds and stops the stream service, and unregisters from
     * EventBus. Registration happens in onStart, and this is the only place that undoes it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mjShowIMHandler.removeCallbacks(mShowIMTask);
        unbindService(this.serviceConnection);
        // stopSelf asks the service itself to end, so the stream does not continue after the
        // activity is destroyed.
        this.player.stopSelf();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives playback status strings posted on EventBus, once onStart has registered the
     * activity. Every case updates the status text and calls changePlayPauseMain.
     */
    @Subscribe
    public void onEvent(String event) {
        // Any text that is not one of the six status names ends in the default branch.
        switch (event) {
            case "PlaybackStatus_PAUSED":
                this.state.setText("Paused...");
                changePlayPauseMain(false);
                return;
            case "PlaybackStatus_LOADING":
                this.state.setText("Reconnecting..");
                changePlayPauseMain(false);
                return;
            case "PlaybackStatus_ERROR":
                this.state.setText("Pausedwhatsapp..");
                changePlayPauseMain(false);
                return;
            case "PlaybackStatus_IDLE":
                // Idle also shows a toast, because it is reported as a missing connection.
                Toast.makeText(this, "Check your internet connections", Toast.LENGTH_SHORT).show();
                this.state.setText("No Internet Connection");
                changePlayPauseMain(false);
                return;
            case "PlaybackStatus_STOPPED":
                this.state.setText("Stopped..");
                changePlayPauseMain(false);
                return;
            // PLAYING and any unrecognised string both show the playing state, which also shows
            // the now-playing text for 10 seconds.
            case "PlaybackStatus_PLAYING":
                this.state.setText("Live From Studio");
                changePlayPauseMain(true);
                return;
            default:
                this.state.setText("After Hour Showcase");
                changePlayPauseMain(true);
                return;
        }
    }

    /**
     * Switches the play button between its stop and play images and keeps bPlayBtn in step with
     * the status the service reports.
     */
    public void changePlayPauseMain(Boolean isPlaying) {
        if (isPlaying) {
            this.jplayBtn.setImageResource(R.drawable.stop);
            this.webMedia.setVisibility(View.VISIBLE);
            // Removing the pending hide before posting restarts the 10-second timer: playing
            // events at 0 s and 6 s hide the text at 16 s, not at 10 s.
            this.mHandler.removeCallbacks(this.mRunnable);
            this.mHandler.postDelayed(this.mRunnable, 10000L);
            this.bPlayBtn = true;
            return;
        }
        this.jplayBtn.setImageResource(R.drawable.play);
        // A non-playing status hides the text at once, so a pending hide has nothing left to
        // change.
        this.webMedia.setVisibility(View.INVISIBLE);
        this.bPlayBtn = false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only menu items from index 8 onward get their title recoloured, in black.
        for (int i = 8; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            // The colour span covers the whole title, from index 0 to its length.
            SpannableString spanString = new SpannableString(menuItem.getTitle().toString());
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            menuItem.setTitle(spanString);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Routes overflow menu choices to the screen openers. Only Podcast returns true directly; the
     * others also pass the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.Feedbackvm) {
            OpenFeedBackvmForm();
        }
        if (id == R.id.Podcast) {
            jAppContext = this;
            // Same setup as the podcast button on the main screen.
            podcastbothView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_podcastbothlayout, null);
            setContentView(podcastbothView);
            OpenPodcastbothForm();
            getSupportActionBar().hide();
            return true;
        }
        if (id == R.id.Contact) {
            OpenContactUsInfo();
        }
        if (id == R.id.Feedback) {
            OpenFeedBackForm();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One poll step. It tries to build the folder grid and, while bPodSeekRunnable is still false,
     * schedules the poller again after 1 second.
     */
    public void SetPodcastTable() {
        if (!this.bPodSeekRunnable) {
            showFolderGrid();
            this.podseekhandler.postDelayed(this.podseekrunnable, 1000L);
        }
    }

    /**
     * Same as SetPodcastTable for the file table, driven by bPodSeekRunnablenew and showFileTable.
     */
    public void SetPodcastTablenew() {
        if (!this.bPodSeekRunnablenew) {
            showFileTable();
            this.podseekhandlernew.postDelayed(this.podseekrunnablenew, 1000L);
        }
    }

    /**
     * Sorts a listing into the three static lists and raises both ready flags. The tests run in
     * order, so a name containing both ".mp4" and ".mp3" counts as video.
     */
    public static List<String> completeListing(ArrayList result) {
        listItemsnew.clear();
        listItemsVideonew.clear();
        listItemsnewForFolder.clear();
        // Example: ["Shows", "ep1.mp3", "clip.mp4"] gives folders ["Shows"], audio ["ep1.mp3"] and
        // video ["clip.mp4"].
        for (fileIndex = 0; fileIndex < result.size(); fileIndex++) {
            valueTest = (String) result.get(fileIndex);
            if (valueTest.contains(".mp4")) {
                listItemsVideonew.add(valueTest);
            } else if (valueTest.contains(".mp3")) {
                listItemsnew.add(valueTest);
            } else {
                listItemsnewForFolder.add(valueTest);
            }
        }
        // Both flags are set whichever listing this was. getPodcastTable and getPodcastTablenew
        // reset their own flag before requesting, so the poller that is waiting proceeds.
        bstate = true;
        bstatenew = true;
        // Only the audio list is returned; the other lists are read from the static fields.
        return listItemsnew;
    }

    /**
     * Builds the folder grid once bstate is true. Otherwise it returns, and the poller tries again
     * on its next tick.
     */
    public void showFolderGrid() {
        if (bstate) {
            // With no folders, the alert explains it and the poller stops. OK shows the action bar
            // and returns to the grid or to the main screen.
            if (listItemsnewForFolder.size() == 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(jAppContext);
                alert.setTitle("Information");
                alert.setMessage("No files are in podcast");
                alert.setIcon(R.drawable.logo);
                alert.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ActionBar bar = MainActivity.this.getSupportActionBar();
                        bar.setDisplayShowTitleEnabled(false);
                        bar.show();
                        // Before the first grid has been built there is none to go back to.
                        MainActivity.this.setContentView(MainActivity.gridViewmain != null ? MainActivity.gridViewmain : MainActivity.mainView);
                    }
                });
                alert.create().show();
                this.podseekhandler.removeCallbacks(this.podseekrunnable);
                this.bPodSeekRunnable = true;
                return;
            }
            this.audiopodcastcheck = false;
            this.iProgessCount = 0;
            this.iPrevProgessValue = 0;
            ProgressDialog jProgressDialog = new ProgressDialog(this);
            jProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            jProgressDialog.setTitle("Please wait");
            jProgressDialog.setMessage("Loading.......");
            jProgressDialog.dismiss();
            ArrayList listItemsnew2 = new ArrayList();
            ArrayList listItemsnew3 = new ArrayList();
            // Builds two parallel lists. Index i holds the thumbnail URL for folder i, made of the
            // folder path plus a fixed image name, and that folder's display name.
            for (int i = 0; i < listItemsnewForFolder.size(); i++) {
                listItemsnew3.add(listItemsnewForFolder.get(i).toString());
                listItemsnew2.add("https://media.example/podcast/archives/" + this.clickeditem + "/" + listItemsnewForFolder.get(i).toString() + "/youtube.png");
            }
            // Copied into arrays for GridviewAdapter. strs and names keep the same order, so a
            // grid position maps to one folder in both.
            String[] strs = new String[listItemsnew2.size()];
            String[] names = new String[listItemsnew3.size()];
            for (int i2 = 0; i2 < listItemsnew2.size(); i2++) {
                strs[i2] = (String) listItemsnew2.get(i2);
                names[i2] = (String) listItemsnew3.get(i2);
            }
            // Kept in gridViewmain, so Back and the alerts can return to this grid.
            gridViewmain = ((LayoutInflater) jAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gridviewmain, null);
            setContentView(gridViewmain);
            this.gridView = (GridView) findViewById(R.id.gridView);
            this.gridviewAdapter = new GridviewAdapter(this, strs, names);
            this.gridView.setAdapter(this.gridviewAdapter);
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The tile position indexes names, so the nth tile opens the nth folder of the
                    // listing.
                    MainActivity.this.clickeditemfinalpublic = names[position];
                    MainActivity.this.getPodcastTablenew(MainActivity.this.clickeditemfinalpublic);
                }
            });
            // The grid is built, so the poller stops.
            this.podseekhandler.removeCallbacks(this.podseekrunnable);
            this.bPodSeekRunnable = true;
        }
    }

    /**
     * Builds the table for the clicked folder once bstatenew is true. Audio files get PLAY buttons
     * backed by an in-app player, and video folders go to setVideoPodcastTable.
     */
    public void showFileTable() {
        String filename;
        if (bstatenew) {
            if (this.bAudioPodcast) {
                // With no audio files, the alert's OK returns to the folder grid and the poller
                // stops.
                if (listItemsnew.size() == 0) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(jAppContext);
                    alert.setTitle("Information");
                    alert.setMessage("No files are in podcast");
                    alert.setIcon(R.drawable.logo);
                    alert.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            ActionBar bar = MainActivity.this.getSupportActionBar();
                            bar.setDisplayShowTitleEnabled(false);
                            bar.show();
                            MainActivity.this.setContentView(MainActivity.gridViewmain);
                        }
                    });
                    alert.create().show();
                    this.podseekhandlernew.removeCallbacks(this.podseekrunnablenew);
                    this.bPodSeekRunnablenew = true;
                    return;
                }
                // Marks a file table as showing, for onKeyDown.
                this.audiopodcastcheck = true;
                podcasttableView = ((LayoutInflater) jAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_podcasttable, null);
                setContentView(podcasttableView);
                final LinearLayout songnametbl = (LinearLayout) findViewById(R.id.songnamelayout);
                // The title area stays hidden until a row starts playing.
                songnametbl.setVisibility(View.GONE);
                this.iProgessCount = 0;
                this.iPrevProgessValue = 0;
                // One dialog serves the whole table. It is shown while a file buffers and again
                // when playback stalls, and dismissed when playback moves.
                final ProgressDialog jProgressDialog = new ProgressDialog(this);
                jProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                jProgressDialog.setTitle("Please wait");
                jProgressDialog.setMessage("Loading.......");
                jProgressDialog.dismiss();
                final TableLayout stk = (TableLayout) findViewById(R.id.podcasttablelayout);
                // Updater that the pause button restarts on resume; it works the same way as the
                // per-row updater.
                final Runnable UpdatePodSongTimemain = new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.this.mjMedialPlayerInstace != null && MainActivity.this.mjMedialPlayerInstace.isPlaying()) {
                            int startTime = MainActivity.this.mjMedialPlayerInstace.getCurrentPosition();
                            // Detects stalls, one step per 100 ms tick. A moving position resets
                            // the count and closes a showing dialog. An unchanged position counts
                            // up to 10, and the next unchanged tick shows the dialog and sets 11,
                            // so about 11 ticks, roughly 1.1 s, without progress bring it up.
                            if (MainActivity.this.iPrevProgessValue != startTime) {
                                if (MainActivity.this.iProgessCount == 11) {
                                    jProgressDialog.dismiss();
                                }
                                MainActivity.this.iProgessCount = 0;
                            } else if (MainActivity.this.iProgessCount == 10) {
                                jProgressDialog.show();
                                MainActivity.this.iProgessCount = 11;
                            } else if (MainActivity.this.iProgessCount != 11) {
                                MainActivity.this.iProgessCount++;
                            }
                            MainActivity.this.iPrevProgessValue = startTime;
                            double finalTime = MainActivity.this.mjMedialPlayerInstace.getDuration();
                            SeekBar sb = (SeekBar) MainActivity.this.findViewById(R.id.podReportProgress);
                            // The bar works in whole seconds, matching the max of duration/1000
                            // set after prepare: 75 000 ms gives progress 75.
                            sb.setProgress(startTime / 1000);
                            TextView startTimeTextView = (TextView) MainActivity.this.findViewById(R.id.startTime);
                            TextView endTimeTextView = (TextView) MainActivity.this.findViewById(R.id.endTime);
                            // Hours are shown only from one hour on. 3 725 000 ms gives 1 h, 62 −
                            // 60 = 2 min and 3725 − 3720 = 5 s, shown as "01 : 02 : 05 ", while 75
                            // 000 ms shows as "01 : 15 ".
                            if (TimeUnit.MILLISECONDS.toHours(startTime) > 0) {
                                startTimeTextView.setText(String.format("%02d : %02d : %02d ", TimeUnit.MILLISECONDS.toHours(startTime), TimeUnit.MILLISECONDS.toMinutes(startTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(startTime)), TimeUnit.MILLISECONDS.toSeconds(startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime))));
                            } else {
                                startTimeTextView.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(startTime), TimeUnit.MILLISECONDS.toSeconds(startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime))));
                            }
                            // The duration label uses the same format rule.
                            if (TimeUnit.MILLISECONDS.toHours((long) finalTime) > 0) {
                                endTimeTextView.setText(String.format("%02d : %02d : %02d ", TimeUnit.MILLISECONDS.toHours((long) finalTime), TimeUnit.MILLISECONDS.toMinutes((long) finalTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) finalTime)), TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
                            } else {
                                endTimeTextView.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes((long) finalTime), TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
                            }
                            // Reposted only while the player is playing. Pausing therefore ends
                            // the loop, and the pause button must post it again on resume.
                            MainActivity.this.myHandler.postDelayed(this, 100L);
                        }
                    }
                };
                final ImageButton pauseBtnpod = (ImageButton) findViewById(R.id.pauseBtnPodcast);
                pauseBtnpod.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does nothing until a row has created a player.
                        if (MainActivity.this.mjMedialPlayerInstace != null) {
                            if (MainActivity.this.mjMedialPlayerInstace.isPlaying()) {
                                MainActivity.this.mjMedialPlayerInstace.pause();
                                pauseBtnpod.setImageResource(R.drawable.play);
                            } else {
                                MainActivity.this.mjMedialPlayerInstace.start();
                                MainActivity.this.myHandler.postDelayed(UpdatePodSongTimemain, 100L);
                                pauseBtnpod.setImageResource(R.drawable.stop);
                            }
                        }
                    }
                });
                // Hidden until a row starts playing.
                pauseBtnpod.setVisibility(View.GONE);
                for (int i = 0; i < listItemsnew.size(); i++) {
                    TableRow tableRow2 = new TableRow(this);
                    // The row has a weight sum of 3: the name takes 2 parts and the button 1.
                    tableRow2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 3.0f));
                    tableRow2.setPadding(0, 1, 0, 0);
                    tableRow2.setOrientation(LinearLayout.HORIZONTAL);
                    tableRow2.setBackgroundResource(R.drawable.row1);
                    tableRow2.setWeightSum(3.0f);
                    TextView textSpa = new TextView(this);
                    textSpa.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 2.0f));
                    String v = listItemsnew.get(i).toString();
                    // The row id is the list index and the tag is the full file name. The click
                    // handler reads both back from the button's parent row.
                    tableRow2.setId(i);
                    tableRow2.setTag(v);
                    // The display name drops the extension: "talk.mp3" gives "talk", while a name
                    // ending in 'x' loses only that last character. Every entry contains ".mp3",
                    // so it has at least four characters.
                    if (v == null || v.length() <= 0 || v.charAt(v.length() - 1) != 'x') {
                        filename = v.substring(0, v.length() - 4);
                    } else {
                        filename = v.substring(0, v.length() - 1);
                    }
                    textSpa.setText(filename);
                    textSpa.setTextSize(13.0f);
                    textSpa.setTextColor(Color.parseColor("#000000"));
                    textSpa.setPadding(15, 0, 0, 1);
                    tableRow2.addView(textSpa);
                    // Backgrounds alternate by index, replacing the background set when the row
                    // was created.
                    if (i % 2 == 0) {
                        tableRow2.setBackgroundResource(R.drawable.row3);
                    } else {
                        tableRow2.setBackgroundResource(R.drawable.row1);
                    }
                    Button bu = new Button(this);
                    bu.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
                    bu.setBackgroundResource(R.drawable.buttonim2);
                    bu.setText("PLAY");
                    bu.setTextSize(10.0f);
                    bu.setTextColor(Color.parseColor("#000000"));
                    tableRow2.addView(bu);
                    stk.addView(tableRow2);
                    // Per-row play and stop handler. Its updater belongs to this listener and is
                    // posted once the file starts.
                    bu.setOnClickListener(new View.OnClickListener() {
                        Runnable UpdatePodSongTime = new Runnable() {
                            @Override
                            public void run() {
                                if (MainActivity.this.mjMedialPlayerInstace != null && MainActivity.this.mjMedialPlayerInstace.isPlaying()) {
                                    int startTime = MainActivity.this.mjMedialPlayerInstace.getCurrentPosition();
                                    if (MainActivity.this.iPrevProgessValue != startTime) {
                                        if (MainActivity.this.iProgessCount == 11) {
                                            jProgressDialog.dismiss();
                                        }
                                        MainActivity.this.iProgessCount = 0;
                                    } else if (MainActivity.this.iProgessCount == 10) {
                                        jProgressDialog.show();
                                        MainActivity.this.iProgessCount = 11;
                                    } else if (MainActivity.this.iProgessCount != 11) {
                                        MainActivity.this.iProgessCount++;
                                    }
                                    MainActivity.this.iPrevProgessValue = startTime;
                                    double finalTime = MainActivity.this.mjMedialPlayerInstace.getDuration();
                                    SeekBar sb = (SeekBar) MainActivity.this.findViewById(R.id.podReportProgress);
                                    sb.setProgress(startTime / 1000);
                                    TextView startTimeTextView = (TextView) MainActivity.this.findViewById(R.id.startTime);
                                    TextView endTimeTextView = (TextView) MainActivity.this.findViewById(R.id.endTime);
                                    if (TimeUnit.MILLISECONDS.toHours(startTime) > 0) {
                                        startTimeTextView.setText(String.format("%02d : %02d : %02d ", TimeUnit.MILLISECONDS.toHours(startTime), TimeUnit.MILLISECONDS.toMinutes(startTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(startTime)), TimeUnit.MILLISECONDS.toSeconds(startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime))));
                                    } else {
                                        startTimeTextView.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(startTime), TimeUnit.MILLISECONDS.toSeconds(startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime))));
                                    }
                                    if (TimeUnit.MILLISECONDS.toHours((long) finalTime) > 0) {
                                        endTimeTextView.setText(String.format("%02d : %02d : %02d ", TimeUnit.MILLISECONDS.toHours((long) finalTime), TimeUnit.MILLISECONDS.toMinutes((long) finalTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) finalTime)), TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
                                    } else {
                                        endTimeTextView.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes((long) finalTime), TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
                                    }
                                    MainActivity.this.myHandler.postDelayed(this, 100L);
                                }
                            }
                        };

                        @Override
                        public void onClick(View v2) {
                            // Any existing player is stopped and released before anything else, so
                            // both STOP and PLAY on another row end the current file. The shared
                            // bar, times and title are reset as well.
                            if (MainActivity.this.mjMedialPlayerInstace != null) {
                                if (MainActivity.this.mjMedialPlayerInstace.isPlaying()) {
                                    MainActivity.this.mjMedialPlayerInstace.stop();
                                }
                                MainActivity.this.mjMedialPlayerInstace.release();
                                MainActivity.this.mjMedialPlayerInstace = null;
                                SeekBar sb = (SeekBar) MainActivity.this.findViewById(R.id.podReportProgress);
                                TextView startTimeTextView = (TextView) MainActivity.this.findViewById(R.id.startTime);
                                TextView endTimeTextView = (TextView) MainActivity.this.findViewById(R.id.endTime);
                                sb.setProgress(0);
                                startTimeTextView.setText("00:00");
                                endTimeTextView.setText("00:00");
                                ((TextView) MainActivity.this.findViewById(R.id.jpodsong)).setText("");
                            }
                            // The clicked row's index and file name come from the id and tag set
                            // when the table was built.
                            TableRow j2 = (TableRow) v2.getParent();
                            int position = j2.getId();
                            String itemSelected = j2.getTag().toString();
                            Button b2 = (Button) v2;
                            // The button's current text decides the action: "PLAY" starts this
                            // row, and "STOP" only resets its controls.
                            String bPlayOrstop = b2.getText().toString();
                            TableLayout stk2 = (TableLayout) MainActivity.this.findViewById(R.id.podcasttablelayout);
                            final SeekBar jReportFileProgressBar = (SeekBar) MainActivity.this.findViewById(R.id.podReportProgress);
                            // Rows were added in list order, so child i of the table is row i.
                            // Every other row's button returns to PLAY.
                            for (int i2 = 0; i2 < MainActivity.listItemsnew.size(); i2++) {
                                TableRow tr = (TableRow) stk2.getChildAt(i2);
                                Button b3 = (Button) tr.getChildAt(1);
                                if (i2 != position) {
                                    b3.setText("PLAY");
                                } else if (bPlayOrstop.equals("PLAY")) {
                                    pauseBtnpod.setVisibility(View.VISIBLE);
                                    pauseBtnpod.setImageResource(R.drawable.stop);
                                    // The dialog stays up from here until prepare finishes on the
                                    // worker thread.
                                    jProgressDialog.show();
                                    String strEncoded = itemSelected;
                                    String filename3 = itemSelected;
                                    // Applies the same name stripping as the table rows, for the
                                    // title and the scrolling text.
                                    if (filename3 != null && filename3.length() > 0 && filename3.charAt(filename3.length() - 1) == 'x') {
                                        filename3 = filename3.substring(0, filename3.length() - 1);
                                    } else {
                                        filename3 = filename3.substring(0, filename3.length() - 4);
                                    }
                                    b3.setText("STOP");
                                    ((TextView) MainActivity.this.findViewById(R.id.jpodsong)).setText(filename3);
                                    String jPodLoadingText = "<html><FONT color='Yellow' FACE='Times New Roman' size = '2'><marquee behavior='scroll' direction='left' scrollamount=5> " + filename3 + "</marquee></FONT></html>";
                                    WebView webviewPod = (WebView) MainActivity.this.findViewById(R.id.webMediapod);
                                    webviewPod.setBackgroundColor(Color.TRANSPARENT);
                                    webviewPod.loadData(jPodLoadingText, "text/html", "utf-8");
                                    webviewPod.setBackgroundColor(Color.TRANSPARENT);
                                    webviewPod.loadData(jPodLoadingText, "text/html", "utf-8");
                                    webviewPod.setVisibility(View.VISIBLE);
                                    songnametbl.setVisibility(View.VISIBLE);
                                    // Prepared on a worker thread, because prepare() is
                                    // synchronous and, for a network URL, waits until enough data
                                    // has arrived.
                                    MainActivity.this.runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // Spaces become %20 in the file and folder names, so
                                            // "Episode 1.mp3" becomes "Episode%201.mp3". Other
                                            // characters pass unchanged, and a second replacement
                                            // of the folder name finds no spaces left.
                                            String finalstrEncoded = strEncoded.replaceAll("\\s", "%20");
                                            MainActivity.this.clickeditemfinalpublic = MainActivity.this.clickeditemfinalpublic.replaceAll("\\s", "%20");
                                            String fullUrl = "https://media.example/podcast/archives/Audio/" + MainActivity.this.clickeditemfinalpublic + "/" + finalstrEncoded;
                                            // This thread keeps its own reference: Back or another
                                            // row may release the player and clear the field
                                            // while it buffers.
                                            MediaPlayer player = new MediaPlayer();
                                            MainActivity.this.mjMedialPlayerInstace = player;
                                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mjMedialPlayerInstace) {
                                                    Intent intent = new Intent();
                                                    intent.setAction("seekComplete");
                                                }
                                            });
                                            // On completion, the player is released and this row's
                                            // controls are reset, with b2 turning this row's
                                            // button back to PLAY.
                                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mjMedialPlayerInstace) {
                                                    if (MainActivity.this.mjMedialPlayerInstace != null) {
                                                        if (MainActivity.this.mjMedialPlayerInstace.isPlaying()) {
                                                            MainActivity.this.mjMedialPlayerInstace.stop();
                                                        }
                                                        MainActivity.this.mjMedialPlayerInstace.release();
                                                        MainActivity.this.mjMedialPlayerInstace = null;
                                                        SeekBar sb = (SeekBar) MainActivity.this.findViewById(R.id.podReportProgress);
                                                        TextView startTimeTextView = (TextView) MainActivity.this.findViewById(R.id.startTime);
                                                        TextView endTimeTextView = (TextView) MainActivity.this.findViewById(R.id.endTime);
                                                        sb.setProgress(0);
                                                        startTimeTextView.setText("00:00");
                                                        endTimeTextView.setText("00:00");
                                                        b2.setText("PLAY");
                                                        ((TextView) MainActivity.this.findViewById(R.id.jpodsong)).setText("");
                                                        WebView webviewPod2 = (WebView) MainActivity.this.findViewById(R.id.webMediapod);
                                                        webviewPod2.setBackgroundColor(Color.TRANSPARENT);
                                                        webviewPod2.loadData("<html><FONT color='#ffffff' FACE='Times New Roman' size = '2'><marquee behavior='scroll' direction='left' scrollamount=5> </marquee></FONT></html>", "text/html", "utf-8");
                                                        webviewPod2.setBackgroundColor(Color.TRANSPARENT);
                                                        webviewPod2.loadData("<html><FONT color='#ffffff' FACE='Times New Roman' size = '2'><marquee behavior='scroll' direction='left' scrollamount=5> </marquee></FONT></html>", "text/html", "utf-8");
                                                        webviewPod2.setVisibility(View.GONE);
                                                        songnametbl.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                            // A failure to load or start only prints the stack
                                            // trace; the dialog is still dismissed below.
                                            try {
                                                player.setDataSource(fullUrl);
                                                player.prepare();
                                                player.start();
                                                // The maximum is in seconds, matching the updater's
                                                // position/1000.
                                                jReportFileProgressBar.setMax(player.getDuration() / 1000);
                                            } catch (IOException | IllegalStateException e) {
                                                e.printStackTrace();
                                            }
                                            jProgressDialog.dismiss();
                                            jReportFileProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                @Override
                                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                    // Only drags by the user seek, converting seconds
                                                    // back to milliseconds: progress 75 seeks to 75 000
                                                    // ms. Updates coming from the updater arrive with
                                                    // fromUser false and are ignored.
                                                    if (MainActivity.this.mjMedialPlayerInstace != null && fromUser) {
                                                        MainActivity.this.mjMedialPlayerInstace.seekTo(progress * 1000);
                                                    }
                                                }

                                                @Override
                                                public void onStartTrackingTouch(SeekBar seekBar) {
                                                }

                                                @Override
                                                public void onStopTrackingTouch(SeekBar seekBar) {
                                                }
                                            });
                                            // Starts this row's time updater on myHandler.
                                            MainActivity.this.myHandler.postDelayed(UpdatePodSongTime, 100L);
                                        }
                                    };
                                    new Thread(MainActivity.this.runnable).start();
                                } else {
                                    // For STOP, the player was already released above, so only the
                                    // pause button and the title area are hidden.
                                    b3.setText("PLAY");
                                    pauseBtnpod.setVisibility(View.GONE);
                                    LinearLayout songnametbl2 = (LinearLayout) MainActivity.this.findViewById(R.id.songnamelayout);
                                    WebView webviewPod3 = (WebView) MainActivity.this.findViewById(R.id.webMediapod);
                                    webviewPod3.setVisibility(View.GONE);
                                    songnametbl2.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
                // The table is built, so the poller stops.
                this.podseekhandlernew.removeCallbacks(this.podseekrunnablenew);
                this.bPodSeekRunnablenew = true;
                return;
            }
            // Video folders use their own table.
            setVideoPodcastTable();
        }
    }

    /**
     * Builds the video file table, or shows the alert and stops the file-listing poller when the
     * folder has no .mp4 files.
     */
    public void setVideoPodcastTable() {
        String filename;
        // With no video files, OK returns to the main screen and the poller stops.
        if (listItemsVideonew.size() == 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(jAppContext);
            alert.setTitle("Information");
            alert.setMessage("No files are in podcast");
            alert.setIcon(R.drawable.logo);
            alert.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    ActionBar bar = MainActivity.this.getSupportActionBar();
                    bar.setDisplayShowTitleEnabled(false);
                    bar.show();
                    MainActivity.this.setContentView(MainActivity.mainView);
                }
            });
            alert.create().show();
            this.podseekhandlernew.removeCallbacks(this.podseekrunnablenew);
            this.bPodSeekRunnablenew = true;
            return;
        }
        // Set so that Back returns to the folder grid.
        this.audiopodcastcheck = true;
        videoPodcastView = ((LayoutInflater) jAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_videopodtable, null);
        setContentView(videoPodcastView);
        ProgressDialog jProgressDialog = new ProgressDialog(this);
        jProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        jProgressDialog.setTitle("Please wait");
        jProgressDialog.setMessage("Loading.......");
        jProgressDialog.dismiss();
        final TableLayout stk = (TableLayout) findViewById(R.id.videopodtablelayout);
        for (int i = 0; i < listItemsVideonew.size(); i++) {
            TableRow tableRow2 = new TableRow(this);
            tableRow2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 3.0f));
            tableRow2.setPadding(0, 1, 0, 0);
            tableRow2.setOrientation(LinearLayout.HORIZONTAL);
            tableRow2.setBackgroundResource(R.drawable.row1);
            tableRow2.setWeightSum(3.0f);
            TextView textSpa = new TextView(this);
            textSpa.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 2.0f));
            String v = listItemsVideonew.get(i).toString();
            tableRow2.setId(i);
            tableRow2.setTag(v);
            // Uses the same display-name rule as the audio table.
            if (v == null || v.length() <= 0 || v.charAt(v.length() - 1) != 'x') {
                filename = v.substring(0, v.length() - 4);
            } else {
                filename = v.substring(0, v.length() - 1);
            }
            textSpa.setText(filename);
            textSpa.setTextSize(13.0f);
            textSpa.setTextColor(Color.parseColor("#000000"));
            textSpa.setPadding(15, 0, 0, 1);
            tableRow2.addView(textSpa);
            if (i % 2 == 0) {
                tableRow2.setBackgroundResource(R.drawable.row3);
            } else {
                tableRow2.setBackgroundResource(R.drawable.row1);
            }
            Button bu = new Button(this);
            bu.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
            bu.setBackgroundResource(R.drawable.buttonim2);
            bu.setText("PLAY");
            bu.setTextSize(10.0f);
            bu.setTextColor(Color.parseColor("#000000"));
            tableRow2.addView(bu);
            stk.addView(tableRow2);
            // Video rows play in the layout's VideoView. A click toggles between PLAY and STOP, as
            // in the audio table.
            bu.setOnClickListener(new View.OnClickListener() {
                Runnable UpdatePodSongTime = new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.this.mjMedialPlayerInstace != null && MainActivity.this.mjMedialPlayerInstace.isPlaying()) {
                            int startTime = MainActivity.this.mjMedialPlayerInstace.getCurrentPosition();
                            if (MainActivity.this.iPrevProgessValue != startTime) {
                                if (MainActivity.this.iProgessCount == 11) {
                                    jProgressDialog.dismiss();
                                }
                                MainActivity.this.iProgessCount = 0;
                            } else if (MainActivity.this.iProgessCount == 10) {
                                jProgressDialog.show();
                                MainActivity.this.iProgessCount = 11;
                            } else if (MainActivity.this.iProgessCount != 11) {
                                MainActivity.this.iProgessCount++;
                            }
                            MainActivity.this.iPrevProgessValue = startTime;
                            double finalTime = MainActivity.this.mjMedialPlayerInstace.getDuration();
                            SeekBar sb = (SeekBar) MainActivity.this.findViewById(R.id.podReportProgress);
                            sb.setProgress(startTime / 1000);
                            TextView startTimeTextView = (TextView) MainActivity.this.findViewById(R.id.startTime);
                            TextView endTimeTextView = (TextView) MainActivity.this.findViewById(R.id.endTime);
                            if (TimeUnit.MILLISECONDS.toHours(startTime) > 0) {
                                startTimeTextView.setText(String.format("%02d : %02d : %02d ", TimeUnit.MILLISECONDS.toHours(startTime), TimeUnit.MILLISECONDS.toMinutes(startTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(startTime)), TimeUnit.MILLISECONDS.toSeconds(startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime))));
                            } else {
                                startTimeTextView.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(startTime), TimeUnit.MILLISECONDS.toSeconds(startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(startTime))));
                            }
                            if (TimeUnit.MILLISECONDS.toHours((long) finalTime) > 0) {
                                endTimeTextView.setText(String.format("%02d : %02d : %02d ", TimeUnit.MILLISECONDS.toHours((long) finalTime), TimeUnit.MILLISECONDS.toMinutes((long) finalTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) finalTime)), TimeUnit.MILLISECONDS.toSeconds((long) MainActivity.this.finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
                            } else {
                                endTimeTextView.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes((long) finalTime), TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
                            }
                            MainActivity.this.myHandler.postDelayed(this, 100L);
                        }
                    }
                };

                @Override
                public void onClick(View v2) {
                    // The row index and file name come from the id and tag set when the table was
                    // built.
                    TableRow j2 = (TableRow) v2.getParent();
                    int position = j2.getId();
                    String itemSelected = j2.getTag().toString();
                    String bPlayOrstop = ((Button) v2).getText().toString();
                    final TableLayout stk2 = (TableLayout) MainActivity.this.findViewById(R.id.videopodtablelayout);
                    // The video views are looked up on each click, in the table layout that is
                    // currently showing.
                    MainActivity.videoView = (VideoView) MainActivity.this.findViewById(R.id.videoView);
                    MainActivity.videoviewlayout = (LinearLayout) MainActivity.this.findViewById(R.id.videoviewlayout);
                    MainActivity.videofileslayout = (LinearLayout) MainActivity.this.findViewById(R.id.videofileslayout);
                    // Every other row's button returns to PLAY, while the clicked row starts or
                    // stops.
                    for (int i2 = 0; i2 < MainActivity.listItemsVideonew.size(); i2++) {
                        TableRow t = (TableRow) stk2.getChildAt(i2);
                        Button b2 = (Button) t.getChildAt(1);
                        if (i2 != position) {
                            b2.setText("PLAY");
                        } else if (bPlayOrstop.equals("PLAY")) {
                            b2.setText("STOP");
                            if (itemSelected == null || itemSelected.length() <= 0 || itemSelected.charAt(itemSelected.length() - 1) != 'x') {
                                itemSelected.substring(0, itemSelected.length() - 4);
                            } else {
                                itemSelected.substring(0, itemSelected.length() - 1);
                            }
                            // A non-cancellable dialog, dismissed by the prepared listener once
                            // the video can start.
                            final ProgressDialog bar = new ProgressDialog(MainActivity.this);
                            bar.setTitle("Connecting server");
                            bar.setMessage("Please Wait... ");
                            bar.setCancelable(false);
                            bar.show();
                            MainActivity.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    bar.dismiss();
                                }
                            });
                            // Spaces in the file and folder names become %20, as in the audio
                            // path.
                            String strEncoded = itemSelected.replaceAll("\\s", "%20");
                            MainActivity.this.clickeditemfinalpublic = MainActivity.this.clickeditemfinalpublic.replaceAll("\\s", "%20");
                            Uri video = Uri.parse("https://media.example/podcast/archives/Video/" + MainActivity.this.clickeditemfinalpublic + "/" + strEncoded);
                            MainActivity.videoView.setVideoURI(video);
                            // The media controller is attached to this VideoView, so its controls
                            // appear over the video.
                            MainActivity.videoView.setMediaController(MainActivity.this.mediac);
                            MainActivity.this.mediac.setAnchorView(MainActivity.videoView);
                            MainActivity.videoView.requestFocus();
                            // VideoView prepares on its own. A start() made before then is kept,
                            // and playback begins once the video is prepared.
                            MainActivity.videoView.start();
                            MainActivity.this.runnable = new Runnable() {
                                @Override
                                public void run() {
                                }
                            };
                            new Thread(MainActivity.this.runnable).start();
                        } else {
                            b2.setText("PLAY");
                            // STOP ends the video; PLAY on any row loads its file again with
                            // setVideoURI.
                            MainActivity.videoView.stopPlayback();
                        }
                    }
                }
            });
        }
        this.podseekhandlernew.removeCallbacks(this.podseekrunnablenew);
        this.bPodSeekRunnablenew = true;
    }

    /**
     * Shows the voice-feedback screen: record up to two minutes, preview, then send. Play and send
     * stay disabled until a recording has been finished, and Home returns to the main screen.
     */
    private void OpenFeedBackvmForm() {
        jAppContext = this;
        feedbackvmView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_feedbackvm, null);
        setContentView(feedbackvmView);
        final Chronometer myChronometer = (Chronometer) findViewById(R.id.chronometer);
        this.gifImageView = (GifImageView) findViewById(R.id.giflayout);
        this.gifImageView.setVisibility(View.INVISIBLE);
        final ImageButton buttonStart2 = (ImageButton) findViewById(R.id.button);
        this.mSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        textView = (TextView) findViewById(R.id.textView);
        this.tv1 = (TextView) findViewById(R.id.tv1);
        this.tv2 = (TextView) findViewById(R.id.tv2);
        this.tv3 = (TextView) findViewById(R.id.tv3);
        final ImageButton buttonPlayLastRecordAudio2 = (ImageButton) findViewById(R.id.button3);
        final ImageButton buttonSend2 = (ImageButton) findViewById(R.id.button5);
        final ImageButton buttonHome = (ImageButton) findViewById(R.id.buttonhome);
        // Preview and send need a finished recording, so they start disabled.
        buttonPlayLastRecordAudio2.setEnabled(false);
        buttonSend2.setEnabled(false);
        this.random = new Random();
        // If a preview player is left from an earlier visit, this restarts its seek updates;
        // otherwise nothing happens.
        SeekUpdation();
        textView.setText("");
        buttonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.setContentView(MainActivity.mainView);
                ActionBar bar = MainActivity.this.getSupportActionBar();
                bar.setDisplayShowTitleEnabled(false);
                bar.show();
            }
        });
        buttonStart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start branch. Without both permissions it only asks for them, so the user
                // presses Record again once they are granted.
                if (!MainActivity.this.bbuttonStart) {
                    if (!MainActivity.this.checkPermission()) {
                        MainActivity.this.requestPermission();
                        MainActivity.textView.setText("");
                    } else {
                        // Writes to the app-specific music folder. The fixed name means each new
                        // recording overwrites the last unsent one.
                        ContextWrapper cw = new ContextWrapper(MainActivity.this.getApplicationContext());
                        File directory = cw.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                        File file = new File(directory, "PalanpurListenerFeedback.mp3");
                        MainActivity.this.AudioSavePathInDevice = file.getPath();
                        MainActivity.this.MediaRecorderReady();
                        // When bPlayBtn says the stream is playing, playAudio is called once more
                        // to toggle it before recording. isplayingsong records whether it was
                        // playing.
                        if (MainActivity.this.bPlayBtn) {
                            MainActivity.this.isplayingsong = true;
                            MainActivity.this.playAudio(MainActivity.this.StreamURL);
                            MainActivity.this.bPlayBtn = false;
                        } else {
                            MainActivity.this.isplayingsong = false;
                        }
                        try {
                            // The UI switches to recording first, and the catch below undoes that
                            // if the recorder fails.
                            buttonStart2.setImageResource(R.drawable.recorst);
                            MainActivity.this.gifImageView.setVisibility(View.VISIBLE);
                            myChronometer.start();
                            MainActivity.this.bbuttonStart = true;
                            MainActivity.this.mediaRecorder.prepare();
                            MainActivity.this.mediaRecorder.start();
                            MainActivity.textView.setText("");
                        } catch (IllegalStateException | IOException e) {
                            // The recorder did not start, for example because the microphone is
                            // busy: the screen goes back to its idle state.
                            e.printStackTrace();
                            buttonStart2.setImageResource(R.drawable.recor);
                            MainActivity.this.gifImageView.setVisibility(View.INVISIBLE);
                            myChronometer.stop();
                            MainActivity.this.bbuttonStart = false;
                            Toast.makeText(MainActivity.this, "Recording failed", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The base is reset after start, so the display counts from 00:00 and the
                        // two-minute check matches two minutes after this point.
                        myChronometer.setBase(SystemClock.elapsedRealtime());
                        MainActivity.this.bbuttonStart = true;
                        buttonSend2.setImageResource(R.drawable.up3);
                        MainActivity.this.bbuttonsend = false;
                        Toast.makeText(MainActivity.this, "Recording....", Toast.LENGTH_LONG).show();
                        MainActivity.textView.setText("");
                    }
                    MainActivity.textView.setText("");
                    return;
                }
                // Stop branch: the recorder is stopped, a fresh one is built for the next take,
                // and preview and send are enabled.
                buttonStart2.setImageResource(R.drawable.recor);
                MainActivity.this.gifImageView.setVisibility(View.INVISIBLE);
                MainActivity.this.bbuttonStart = false;
                myChronometer.stop();
                MainActivity.this.mediaRecorder.stop();
                MainActivity.this.MediaRecorderReady();
                MainActivity.this.bbuttonStart = false;
                buttonPlayLastRecordAudio2.setEnabled(true);
                buttonStart2.setEnabled(true);
                buttonSend2.setEnabled(true);
                MainActivity.this.bbuttonStart = false;
                buttonSend2.setImageResource(R.drawable.up3);
                MainActivity.this.bbuttonsend = false;
                Toast.makeText(MainActivity.this, "Recording Completed", Toast.LENGTH_LONG).show();
                MainActivity.textView.setText("");
            }
        });
        // Recording stops automatically after two minutes
        myChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The chronometer shows MM:SS below one hour, so its text reaches "02:00" two
                // minutes after the base.
                if (myChronometer.getText().toString().equals("02:00")) {
                    myChronometer.stop();
                    MainActivity.this.mediaRecorder.stop();
                    MainActivity.this.MediaRecorderReady();
                    MainActivity.this.bbuttonStart = false;
                    buttonPlayLastRecordAudio2.setEnabled(true);
                    buttonStart2.setEnabled(true);
                    buttonSend2.setEnabled(true);
                    MainActivity.this.bbuttonStart = false;
                    Toast.makeText(MainActivity.this, "Recording Completed", Toast.LENGTH_LONG).show();
                    buttonStart2.setImageResource(R.drawable.recor);
                    buttonPlayLastRecordAudio2.setEnabled(true);
                    buttonStart2.setEnabled(true);
                    buttonSend2.setEnabled(true);
                    buttonSend2.setImageResource(R.drawable.up3);
                    MainActivity.this.bbuttonsend = false;
                    Toast.makeText(MainActivity.this, "Recording Completed", Toast.LENGTH_LONG).show();
                    MainActivity.textView.setText("");
                }
            }
        });
        buttonPlayLastRecordAudio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the preview: a new player is prepared on the recorded file and started,
                // and UpdateSongTime drives its seek bar.
                if (!MainActivity.this.bbuttonplay) {
                    buttonPlayLastRecordAudio2.setImageResource(R.drawable.recorstop);
                    MainActivity.this.SeekUpdation();
                    MainActivity.this.bbuttonplay = true;
                    // Preview uses its own MediaPlayer (mediaPlayer), which is separate from the
                    // podcast player, and UpdateSongTime drives its seek bar. The one that the
                    // last stop prepared is released first.
                    if (MainActivity.this.mediaPlayer != null) {
                        MainActivity.this.mediaPlayer.release();
                    }
                    MainActivity.this.mediaPlayer = new MediaPlayer();
                    try {
                        // A local file, so the synchronous prepare returns quickly.
                        MainActivity.this.mediaPlayer.setDataSource(MainActivity.this.AudioSavePathInDevice);
                        MainActivity.this.mediaPlayer.prepare();
                        MainActivity.this.mSeekBar.setMax(MainActivity.this.mediaPlayer.getDuration());
                        MainActivity.this.mSeekBar.setProgress(MainActivity.this.mediaPlayer.getCurrentPosition());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    MainActivity.this.mSeekBar.setMax(MainActivity.this.mediaPlayer.getDuration());
                    MainActivity.this.mSeekBar.setProgress(MainActivity.this.mediaPlayer.getCurrentPosition());
                    buttonStart2.setEnabled(true);
                    MainActivity.this.mediaPlayer.start();
                    // Duration and position are kept for SeekUpdation, which ends the preview when
                    // the two are equal.
                    MainActivity.this.finalTime = MainActivity.this.mediaPlayer.getDuration();
                    MainActivity.this.startTime = MainActivity.this.mediaPlayer.getCurrentPosition();
                    MainActivity.this.mSeekBar.setMax((int) MainActivity.this.finalTime);
                    MainActivity.this.mSeekBar.setProgress((int) MainActivity.this.startTime);
                    MainActivity.this.myHandler.postDelayed(MainActivity.this.UpdateSongTime, 100L);
                    buttonSend2.setImageResource(R.drawable.up3);
                    MainActivity.this.bbuttonsend = false;
                    Toast.makeText(MainActivity.this, "Recording Preview", Toast.LENGTH_LONG).show();
                    MainActivity.textView.setText("");
                    return;
                }
                // Stops the preview. The player is released and replaced by a prepared but
                // unstarted one on the same file, so the bar shows position 0 against the full
                // length.
                buttonPlayLastRecordAudio2.setImageResource(R.drawable.recorplay);
                MainActivity.this.bbuttonplay = false;
                if (MainActivity.this.mediaPlayer != null) {
                    if (MainActivity.this.mediaPlayer.isPlaying()) {
                        MainActivity.this.mediaPlayer.stop();
                    }
                    MainActivity.this.mediaPlayer.release();
                    MainActivity.this.mediaPlayer = null;
                    MainActivity.this.mSeekBar.setProgress(0);
                    MainActivity.this.mediaPlayer = new MediaPlayer();
                    try {
                        MainActivity.this.mediaPlayer.setDataSource(MainActivity.this.AudioSavePathInDevice);
                        MainActivity.this.mediaPlayer.prepare();
                        MainActivity.this.mSeekBar.setMax(MainActivity.this.mediaPlayer.getDuration());
                        MainActivity.this.mSeekBar.setProgress(MainActivity.this.mediaPlayer.getCurrentPosition());
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        buttonPlayLastRecordAudio2.setImageResource(R.drawable.recorplay);
                    }
                    MainActivity.this.mSeekBar.setMax(MainActivity.this.mediaPlayer.getDuration());
                    MainActivity.this.mSeekBar.setProgress(MainActivity.this.mediaPlayer.getCurrentPosition());
                    buttonStart2.setEnabled(true);
                    if (MainActivity.this.mediaPlayer.isPlaying()) {
                        MainActivity.this.mediaPlayer.stop();
                    }
                    MainActivity.this.finalTime = MainActivity.this.mediaPlayer.getDuration();
                    MainActivity.this.startTime = MainActivity.this.mediaPlayer.getCurrentPosition();
                    MainActivity.this.mSeekBar.setMax((int) MainActivity.this.finalTime);
                    MainActivity.this.mSeekBar.setProgress((int) MainActivity.this.startTime);
                    MainActivity.this.myHandler.postDelayed(MainActivity.this.UpdateSongTime, 100L);
                    MainActivity.this.startTime = MainActivity.this.mediaPlayer.getCurrentPosition();
                    // Shows minutes and remaining seconds of the position: 95 000 ms gives "01 :
                    // 35 ".
                    MainActivity.this.tv1.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes((long) MainActivity.this.startTime), TimeUnit.MILLISECONDS.toSeconds((long) MainActivity.this.startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) MainActivity.this.startTime))));
                    MainActivity.this.mSeekBar.setProgress((int) MainActivity.this.startTime);
                    MainActivity.this.tv2.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes((long) MainActivity.this.finalTime), TimeUnit.MILLISECONDS.toSeconds((long) MainActivity.this.finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) MainActivity.this.finalTime))));
                    MainActivity.this.tv3.setText(String.format("/", TimeUnit.MILLISECONDS.toMinutes((long) MainActivity.this.startTime), TimeUnit.MILLISECONDS.toSeconds((long) MainActivity.this.startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) MainActivity.this.startTime))));
                }
                buttonSend2.setImageResource(R.drawable.up3);
                MainActivity.this.bbuttonsend = false;
                Toast.makeText(MainActivity.this, "Recording Preview stop", Toast.LENGTH_LONG).show();
                MainActivity.textView.setText("");
            }
        });
        buttonSend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click uploads. The next click only resets the icon, so the same file
                // can be sent again after that.
                if (!MainActivity.this.bbuttonsend) {
                    buttonSend2.setImageResource(R.drawable.up1);
                    MainActivity.this.bbuttonsend = true;
                    ContextWrapper cw = new ContextWrapper(MainActivity.this.getApplicationContext());
                    File directory = cw.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                    File internalFile = new File(MainActivity.this.AudioSavePathInDevice);
                    // The timestamp prefix gives each sent file its own name in the music folder,
                    // unless two sends fall within the same second.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyyHH-mm-ss");
                    File output = new File(directory, sdf.format(new Date()) + "PalanpurListenerFeedback.mp3");
                    // After the rename, AudioSavePathInDevice follows the file, so preview and a
                    // repeated send find it. The next recording writes a new file under the old name.
                    internalFile.renameTo(output);
                    MainActivity.this.AudioSavePathInDevice = output.getPath();
                    // FtpTask receives the renamed file's full path.
                    new FtpTask().execute(String.valueOf(output));
                    buttonStart2.setEnabled(true);
                    buttonPlayLastRecordAudio2.setEnabled(true);
                    Toast.makeText(MainActivity.this, "Uploading...", Toast.LENGTH_LONG).show();
                    return;
                }
                buttonSend2.setImageResource(R.drawable.up3);
                MainActivity.this.bbuttonsend = false;
                MainActivity.textView.setText("");
            }
        });
        // The preview bar counts milliseconds, because its maximum is the duration, unlike the
        // podcast bar, which counts seconds.
        this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            // Playback pauses while the user drags, and resumes at the dropped position when the
            // drag ends.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (MainActivity.this.mediaPlayer != null) {
                    MainActivity.this.mediaPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (MainActivity.this.mediaPlayer != null) {
                    MainActivity.this.mediaPlayer.seekTo(seekBar.getProgress());
                    MainActivity.this.mediaPlayer.start();
                }
            }
        });
    }

    /**
     * One tick of the preview updater. It moves the bar and time labels and reposts itself every
     * second while the preview player exists.
     */
    private void SeekUpdation() {
        if (this.mediaPlayer != null) {
            this.mSeekBar.setProgress(this.mediaPlayer.getCurrentPosition());
            // Reposted before the end check. Once the player is released below, the next tick
            // finds it null and the loop ends.
            this.myHandler.postDelayed(this.UpdateSongTime, 1000L);
            this.startTime = this.mediaPlayer.getCurrentPosition();
            this.tv1.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes((long) this.startTime), TimeUnit.MILLISECONDS.toSeconds((long) this.startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) this.startTime))));
            this.mSeekBar.setProgress((int) this.startTime);
            // The length label comes from finalTime, set when the preview started: 5 000 ms shows
            // "00 : 05 ".
            this.tv2.setText(String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes((long) this.finalTime), TimeUnit.MILLISECONDS.toSeconds((long) this.finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) this.finalTime))));
            this.tv3.setText(String.format("/", TimeUnit.MILLISECONDS.toMinutes((long) this.startTime), TimeUnit.MILLISECONDS.toSeconds((long) this.startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) this.startTime))));
            // A position equal to the duration marks the end of the preview. The player is
            // released and the controls reset for a new play.
            if (this.startTime == this.finalTime) {
                ImageButton buttonPlayLastRecordAudio3 = (ImageButton) findViewById(R.id.button3);
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                this.tv1.setText("00:00");
                this.tv1.setText("00:00");
                this.tv3.setText("/");
                this.mSeekBar.setProgress(0);
                buttonPlayLastRecordAudio3.setImageResource(R.drawable.recorplay);
            }
        }
    }

    /**
     * Builds a recorder for AudioSavePathInDevice: microphone input, MPEG-4 container, AAC
     * encoder, 128 kbit/s, 44.1 kHz. It must be called after the path is set, and it releases the
     * recorder that it replaces.
     */
    public void MediaRecorderReady() {
        if (this.mediaRecorder != null) {
            this.mediaRecorder.release();
        }
        this.mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and its
        // settings, then the file. Prepare and start follow in the Record handler.
        this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        this.mediaRecorder.setAudioEncodingBitRate(128000);
        this.mediaRecorder.setAudioSamplingRate(44100);
        this.mediaRecorder.setOutputFile(this.AudioSavePathInDevice);
    }

    /**
     * Builds a string of the given length, each character drawn uniformly from
     * RandomAudioFileName; a length of 0 returns "". random is created in OpenFeedBackvmForm, so
     * that must run first.
     */
    public String CreateRandomAudioFileName(int length) {
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            stringBuilder.append(this.RandomAudioFileName.charAt(this.random.nextInt(this.RandomAudioFileName.length())));
        }
        return stringBuilder.toString();
    }

    /**
     * The result order (storage, then audio) is what onRequestPermissionsResult reads.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array means the request ended without an answer, and nothing is
                // shown. Granting only shows a toast; recording starts on the next press of
                // Record.
                if (grantResults.length > 0) {
                    // Index 0 is storage and index 1 is audio, in the order requested in
                    // requestPermission.
                    boolean StoagePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (StoagePermission && RecordPermission) {
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Recording needs both storage and microphone access. If either is missing this returns false,
     * and the Record button asks for both.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO");
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When an animation ends, clears it and fixes imageView at margins 50 and 100, keeping its
     * current width and height.
     */
    private class MyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            MainActivity.imageView.clearAnimation();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MainActivity.imageView.getWidth(), MainActivity.imageView.getHeight());
            params.setMargins(50, 100, 0, 0);
            MainActivity.imageView.setLayoutParams(params);
        }
    }

    /**
     * Shows a short toast on the application context, so static code can call it without an
     * activity.
     */
    public static void toast(String content) {
        Toast.makeText(jcontext, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the upload outcome to the feedback status line: 1 thanks the user, 2 reports a
     * connection problem, and any other value leaves the text unchanged.
     */
    public static void completeUpload(int input) {
        if (input == 1) {
            textView.setText("     Thank you for your feedback!");
        } else if (input == 2) {
            textView.setText("     Please Check Your Connection!");
        }
    }

    /**
     * Shows the contact screen with the action bar hidden; its Home button restores the main view
     * and the bar.
     */
    private void OpenContactUsInfo() {
        jAppContext = this;
        contactView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_contactus, null);
        setContentView(contactView);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.hide();
        TextView textView2 = (TextView) findViewById(R.id.contactDetail);
        textView2.setMovementMethod(new ScrollingMovementMethod());
        // LinkMovementMethod extends ScrollingMovementMethod, so this second setting makes links
        // clickable and keeps scrolling.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        ImageButton buttonHome1 = (ImageButton) findViewById(R.id.buttonhome1);
        buttonHome1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.setContentView(MainActivity.mainView);
                ActionBar bar2 = MainActivity.this.getSupportActionBar();
                bar2.setDisplayShowTitleEnabled(false);
                bar2.show();
            }
        });
    }

    /**
     * Wires the social screen's buttons to view intents. The caller must already have set the
     * social layout.
     */
    private void Opensocial() {
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.hide();
        ImageButton facebook = (ImageButton) findViewById(R.id.facebook);
        ImageButton you = (ImageButton) findViewById(R.id.you);
        ImageButton whatsapp = (ImageButton) findViewById(R.id.whatsapp);
        ImageButton twitter = (ImageButton) findViewById(R.id.twitter);
        ImageButton instagram = (ImageButton) findViewById(R.id.insta);
        ImageButton cbutton = (ImageButton) findViewById(R.id.web_link);
        cbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goSocialResponse = new Intent("android.intent.action.VIEW");
                goSocialResponse.setData(Uri.parse("http://www.org.example/mobileapp.html"));
                MainActivity.this.startActivity(goSocialResponse);
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String FACEBOOK_URL = "https://www.facebook.com/examplestation";
                try {
                    // Open the page in the Facebook app when it is installed and enabled
                    if (MainActivity.this.getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                        FACEBOOK_URL = "fb://facewebmodal/f?href=https://www.facebook.com/examplestation";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                // A missing app makes getApplicationInfo throw, which is caught, so the web page
                // address is kept.
                Intent facebookIntent = new Intent("android.intent.action.VIEW", Uri.parse(FACEBOOK_URL));
                MainActivity.this.startActivity(facebookIntent);
            }
        });
        you.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goSocialResponse = new Intent("android.intent.action.VIEW");
                goSocialResponse.setData(Uri.parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID"));
                MainActivity.this.startActivity(goSocialResponse);
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Any failure to start the viewer, such as no app that can handle it, shows the
                // toast instead.
                try {
                    Uri uri = Uri.parse("https://wa.me/+910000000000");
                    Intent whatsappIntentnew = new Intent("android.intent.action.VIEW", uri);
                    MainActivity.jAppContext.startActivity(whatsappIntentnew);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goSocialResponse = new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/examplestation"));
                MainActivity.this.startActivity(goSocialResponse);
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.instagram.com/examplestation/");
                Intent likeIng = new Intent("android.intent.action.VIEW", uri);
                // Restricted to the Instagram app. Without it, startActivity throws
                // ActivityNotFoundException, and the page opens in any viewer.
                likeIng.setPackage("com.instagram.android");
                try {
                    MainActivity.this.startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/examplestation/")));
                }
            }
        });
        ImageButton buttonHome3 = (ImageButton) findViewById(R.id.buttonhome3);
        buttonHome3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.setContentView(MainActivity.mainView);
                ActionBar bar2 = MainActivity.this.getSupportActionBar();
                bar2.setDisplayShowTitleEnabled(false);
                bar2.show();
            }
        });
    }

    /**
     * Wires the text and voice feedback choices. It expects the chooser layout to be current, and
     * its Home button restores the main view.
     */
    private void OpenFeedBackbothForm() {
        ImageButton buttontf = (ImageButton) findViewById(R.id.tf);
        ImageButton buttonvf = (ImageButton) findViewById(R.id.vf);
        buttontf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.OpenFeedBackForm();
            }
        });
        buttonvf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.OpenFeedBackvmForm();
            }
        });
        ImageButton buttonHome3 = (ImageButton) findViewById(R.id.buttonhome3);
        buttonHome3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.setContentView(MainActivity.mainView);
                ActionBar bar = MainActivity.this.getSupportActionBar();
                bar.setDisplayShowTitleEnabled(false);
                bar.show();
            }
        });
    }

    /**
     * Wires the audio and video podcast choices. Each button sets bAudioPodcast before
     * getPodcastTable reads it.
     */
    private void OpenPodcastbothForm() {
        ImageButton buttonAudioPcast = (ImageButton) findViewById(R.id.jAudioPodcast);
        ImageButton buttonVideoPcast = (ImageButton) findViewById(R.id.jVideoPodcast);
        buttonAudioPcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.bAudioPodcast = true;
                MainActivity.this.getPodcastTable();
            }
        });
        buttonVideoPcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.bAudioPodcast = false;
                MainActivity.this.getPodcastTable();
            }
        });
        ImageButton buttonHome3 = (ImageButton) findViewById(R.id.buttonhome3);
        buttonHome3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionBar bar = MainActivity.this.getSupportActionBar();
                bar.setDisplayShowTitleEnabled(false);
                bar.show();
                MainActivity.this.setContentView(MainActivity.mainView);
            }
        });
    }

    /**
     * Shows the text feedback screen. Send opens a mail viewer with the subject, the message text
     * and the recipient in a mailto URI.
     */
    private void OpenFeedBackForm() {
        jAppContext = this;
        feedbackView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_feedbacklayout, null);
        setContentView(feedbackView);
        TextView textView2 = (TextView) findViewById(R.id.contactDetail);
        textView2.setMovementMethod(new ScrollingMovementMethod());
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        Button sendButton = (Button) findViewById(R.id.buttonSend);
        final EditText fmsg = (EditText) findViewById(R.id.editTextMessage);
        ImageButton buttonHome1 = (ImageButton) findViewById(R.id.buttonhome1);
        buttonHome1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.setContentView(MainActivity.mainView);
                ActionBar bar = MainActivity.this.getSupportActionBar();
                bar.setDisplayShowTitleEnabled(false);
                bar.show();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is placed into the URI exactly as typed.
                String smessage = fmsg.getText().toString();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("mailto:?subject=FeedBack To RadioPalanpur \n&body=" + smessage + "&to=feedback@station.example"));
                MainActivity.this.startActivity(intent);
                intent.setData(Uri.parse("mailto:"));
                String[] emailContact = {""};
                intent.putExtra("android.intent.extra.EMAIL", emailContact);
                intent.putExtra("android.intent.extra.SUBJECT", "");
                intent.putExtra("android.intent.extra.TEXT", smessage);
                intent.setType("message/rfc822");
            }
        });
    }

    /**
     * Back depends on the current screen, which is detected through a view found only in the main
     * layout.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key is handled here; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The webview id exists only in the main layout, so null means another screen is showing.
        WebView myWebView = (WebView) findViewById(R.id.webview);
        if (myWebView == null) {
            ActionBar bar = getSupportActionBar();
            bar.setDisplayShowTitleEnabled(false);
            bar.show();
            setContentView(mainView);
            // Preview and other screens release the preview player. File tables release the
            // podcast player and return to the folder grid with the action bar hidden.
            if (!this.audiopodcastcheck) {
                if (this.mediaPlayer != null) {
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.stop();
                    }
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
            } else {
                if (this.mjMedialPlayerInstace != null) {
                    if (this.mjMedialPlayerInstace.isPlaying()) {
                        this.mjMedialPlayerInstace.stop();
                    }
                    this.mjMedialPlayerInstace.release();
                    this.mjMedialPlayerInstace = null;
                }
                setContentView(gridViewmain);
                this.audiopodcastcheck = false;
                bar.hide();
            }
            return false;
        }
        // Tag "0" is the web-view mode. Back hides and blanks the second web view and restores the
        // main controls.
        if (myWebView.getTag() == "0") {
            ActionBar bar2 = getSupportActionBar();
            bar2.setDisplayShowTitleEnabled(false);
            bar2.show();
            WebView wv = (WebView) findViewById(R.id.webview2);
            wv.setVisibility(View.GONE);
            wv.loadUrl("about:blank");
            myWebView.setVisibility(View.VISIBLE);
            myWebView.setTag("1");
            LinearLayout layout = (LinearLayout) findViewById(R.id.options);
            layout.setVisibility(View.VISIBLE);
            RelativeLayout playbackLayout = (RelativeLayout) findViewById(R.id.playbackLayout);
            playbackLayout.setVisibility(View.VISIBLE);
            setContentView(mainView);
        } else {
            // On the normal main screen, Back asks before leaving. Yes opens the home screen,
            // finishes the activity and exits the process.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.drawable.bbd72);
            builder.setMessage("Do you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent startMain = new Intent("android.intent.action.MAIN");
                    startMain.addCategory("android.intent.category.HOME");
                    startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MainActivity.this.startActivity(startMain);
                    MainActivity.this.finish();
                    System.exit(0);
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
        return true;
    }

    /**
     * An ftp4j transfer listener whose callbacks all do nothing.
     */
    private class MyTransferListener implements FTPDataTransferListener {
        @Override
        public void started() {
        }

        @Override
        public void transferred(int length) {
        }

        @Override
        public void completed() {
        }

        @Override
        public void aborted() {
        }

        @Override
        public void failed() {
        }
    }

    /**
     * The first call starts the service in the foreground with the URL as "media" and binds to it.
     * Once bound, calls send only the broadcast action, which carries no URL.
     */
    private void playAudio(String media) {
        if (!this.serviceBound) {
            Intent playerIntent = new Intent(this, MediaPlayerService.class);
            playerIntent.putExtra("media", media);
            // ContextCompat uses startForegroundService on Android versions that limit starting
            // services from the background, and plain startService otherwise.
            ContextCompat.startForegroundService(this, playerIntent);
            bindService(playerIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            return;
        }
        Intent broadcastIntent = new Intent(Broadcast_PLAY_NEW_AUDIO);
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // serviceBound survives recreation through the bundle, and onRestoreInstanceState reads it
        // back.
        outState.putBoolean("ServiceState", this.serviceBound);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.serviceBound = savedInstanceState.getBoolean("ServiceState");
    }

    @Override
    public void onStart() {
        // EventBus throws when a subscriber registers twice. Unregistering happens only in
        // onDestroy, so a second onStart ends up in this catch.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Compares the installed version with the one listed on the Play Store page
    class GetVersionCode extends AsyncTask<Void, String, String> {
        /**
         * Loads the store page with a 30-second timeout and returns the own text of the eighth
         * element matching the selector. Any failure, including fewer than eight matches, returns
         * null.
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                return Jsoup.connect("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName() + "&hl=it").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get().select(".hAyfc .htlgb").get(7).ownText();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Runs on the UI thread and compares versions as floats, offering an update only when the
         * online one is larger. "1.2" against "1.3" shows the dialog, while "1.10" parses as 1.1
         * and so counts as older than "1.9".
         */
        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            String currentVersion = "";
            try {
                currentVersion = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A null or empty online version skips the dialog; only the log line below is written.
            if (!(onlineVersion == null || onlineVersion.isEmpty() || Float.parseFloat(currentVersion) >= Float.parseFloat(onlineVersion))) {
                new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.alert).setTitle("New version available").setMessage("Please, update app to new version to continue reposting.").setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.PACKAGE_NAME)));
                    }
                }).setNegativeButton("NO, THANKS", null).show();
            }
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }
}
