/*
 * Reports events for one played clip. Every event carries the clip's tag, so one callback can tell
 * apart several clips played through the same player.
 */
package com.caldario.sspoken.download.callback;

/**
 * What the AudioPlayer reports about the clip it plays, on the main thread. tag is the tag the clip
 * was played with (e.g. "pcm" for a recording). Each method does nothing unless overridden.
 */
public interface AudioPlayCallback
{
    default void onPlayStart(Object tag)
    {
    }

    /**
     * Completion and failure arrive through separate methods, so a listener that resets its UI
     * when a clip ends must handle both.
     */
    default void onPlayComplete(Object tag)
    {
    }

    /** The clip's length in ms, reported once it is prepared. */
    default void onDuration(long duration, Object tag)
    {
    }

    default void onPlayFailure(int errorCode, Object tag)
    {
    }

    /** How much of the clip has loaded, in ms of its length. */
    default void onPlayProgress(Object tag, long loaded, long length)
    {
    }
}
