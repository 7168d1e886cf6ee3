/*
 * Captures microphone audio on its own thread and writes it straight into a raw PCM file, posting
 * a 0-100 level to the callback on the main thread for each 100 ms block. start() opens the
 * AudioRecord and launches the thread. stop() clears the recording flag and waits for the thread,
 * so the file is closed when it returns. upload() then wraps the file in a WAV header through
 * AudioEncoder and hands it to UploadManager, with this object as the listener that forwards
 * progress, failure and success to the same callback.
 */
package com.caldario.sspoken.download;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.caldario.base.net.upload.UploadListener;
import com.caldario.base.net.upload.UploadManager;
import com.caldario.sspoken.bean.UploadFileInfo;
import com.caldario.sspoken.download.listener.RecordCallback;
import com.caldario.sspoken.download.listener.RecordListener;
import com.caldario.sspoken.util.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone through AudioRecord into a raw PCM file (16 kHz, mono, 16 bit little
 * endian), reporting the input level every 100 ms, and uploads the recording as WAV.
 */
public class AudioRecorder implements UploadListener
{
    /**
     * Shared with AudioEncoder and AudioPlayer, which read the files this class writes; changing
     * it changes how they decode them.
     */
    public static final int SAMPLE_RATE = 16000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final String path;

    /**
     * Starts as a RecordListener so callbacks can be made before one is set; setCallback replaces
     * it.
     */
    private RecordCallback callback = new RecordListener();

    /**
     * Written by stop() on the caller's thread and read by the recording loop, hence volatile.
     */
    private volatile boolean recording;

    private Thread thread;

    /** A new recording in the app's audio folder; the callers' flag (false) changes nothing here. */
    public AudioRecorder(boolean flag)
    {
        // Named by the current time in ms, with a .pcm suffix.
        this(new File(AppPaths.getAudioDir(), System.currentTimeMillis() + ".pcm").getAbsolutePath());
    }

    /** A recording into the given file. */
    public AudioRecorder(String path)
    {
        this.path = path;
    }

    public void setCallback(RecordCallback callback)
    {
        this.callback = callback;
    }

    public void start()
    {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is at least 3200 bytes, which is 100 ms of 16-bit mono audio at 16 kHz,
        // matching the block each read asks for.
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, SAMPLE_RATE / 5));
        // Set before the thread starts so the loop does not exit on its first check.
        recording = true;
        thread = new Thread("recorder")
        {
            @Override
            public void run()
            {
                record(record);
            }
        };
        thread.start();
    }

    private void record(AudioRecord record)
    {
        // 1600 samples: one 100 ms block for each read and each level report.
        short[] samples = new short[SAMPLE_RATE / 10];
        ByteBuffer bytes = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        try (OutputStream out = new FileOutputStream(path))
        {
            record.startRecording();
            int n;
            // A negative read is an error code and ends the loop; a read of 0 just loops again.
            while (recording && (n = record.read(samples, 0, samples.length)) >= 0)
            {
                bytes.clear();
                // The short view writes little-endian samples into the byte array that goes to the
                // file.
                bytes.asShortBuffer().put(samples, 0, n);
                out.write(bytes.array(), 0, n * 2);
                postVolume(samples, n);
            }
            record.stop();
        }
        catch (IOException | IllegalStateException e)
        {
            e.printStackTrace();
        }
        // Released whatever happened, including when the file could not be opened and recording
        // never began.
        record.release();
    }

    /** The level in dB of full scale mapped to 0-100: silence 0, a full-scale wave 100. */
    private void postVolume(short[] samples, int n)
    {
        double sum = 0;
        for (int i = 0; i < n; i++)
        {
            // Each square is at most 32768 squared, which fits in an int, and the sum is a double,
            // so 1600 squares cannot overflow.
            sum += samples[i] * samples[i];
        }
        double rms = n > 0 ? Math.sqrt(sum / n) : 0;
        // An rms below 1 counts as 1 (0 dB). 90.3 dB is the range of 16-bit audio, so an rms of
        // 1000 gives 60 dB, about 66.
        final float volume = (float) Math.max(0, Math.min(100, 20 * Math.log10(Math.max(rms, 1)) * 100 / 90.3));
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onVolume(volume);
            }
        });
    }

    /** Returns once the file is complete. */
    public void stop()
    {
        recording = false;
        if (thread != null)
        {
            try
            {
                // Waits for the loop to finish its current read and close the file; an interrupt
                // ends the wait early and is passed on.
                thread.join();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    /** Uploads the recording as WAV; tag comes back as the upload tag of the UploadFileInfo reported. */
    public void upload(Object tag)
    {
        String wavPath = path + ".wav";
        // Encoding runs on the calling thread and writes path plus .wav next to the raw file.
        new AudioEncoder(path, wavPath).encode();
        UploadFileInfo info = new UploadFileInfo(12121, 9999, wavPath, this, 0, 0, "listener_spoken_work");
        info.setUploadTag(tag);
        // The info itself becomes the bean, so the listener methods below receive this
        // UploadFileInfo.
        info.setTag(info);
        UploadManager.getInstance().upload(info);
    }

    @Override
    public void onProgress(long sent, long total, Object info)
    {
        // Guards against a zero total: 512 of 2048 bytes gives 25.
        callback.onProgress((int) (sent * 100 / Math.max(total, 1)));
    }

    @Override
    public void onFailure(int statusCode, Object info)
    {
        callback.onUploadError(statusCode, info);
    }

    @Override
    public void onSuccess(Object info, String remoteName, String url)
    {
        callback.onUploadSuccess(url, info);
    }
}
