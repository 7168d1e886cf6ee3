/*
 * Copies a raw PCM file behind a 44-byte WAV header built from AudioRecorder's format.
 */
package com.caldario.sspoken.download;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns a raw recording of AudioRecorder (PCM, 16 kHz, mono, 16 bit) into a WAV file that any
 * player opens.
 */
public class AudioEncoder
{
    private final String srcPath;

    private final String dstPath;

    public AudioEncoder(String srcPath, String dstPath)
    {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
    }

    /** Writes the WAV file; on a read or write error the destination may be missing or short. */
    public void encode()
    {
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dstPath))
        {
            // For a file stream this is the number of bytes left to read, which is the whole file
            // because nothing has been read yet. It becomes the size of the data chunk.
            int dataSize = in.available();
            int byteRate = AudioRecorder.SAMPLE_RATE * 2;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // The RIFF size counts everything after its own field: 36 header bytes plus the data,
            // so 32000 bytes of audio (one second) give 32036.
            header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes());
            // A 16-byte fmt chunk: format 1 (PCM), one channel, then the sample rate.
            header.putInt(16).putShort((short) 1).putShort((short) 1).putInt(AudioRecorder.SAMPLE_RATE);
            // 32000 bytes per second, 2-byte frames and 16 bits per sample, all matching 16 kHz
            // mono 16-bit audio.
            header.putInt(byteRate).putShort((short) 2).putShort((short) 16);
            header.put("data".getBytes()).putInt(dataSize);
            out.write(header.array());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, n);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
