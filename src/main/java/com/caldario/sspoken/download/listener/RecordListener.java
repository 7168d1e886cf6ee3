/*
 * Gives an empty body to every RecordCallback method, so a caller can pass a small subclass that
 * overrides only the reports it needs.
 */
package com.caldario.sspoken.download.listener;

/**
 * A RecordCallback that ignores every report; subclasses override the ones they want.
 */
public class RecordListener implements RecordCallback
{
    @Override
    public void onVolume(float volume)
    {
    }

    @Override
    public void onProgress(int percent)
    {
    }

    @Override
    public void onUploadError(int error, Object info)
    {
    }

    @Override
    public void onUploadSuccess(String fileUrl, Object info)
    {
    }
}
