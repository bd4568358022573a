/*
 * Android service that wraps the shared MusicPlayer singleton and keeps a foreground notification
 * showing the current audio with play/pause and stop buttons. onCreate takes the singleton and
 * registers this service as its callback. From then on, onStarted stores the audio and posts the
 * notification, and onPaused redraws it. The notification buttons fire PendingIntents back into
 * this service, and onStartCommand either toggles playback or shuts everything down. Its own
 * Player methods forward straight to the wrapped player.
 */
package br.com.velrerix.presentation.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import br.com.velrerix.DrawableResourceIds;
import br.com.velrerix.R;
import br.com.velrerix.models.player.Audio;
import br.com.velrerix.models.player.MusicPlayer;
import br.com.velrerix.models.player.Player;
import br.com.velrerix.presentation.base.activity.BaseSplashActivity;

import androidx.core.app.NotificationCompat;

import util.Logger;

public class MediaPlayerService extends Service implements Player, Player.Callback {
    /**
     * Both RemoteViews are created on first use and then reused, so later rebuilds only refresh
     * text, click intents and the play/pause icon.
     */
    public RemoteViews collapsedViews;
    public RemoteViews expandedViews;
    /**
     * Set by onStarted; both view builders read its title and author, so it has to be set before
     * either builder runs.
     */
    public Audio audio;
    /**
     * Assigned in onCreate from MusicPlayer.getInstance(); until then it is null.
     */
    public Player player;
    public static final String TAG = Logger.getTag(MediaPlayerService.class);
    /**
     * Handed to every client by onBind; LocalBinder declares no members of its own.
     */
    public final Binder binder = new LocalBinder();

