/*
 * Handles HttpManager events for one audio download. On failure it deletes the file at the
 * response's path and logs the error type. On success and on finish it renames that file to the
 * target File it was given, which AudioBatchDownloader sets to the completion-marker path.
 * Progress events are ignored.
 */
package com.caldario.sspoken.download;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.http.HttpResponse;
import com.caldario.libs.utils.Logger;
import com.caldario.libs.utils.FileUtil;

import java.io.File;

class DownloadCallback extends HttpCallback
{
    final AudioBatchDownloader downloader;
    private final File targetFile;

    DownloadCallback(AudioBatchDownloader downloader, File targetFile)
    {
        this.downloader = downloader;
        this.targetFile = targetFile;
    }

    @Override
    public void onProgress(long elapsed, long total, Object tag)
    {
    }

    @Override
    public void onFailure(int errorType, HttpResponse response)
    {
        final String path = response.getFile().toString();
        FileUtil.deleteFile(path);
        Logger.error("debug", "------error:" + path + "     errorType:" + errorType);
    }

    @Override
    public void onSuccess(HttpResponse response)
    {
        final String path = response.getFile().toString();
        new File(path).renameTo(targetFile);
        Logger.debug("debug", "pre audio download:" + targetFile.getAbsolutePath());
    }

    @Override
    public void onFinish(HttpResponse response)
    {
        final String path = response.getFile().toString();
        // If onSuccess already moved the file, nothing remains at path and this rename just
        // returns false.
        new File(path).renameTo(targetFile);
    }

}
