/*
 * Small helpers for screens: notification permission, phone masking, clipboard, time and date
 * text, status bar height and video length. The date helpers cut a timestamp to its day with
 * interceptDate and parse it with a yyyy-MM-dd pattern. getDelayTime uses them to count whole days
 * between an estimate and a finish, falling back to today while the work is unfinished.
 */
package com.bridanix.wxgl.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.flyco.systembar.SystemBarHelper;

import com.bridanix.wxgl.MyApp;
import com.bridanix.wxgl.picturevideo.LocalMedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** 13812345678 → 138****5678 */
    public static String regexPhone(String phone) {
        // Only strings of exactly 11 characters are masked; anything else, null included, comes
        // back unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static void copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    /** seconds → "mm:ss" */
    public static String changeTime(int seconds) {
        // Minutes are not capped at 59: 3725 s gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "yyyy-MM-dd HH:mm:ss" → "yyyy-MM-dd" */
    public static String interceptDate(String date) {
        // Null, or a value of 10 characters or fewer, is returned as it is.
        if (date == null || date.length() <= 10) {
            return date;
        }
        return date.substring(0, 10);
    }

    private static Date parseDay(String date) {
        try {
            // Only the first 10 characters take part, so the time of day is ignored; an unreadable
            // value gives null.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(interceptDate(date));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Days the finish (or today, while unfinished) lies after the estimated date; 0 without an estimate.
     */
    public static long getDelayTime(String estimateTime, String finishTime) {
        Date estimate = TextUtils.isEmpty(estimateTime) ? null : parseDay(estimateTime);
        // Today is formatted and parsed again, so it also sits at midnight, the same as the
        // estimate.
        Date finish = TextUtils.isEmpty(finishTime) ? parseDay(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date())) : parseDay(finishTime);
        if (estimate == null || finish == null) {
            return 0;
        }
        // Difference in ms divided by one day's ms, truncated toward zero. An estimate on day 10
        // and a finish on day 13 give 3; finishing early gives a negative count.
        return (finish.getTime() - estimate.getTime()) / (24L * 60 * 60 * 1000);
    }

    /** Milliseconds from start to end (positive when end is later); 0 when either can't be read. */
    public static long compareDate(String start, String end, String pattern) {
        // A new formatter per call means no SimpleDateFormat, which keeps parse state, is shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // With pattern "HH:mm", start "08:00" and end "09:30" give 5400000. A ParseException
            // gives 0, the same result as equal times.
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getStatusBarHeight(Context context) {
        return SystemBarHelper.getStatusBarHeight(context);
    }

    /** A video (file path or content address) with its length in ms, 0 when it can't be read. */
    public static LocalMedia getLocalVideoDuration(String uri) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(MyApp.getContext(), Uri.parse(uri));
            // extractMetadata gives the length in ms as text. A null or non-numeric result throws
            // here and leaves duration at 0.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            LogCatUtil.w("CommonUtil", "getLocalVideoDuration " + uri + " e=" + e.getMessage());
        }
        // Always returns an object, with size 0, no folder and the mime type fixed to video/mp4,
        // whatever the file is.
        return new LocalMedia(uri, null, 0, duration, "video/mp4", null);
    }
}