    /**
     * Runs from showNotification only on API 26 and above, where notification channels exist. It
     * registers id "channel_play_music", the same id the builder uses, with high importance, no
     * badge and public lock-screen visibility.
     */
    public final void createChannel(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel("channel_play_music",
                "\u00c1udio", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("Esse canal \u00e9 respons\u00e1vel por tocar \u00e1udios.");
        notificationChannel.setShowBadge(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Each call refreshes the text and the click targets from the current state. The play/pause
     * image follows player.isPlaying(): a pause icon while playing, a play icon otherwise.
     */
    public final RemoteViews buildExpandedViews() {
        if (expandedViews == null) {
            expandedViews = new RemoteViews(getPackageName(), R.layout.remote_view_music_player);
        }

        expandedViews.setTextViewText(R.id.remote_view_music_player_txt_title, audio.getTitle());
        expandedViews.setTextViewText(R.id.remote_view_music_player_txt_author, audio.getAuthor());

        // The action strings must match the ones onStartCommand compares against, or taps on these
        // buttons do nothing.
        expandedViews.setOnClickPendingIntent(R.id.remote_view_music_player_layout_close, createActionIntent("com.example.player.ACTION.STOP_SERVICE"));
        expandedViews.setOnClickPendingIntent(R.id.remote_view_music_player_layout_play_or_pause, createActionIntent("com.example.player.ACTION.PLAY_TOGGLE"));

        if (player.isPlaying()) {
            expandedViews.setImageViewResource(R.id.remote_view_music_player_img_play_or_pause, DrawableResourceIds.ic_pause_black_36dp);
        } else {
            expandedViews.setImageViewResource(R.id.remote_view_music_player_img_play_or_pause, DrawableResourceIds.ic_play_arrow_black_36dp);
        }

        return expandedViews;
    }

    /**
     * All PendingIntents share request code 0. They stay distinct because PendingIntent matching
     * also compares the Intent action, so STOP_SERVICE and PLAY_TOGGLE do not replace each other.
     */
    public final PendingIntent createActionIntent(String action) {
        Intent intent = new Intent(this, MediaPlayerService.class).setAction(action);
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void change(Audio newAudio) {
        player.change(newAudio);
    }

    @Override
    public void changeToDisk(Audio newAudio) {
        player.changeToDisk(newAudio);
    }

    /**
     * Same steps as buildExpandedViews, but for the small layout with its own view ids and 24dp
     * icons.
     */
    public final RemoteViews buildCollapsedViews() {
        if (collapsedViews == null) {
            collapsedViews = new RemoteViews(getPackageName(), R.layout.remote_view_music_player_small);
        }

        collapsedViews.setTextViewText(R.id.remote_view_music_player_small_txt_title, audio.getTitle());
        collapsedViews.setTextViewText(R.id.remote_view_music_player_small_txt_author, audio.getAuthor());

        collapsedViews.setOnClickPendingIntent(R.id.remote_view_music_player_small_btn_stop, createActionIntent("com.example.player.ACTION.STOP_SERVICE"));
        collapsedViews.setOnClickPendingIntent(R.id.remote_view_music_player_small_btn_play_or_pause, createActionIntent("com.example.player.ACTION.PLAY_TOGGLE"));

        if (player.isPlaying()) {
            collapsedViews.setImageViewResource(R.id.remote_view_music_player_small_img_play_or_pause, DrawableResourceIds.ic_pause_black_24dp);
        } else {
            collapsedViews.setImageViewResource(R.id.remote_view_music_player_small_img_play_or_pause, DrawableResourceIds.ic_play_arrow_black_24dp);
        }

        return collapsedViews;
    }

    /**
     * Tapping the notification body opens BaseSplashActivity. The notification is ongoing, so the
     * user cannot swipe it away.
     */
    public final void showNotification() {
        Intent openMainActivity = new Intent(this, BaseSplashActivity.class);

        PendingIntent intent = PendingIntent.getActivity(this,0, openMainActivity,PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_play_music")
                .setSmallIcon(DrawableResourceIds.ic_music_note_white_24dp)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent)
                .setCustomContentView(buildCollapsedViews())
                .setCustomBigContentView(buildExpandedViews())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true);


        // Every call reuses id 1, so each repost replaces the existing notification instead of
        // adding another one.
        startForeground(1, builder.build());
    }

    @Override
    public Audio getCurrentAudio() {
        // Returns null while player is still unassigned, before onCreate has run.
        return player != null ? player.getCurrentAudio() : null;
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getProgress() {
        return player.getProgress();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(TAG, "Creating player service.");
        player = MusicPlayer.getInstance();
        // Registering here is what lets onStarted and onPaused drive the notification.
        player.registerCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "Destroying player service.");
        // Releases the singleton that this service obtained in onCreate.
        player.releasePlayer();
    }

    @Override
    public void onPaused() {
        // Rebuilding swaps the button to the play icon, because player.isPlaying() is now false.
        showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Under START_STICKY the system can restart the service with a null intent; that case does
        // nothing.
        if (intent != null) {
            String action = intent.getAction();

            if ("com.example.player.ACTION.PLAY_TOGGLE".equals(action)) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
            } else if ("com.example.player.ACTION.STOP_SERVICE".equals(action)) {
                // Unregistering first means a later onStarted can no longer call startForeground
                // again. stopForeground(true) also removes the notification before stopSelf ends
                // the service.
                player.unregisterCallback(this);
                player.stop();
                stopForeground(true);
                stopSelf();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onPrepareStatusChange(boolean isPrepared) {
    }

    @Override
    public void onStarted(Audio audio) {
        // Stored before showNotification because both view builders read this field.
        this.audio = audio;
        showNotification();
    }

    @Override
    public void onStopped() {
    }

    @Override
    public boolean pause() {
        return player.pause();
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void prepare(Audio newAudio) {
        player.prepare(newAudio);
    }

    @Override
    public void registerCallback(Callback callback) {
        player.registerCallback(callback);
    }

    @Override
    public void releasePlayer() {
        player.releasePlayer();
    }

    @Override
    public void seekTo(long seek) {
        player.seekTo(seek);
    }

    @Override
    public boolean stop() {
        // Returns false without a call when there is no player yet.
        return player != null && player.stop();
    }

    @Override
    public void unregisterCallback(Callback callback) {
        player.unregisterCallback(callback);
    }

    @Override
    public boolean isPlaying(Audio audio) {
        return player.isPlaying(audio);
    }

    public class LocalBinder extends Binder {
    }
}
