/*
 * Plays one clip at a time through a shared singleton. URLs, saved files and raw resources go
 * through a MediaPlayer; raw PCM recordings go through an AudioTrack fed from a background thread.
 * Every play call first goes through stop(), then records the tag that every callback for that
 * clip carries. MediaPlayer clips prepare asynchronously and report length and start from
 * onPrepared, while PCM clips report both at once and post their completion to the main thread.
 * The track field doubles as a token: a feeding thread keeps writing only while track still points
 * at its own AudioTrack.
 */
package com.caldario.sspoken.download;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.caldario.libs.utils.HashUtil;
import com.caldario.sspoken.download.callback.AudioPlayCallback;
import com.caldario.sspoken.util.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's one audio player: URLs (from the file AudioBatchDownloader saved when there is one),
 * raw resources through MediaPlayer, and the raw "pcm" recordings of AudioRecorder through
 * AudioTrack. One clip plays at a time; each clip reports its length once prepared, its start and
 * its end to the callback, which stays set across clips.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener
{
    /**
     * Empty callback used whenever none is set, so callback methods are always called without null
     * checks.
     */
    private static final AudioPlayCallback NONE = new AudioPlayCallback()
    {
    };

    private static AudioPlayer instance;

    /**
     * Main-thread handler through which PCM completion is delivered.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer mediaPlayer;

    /** The AudioTrack of the recording being played, null when none is. */
    private volatile AudioTrack track;

    private AudioPlayCallback callback = NONE;

    /**
     * Tag of the current clip, passed back with every callback and replaced at each play.
     */
    private Object tag;

    /**
     * Read by onPrepared to decide whether to start the clip.
     */
    private boolean autoPlay;

    private boolean loading;

    /**
     * Length in ms of the last clip whose length was found; stop() does not clear it.
     */
    private long duration;

    /**
     * Created on first use; synchronized so two threads cannot each create a player.
     */
    public static synchronized AudioPlayer getInstance()
    {
        if (instance == null)
        {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** A null callback clears it. */
    public AudioPlayer setCallback(AudioPlayCallback callback)
    {
        this.callback = callback == null ? NONE : callback;
        return this;
    }

    public void play(String url)
    {
        play(url, true);
    }

    /** With autoPlay false the clip is only prepared: its length is reported, it never plays. */
    public void play(String url, boolean autoPlay)
    {
        // Looks for the downloaded copy under a name made by hashing the URL's hash with a suffix.
        // If that file exists, the local path plays instead of the URL.
        File saved = new File(AppPaths.getAudioDir(), HashUtil.hash(HashUtil.hash(url) + "_complete"));
        open(saved.exists() ? saved.getAbsolutePath() : url, autoPlay, null);
    }

    /** Tag "pcm": url is "file://" + the path of a raw recording of AudioRecorder. */
    public void play(String url, String tag)
    {
        if ("pcm".equals(tag))
        {
            playPcm(new File(url.replaceFirst("^file://", "")), tag);
        }
        else
        {
            open(url, true, tag);
        }
    }

    public void play(int rawResId, Context context, String tag)
    {
        // The descriptor is opened here and closed by open() once the player has taken it.
        open(context.getResources().openRawResourceFd(rawResId), true, tag);
    }

    private void open(Object source, boolean autoPlay, Object tag)
    {
        // Ends any current MediaPlayer or PCM clip first, which also clears loading.
        stop();
        this.tag = tag;
        this.autoPlay = autoPlay;
        try
        {
            // Recreates the MediaPlayer if release() has dropped it.
            prepare();
            if (source instanceof AssetFileDescriptor)
            {
                // The player keeps its own copy of the descriptor.
                try (AssetFileDescriptor afd = (AssetFileDescriptor) source)
                {
                    mediaPlayer.setDataSource(afd);
                }
            }
            else
            {
                mediaPlayer.setDataSource((String) source);
            }
            // Set only once the source has been accepted; onPrepared or onError clears it.
            loading = true;
            mediaPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            // A failure while setting the source is reported through the same path as a player
            // error, under the new tag.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void playPcm(final File file, final Object tag)
    {
        stop();
        this.tag = tag;
        // A missing file fails before any track is made; the tag is already set, so the callback
        // receives it.
        if (!file.isFile())
        {
            callback.onPlayFailure(MediaPlayer.MEDIA_ERROR_UNKNOWN, tag);
            return;
        }
        int rate = AudioRecorder.SAMPLE_RATE;
        // A streaming track in the format AudioRecorder writes, with the smallest buffer the
        // device allows.
        final AudioTrack pcmTrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT),
                AudioTrack.MODE_STREAM);
        track = pcmTrack;
        // Two bytes per sample: a 64000-byte file at 16000 Hz gives 64000 * 1000 / 32000 = 2000
        // ms.
        duration = file.length() * 1000 / (2 * rate);
        callback.onDuration(duration, tag);
        pcmTrack.play();
        callback.onPlayStart(tag);
        new Thread("pcm-player")
        {
            @Override
            public void run()
            {
                byte[] buffer = new byte[4096];
                int n;
                try (InputStream in = new FileInputStream(file))
                {
                    // Stops writing as soon as stop() or a new clip replaces track. In stream mode
                    // write blocks while the buffer is full, which paces this loop to playback
                    // speed.
                    while (track == pcmTrack && (n = in.read(buffer)) > 0)
                    {
                        pcmTrack.write(buffer, 0, n);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // Completion is handled on the main thread, and the callback is called from there.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A stop() in between has already released the track.
                        if (track == pcmTrack)
                        {
                            track = null;
                            // Stopping a streaming track lets the audio already written finish
                            // before it halts.
                            pcmTrack.stop();
                            pcmTrack.release();
                            callback.onPlayComplete(tag);
                        }
                    }
                });
            }
        }.start();
    }

    /** Makes the MediaPlayer again after release(). */
    public void prepare()
    {
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
    }

    /** Ends the clip without reporting completion. */
    public void stop()
    {
        loading = false;
        if (mediaPlayer != null)
        {
            // Returns the player to its idle state so it can take a new source.
            mediaPlayer.reset();
        }
        if (track != null)
        {
            AudioTrack pcmTrack = track;
            // Cleared before release so the feeding loop and its posted completion both see that
            // this track is no longer current.
            track = null;
            // Pause and flush drop the queued audio, so playback halts at once instead of
            // draining.
            pcmTrack.pause();
            pcmTrack.flush();
            pcmTrack.release();
        }
    }

    /**
     * Frees the MediaPlayer as well; a later play recreates it through prepare().
     */
    public void release()
    {
        stop();
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying()
    {
        // A PCM clip counts as playing from its start until completion or stop, whatever the
        // track's own state.
        return track != null || (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    /** True from play until the clip is prepared (or fails). */
    public boolean isLoading()
    {
        return loading;
    }

    public long getDuration()
    {
        return duration;
    }

    public long getCurrentPosition()
    {
        AudioTrack pcmTrack = track;
        if (pcmTrack != null)
        {
            // Frames played turned into ms: 8000 frames at 16000 Hz is 500 ms.
            return pcmTrack.getPlaybackHeadPosition() * 1000L / AudioRecorder.SAMPLE_RATE;
        }
        // A paused or idle MediaPlayer reports 0.
        return mediaPlayer != null && mediaPlayer.isPlaying() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        loading = false;
        // MediaPlayer gives ms here, or -1 when the length is unknown, as for a live stream.
        duration = mp.getDuration();
        callback.onDuration(duration, tag);
        if (autoPlay)
        {
            mp.start();
            callback.onPlayStart(tag);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        callback.onPlayComplete(tag);
    }

    /** Reports the failure only; no completion follows. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        loading = false;
        callback.onPlayFailure(what, tag);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        // Buffered percent turned into ms of the clip: 40 percent of 30000 ms gives 12000.
        callback.onPlayProgress(tag, duration * percent / 100, duration);
    }
}
