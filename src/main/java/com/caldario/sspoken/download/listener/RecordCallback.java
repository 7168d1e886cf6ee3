/*
 * Receives reports from a recording in two parts: the live input level while recording, then the
 * upload of the finished recording.
 */
package com.caldario.sspoken.download.listener;

/**
 * What an AudioRecorder reports, on the main thread: the input level while recording (0-100) and
 * the upload of the recording (percent sent, then its URL or an error code). info is the
 * UploadFileInfo of the upload.
 */
public interface RecordCallback
{
    void onVolume(float volume);

    void onProgress(int percent);

    /**
     * The error is a bare int, and info is passed as Object, so a listener must cast it back to
     * the upload info itself.
     */
    void onUploadError(int error, Object info);

    void onUploadSuccess(String fileUrl, Object info);
}
