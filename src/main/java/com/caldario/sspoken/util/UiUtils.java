/*
 * Static helpers for the student app's screens: toasts, date and duration text, image loader
 * display options, phone number checks, audio URL building, removing a global layout listener
 * across Android versions, and clipboard copying. The methods share no state.
 * getDefaultImageOptions builds on createImageOptions, and isValidPhone accepts a number that
 * passes either phone check.
 */
package com.caldario.sspoken.util;

import com.caldario.core.config.HostConfig;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.caldario.libs.http.AsyncHttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.caldario.libs.utils.HashUtil;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.student.R;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 与UI相关的工具类。
 * 
 * @title UiUtils
 */
@SuppressLint("SimpleDateFormat")
public class UiUtils extends HashUtil
{

    /**
     * 根据id显示toast
     * 
     * @param context
     * @param stringId
     */
    public static void showToastById(Context context, int stringId)
    {
        ToastUtils.makeText(context, stringId).show();
    }

    /**
     * 
     * @param context
     * @param stringId
     */
    public static void showShortToast(Context context, int stringId)
    {
        ToastUtils.makeShort(context, stringId).show();
    }

    /**
     * 
     * @param context
     * @param stringId
     */
    public static void showWarningToast(Context context, int stringId)
    {
        ToastUtils.makeWarning(context, stringId).show();
    }
    
    

    /**
     * 根据网络请求的错误码显示toast
     * 
     * @param context
     * @param errorCode
     */
    public static void showLongToast(Context context, int errorCode)
    {
        // Here errorCode is an HTTP error code that AsyncHttpRequest.getErrorMessage turns into
        // text, not a string resource id.
        ToastUtils.makeText(context, AsyncHttpRequest.getErrorMessage(errorCode)).show();
    }

    /**
     * 格式化日期格式 yyyy/MM/dd  HH:mm:ss
     * 
     * @param time
     * @return String
     */
    public static String formatDateTime(long time)
    {
        String ret = null;
        try
        {
            Date date = new Date(time);
            // A new formatter per call uses the default locale and time zone, with two spaces
            // between date and time; in a UTC+8 zone, 0 gives "1970/01/01  08:00:00".
            ret = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss").format(date);
        }
        catch (Exception e)
        {
            // If formatting throws, ret stays null and null is returned.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 格式化日期格式 yyyy年MM月dd日  HH:mm
     * 
     * @param time
     * @return String
     */
    public static String formatDateTimeCn(long time)
    {

        String ret = null;
        try
        {
            Date date = new Date(time);
            ret = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /** 以毫秒为单位的数字，格式化成几天几小时几分钟几秒*/
    public static String formatDuration(long duration)
    {
        long oneDay = 24 * 3600 * 1000;
        // Each part is taken modulo the next larger unit: 90061000 ms gives 1 day, 1 hour, 1
        // minute and 1 second, while 3723000 ms gives 0 days and takes the branch without a day
        // part.
        long day = duration / oneDay;
        long hour = (duration % oneDay) / (3600 * 1000);
        long minute = (duration % (3600 * 1000)) / (60 * 1000);
        long second = (duration % (60 * 1000)) / 1000;
        String result = "";
        if (day > 0)
        {
            result = formatNumber((int)day) + " 天 " + formatNumber((int)hour) + " 时 " + formatNumber((int)minute) + " 分 "
                + formatNumber((int)second) + " 秒 ";
        }
        else
        {
            result = formatNumber((int)hour) + " 时 " + formatNumber((int)minute) + " 分 "
                + formatNumber((int)second) + " 秒 ";
        }
        return result;
    }

    public static DisplayImageOptions.Builder createImageOptions()
    {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Images are cached in memory and on disc and show the stub image while loading. The
        // bad-picture drawable appears for an empty URI or a failure, and images fade in over 500
        // ms. The builder is returned unbuilt so callers can change options first.
        builder.cacheInMemory(true)
               .cacheOnDisc(true)
               .showImageForEmptyUri(R.drawable.libs_default_bad_pic)
               .showImageOnFail(R.drawable.libs_default_bad_pic)
               .displayer(new FadeInBitmapDisplayer(500))
               .showStubImage(R.drawable.libs_default_pic);
        return builder;
    }

    public static DisplayImageOptions getDefaultImageOptions()
    {
        // Every call builds a new options object.
        return UiUtils.createImageOptions().build();
    }

    /**
     * 验证手机号码格式
     */
    public static boolean isMobilePhone(String phoneNum)
    {
        // Accepts 11 digits starting 13x, 15x except 154 (the class excludes 4, comma and
        // non-digits), or 180 and 185 to 189. "13812345678" matches and "15412345678" does not. A
        // null number throws from matcher.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(phoneNum);
        if (m.matches())
        {
            return true;
        }
        return false;
    }

    /** 固定电话号码*/
    public static boolean isLandlinePhone(String phoneNum)
    {
        // Accepts an optional area code of 0 plus two or three digits and a hyphen, then a number
        // starting 2 to 9 followed by six or seven digits, then an optional hyphen with a one to
        // four digit extension. "010-62345678" and "62345678-123" match; "010-12345678" does not.
        Pattern p = Pattern.compile("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$");
        Matcher m = p.matcher(phoneNum);
        if (m.matches())
        {
            return true;
        }
        return false;
    }

    /** 判断手机、固话号的格式是否正确*/
    public static boolean isValidPhone(String phoneNum)
    {
        return isMobilePhone(phoneNum) || isLandlinePhone(phoneNum);
    }

    public static String toAudioUrl(String mp3Url)
    {
        String audioUrl = mp3Url;
        // Values already starting with "http" are returned as given. Others get a HostConfig host
        // prefix, and only non-upload paths also get ".mp3", so "a/b" becomes the audio host plus
        // "a/b.mp3". A null value throws here.
        if (!audioUrl.startsWith("http"))
        {
            if (audioUrl.contains("UploadFile") || audioUrl.contains("uploadfile"))
            {
                audioUrl = HostConfig.get("fileHost", "http://file.example/xixi") + audioUrl;
            }
            else
            {
                audioUrl = HostConfig.get("audioHost", "http://203.0.113.10:8081/playenglish/") + audioUrl + ".mp3";
            }
        }
        return audioUrl;
    }

    @SuppressWarnings({ "deprecation", "deprecation" })
    public static void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        // Build.VERSION.SDK is parsed as an integer. API 15 and lower use the old removal method;
        // newer versions call removeOnGlobalLayoutListener by reflection and only print any
        // exception.
        if ((Integer.parseInt(Build.VERSION.SDK)) <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
        else
        {
            try
            {
                Method method = v.getViewTreeObserver()
                                 .getClass()
                                 .getMethod("removeOnGlobalLayoutListener", ViewTreeObserver.OnGlobalLayoutListener.class);
                if (method != null)
                {
                    method.invoke(v.getViewTreeObserver(), listener);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String text)
    {
        // Uses the older android.text.ClipboardManager type, whose setText replaces the clipboard
        // contents with the given text.
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }
}
