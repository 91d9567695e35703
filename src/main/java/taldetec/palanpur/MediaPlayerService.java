/*
 * Holds at most one MediaPlayer at a time. playMedia releases any earlier player before building a
 * new one, and stopMedia releases the player and sets the field to null, so null means nothing is
 * loaded. onStartCommand stores the URL, moves the service to the foreground and starts loading.
 * After that, the receiver registered in onCreate switches between stopMedia and playMedia for the
 * stored URL. Loading is asynchronous, so LOADING is posted at once and PLAYING or ERROR arrives
 * later from the player callbacks.
 */
package taldetec.palanpur;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the live stream in the foreground. MainActivity starts and binds it with the stream URL
 * in the "media" extra; each Broadcast_PLAY_NEW_AUDIO toggles the stream. The playback status is
 * posted on EventBus as a "PlaybackStatus_..." string for MainActivity.onEvent.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final String CHANNEL_ID = "playback";
    private final IBinder iBinder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private String mediaFile;

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    // Playing, the stream stops; stopped, the same URL plays again
    private final BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isPlaying is false while the player is still preparing or after an error, so a
            // toggle during loading starts a fresh load instead of stopping.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopMedia();
                EventBus.getDefault().post("PlaybackStatus_STOPPED");
                return;
            }
            playMedia();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(playNewAudio, new IntentFilter(MainActivity.Broadcast_PLAY_NEW_AUDIO));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start overwrites the URL that later toggles replay.
        mediaFile = intent.getStringExtra("media");
        // Notification channels exist only from API 26; below that, NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.logo).setContentTitle(getString(R.string.app_name)).build());
        playMedia();
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    private void playMedia() {
        stopMedia();
        EventBus.getDefault().post("PlaybackStatus_LOADING");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(mediaFile);
            // prepareAsync returns at once; onPrepared or onError completes the load later.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopMedia();
            EventBus.getDefault().post("PlaybackStatus_ERROR");
        }
    }

    private void stopMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        EventBus.getDefault().post("PlaybackStatus_PLAYING");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopMedia();
        EventBus.getDefault().post("PlaybackStatus_ERROR");
        // Returning true marks the error as handled, so MediaPlayer does not also call an
        // OnCompletionListener.
        return true;
    }

    @Override
    public void onDestroy() {
        // Releasing the player and unregistering the receiver here balance what playMedia and
        // onCreate set up.
        super.onDestroy();
        stopMedia();
        unregisterReceiver(playNewAudio);
    }
}
