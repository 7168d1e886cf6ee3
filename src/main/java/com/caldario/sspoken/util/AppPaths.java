/*
 * Locates the app's audio cache directory under FileUtil's base directory, creating it on demand.
 * It also reads the running app's package name. getAudioDirPath relies on getAudioDir, and both
 * return null when the directory cannot be created.
 */
package com.caldario.sspoken.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.caldario.libs.utils.FileUtil;

import java.io.File;

/** 
 * 手机应用文件操作跟路径相关的工具类
 */
public class AppPaths extends FileUtil
{
    
    /**
     * Computed once when the class loads, so a later change to the base directory path is not
     * picked up.
     */
    private static final String audioDirPath = FileUtil.getBaseDirPath() + File.separator + "audio";

    /**
     * 获得用户手机上应用程序的音频资源缓存文件夹的绝对路径.
     * 
     * @return 存放音频资源缓存的文件夹的绝对路径, 如果创建文件夹失败, 则返回null.
     */
    public static final String getAudioDirPath()
    {
        File audioDir = getAudioDir();
        return (audioDir == null ? null : audioDir.getAbsolutePath());
    }

    /**
     * 获得音频缓存的目录File对象, 如果目录不存则创建.
     * 
     * @return 音频缓存的目录, 如果创建文件夹失败, 则返回null.
     * @see getAudioDirPath
     */
    public static final File getAudioDir()
    {
        File audioDir = new File(audioDirPath);

        if (audioDir.exists() || audioDir.mkdirs())
        {
            return audioDir;
        }
        else
        {
            return null;
        }
    }

    /**
     * 获取本当前包名称
     *     
     * @param context
     * @return String
     */
    
    public static String getAppPackageName(Context context)
    {
        String pkgName = null;
        try
        {
            // Looks up the context's own package; on NameNotFoundException pkgName stays null and
            // null is returned.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            pkgName = packageInfo.packageName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        if (pkgName == null)
        {
            return null;
        }
        return pkgName;
    }
}
