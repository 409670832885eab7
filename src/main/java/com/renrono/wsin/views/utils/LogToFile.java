/*
 * Appends log lines to one text file per calendar day under a folder set by init, so init must run
 * first or every call only reports an error to logcat and returns. The public level methods (v, d,
 * i, w, e) each forward to writeToFile with a one-letter level, and the d and e overloads write
 * one line per message. writeToFile builds the file name from the current day and the line from a
 * second-resolution timestamp, creates the folder if needed, and appends the line, printing any
 * I/O failure instead of throwing it.
 */
package com.renrono.wsin.views.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log to file 工具类
 * <p/>
 * 提供将Log写入文件，每天一个日志文件
 * <p/>
 */
public class LogToFile {
    private static final String TAG = "LogToFile";

    private static final char VERBOSE = 'v';

    private static final char DEBUG = 'd';

    private static final char INFO = 'i';

    private static final char WARN = 'w';

    private static final char ERROR = 'e';


    /**
     * log日志存放路径
     */
    private static String logPath = null;

    /**
     * log日志文件名使用的日期格式（精确到天）
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Per-line timestamp: the day as in the file name, then an underscore, then the time as
     * HH-mm-ss.
     */
    private static SimpleDateFormat dateFormatss = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    private static Date date = new Date();

    public static void init(Context context) {
        // Sets the folder that every later write depends on; the Context argument is not used
        // here.
        logPath = GlogalUtils.PATH + "Logs";
    }

    /**
     * 获取手机的公有路径（有备份、有权限限制）
     *
     * @param context
     * @return
     */
    private static String getFilePath(Context context) {
        String filePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            // SD存在读取SD
            filePath = context.getExternalFilesDir(null).getPath();
        } else {
            // SD不存在读取手机内存
            filePath = context.getFilesDir().getPath();
        }
        return filePath;
    }

    public static void v(String tag, String msg) {
        writeToFile(VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        writeToFile(DEBUG, tag, msg);
    }

    /**
     * Writes a separate line for each message, all under the tag and title joined and followed by
     * a colon; with no messages nothing is written.
     */
    public static void d(String tag, String title, String... msg) {
        for (String sMsg : msg) {
            writeToFile(DEBUG, tag + title + ":", sMsg);
        }
    }

    public static void i(String tag, String msg) {
        writeToFile(INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        writeToFile(WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        writeToFile(ERROR, tag, msg);
    }

    public static void e(String tag, String title, String... msg) {
        for (String sMsg : msg) {
            writeToFile(ERROR, tag + title + ":", sMsg);
        }
    }

    /**
     * 将log写入文件
     *
     * @param type
     * @param tag
     * @param msg
     */
    private static void writeToFile(char type, String tag, String msg) {
        if (null == logPath) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }

        // One file per day: every write on the same day goes to log_ plus the yyyy-MM-dd day plus
        // .log, and the next day starts a new file.
        String fileName = logPath + "/log_" + dateFormat.format(new Date()) + ".log";
        // Line layout is timestamp, level letter, tag and message, separated by spaces and ended
        // by a newline, so e("Net", "down") gives a line ending in "e Net down".
        String log = dateFormatss.format(new Date()) + " " + type + " " + tag + " " + msg + "\n";

        File dirs = new File(logPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        BufferedWriter bw = null;
        try {
            // The true flag opens the file in append mode, so earlier lines of the same day are
            // kept.
            FileOutputStream fos = new FileOutputStream(fileName, true);
            bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(log);
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    // Closing flushes the buffered line to the file; without it the text could
                    // stay in the buffer and never be written.
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
