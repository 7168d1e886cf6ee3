/*
 * Pre-downloads a list of audio URLs into the app's audio cache directory. The constructor
 * reverses the caller's list in place and resolves the directory. startDownloads then names each
 * file by hashing its URL and queues it on the shared HttpManager with a DownloadCallback. That
 * callback renames the finished download to the completion-marker path checked here.
 */
package com.caldario.sspoken.download;

import com.caldario.libs.http.HttpManager;
import com.caldario.libs.utils.HashUtil;
import com.caldario.sspoken.util.AppPaths;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** 
 * 提前批量下载音频工具类
 * 
 * @title AudioBatchDownloader
 */
public class AudioBatchDownloader
{
    private List<String> pendingUrls;

    private String audioDirPath;

    public AudioBatchDownloader(List<String> urls)
    {
        if (urls != null)
        {
            this.pendingUrls = urls;
        }
        else{
            // With a null list both fields stay null, so startDownloads does nothing.
            return;
        }
        
        // The reversal makes downloads queue from the last URL first.
        Collections.reverse(pendingUrls);
        audioDirPath = AppPaths.getAudioDirPath();
    }

    public void startDownloads()
    {
        if (pendingUrls != null)
        {
            HttpManager httpClient = HttpManager.getInstance();
            for (String url : pendingUrls)
            {
                if (url != null && !"".equals(url))
                {
                    String fileName = HashUtil.hash(url);

                    // 已存在完成标记文件的音频不再下载
                    File completeFile = new File(audioDirPath, HashUtil.hash(fileName + "_complete"));
                    if (completeFile.exists())
                    {
                        continue;
                    }
                    File file = new File(audioDirPath, fileName);
                    String savePath = file.getAbsolutePath();
                    httpClient.download(url, null, savePath, new DownloadCallback(this, completeFile), savePath, 1);
                }
            }
        }
    }

}
