package com.garsarix.paysdk.util;

import android.os.Environment;
import android.util.Log;

import com.garsarix.paysdk.exception.HMPayException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日志记录类
 */
public class HMLogger
{
    /**
     * Stays false unless the log stream opens in initLogFile. That runs only once, at first
     * getInstance, so setPackageName must be called before then.
     */
    private boolean logEnabled = false;
    private PrintStream printStream = null;
    private static HMLogger instance;
    private static String packageName = null;

    // 当前日志
    private String currentLogFileName;

    /**
     * 类实例化
     */
    private HMLogger()
    {
        super();
    }

    /**
     * 介绍：HMLogger的一个实例 参数：无 返回值：实例
     */
    public static synchronized HMLogger getInstance()
    {
        if (instance == null)
        {
            instance = new HMLogger();
            instance.initLogFile();
        }
        return instance;
    }

    public static void setPackageName(String newPackageName)
    {
        packageName = newPackageName;
    }

    private void initLogFile()
    {
        if (packageName == null)
        {
            Log.e("HMLog", "Package name can't be obtain!");
            return;
        }
        File logDir = getLogDirectory(packageName);
        if (null == logDir)
        {
            Log.e("HMLog", "SDCard can't be read!");
            return;
        }

        try
        {
            if (printStream != null) printStream.close();
            // Any earlier stream is closed before the new one replaces it.
            printStream = openLogStream(logDir,
                    buildLogFileName(Calendar.getInstance().getTimeInMillis()));
            logEnabled = true;
        }
        catch (Exception e)
        {
            logEnabled = false;
            Log.d("HMLog", "initialize log failed!");
        }
    }

    private PrintStream openLogStream(File logdir, String nameFileToday)
    {
        PrintStream printstream;

        try
        {
            File fPrint = new File(logdir, nameFileToday);
            if (FeatureFlags.isTestMode()) Log.i("HMLog", "fPrint::" + fPrint);

            boolean isMake = fPrint.createNewFile();
            Log.d("HMLog", "createNewFile=" + isMake);

            // Appends to today's file, and autoflush pushes each println to disk.
            printstream = new PrintStream(new FileOutputStream(fPrint, true), true);
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }

        return printstream;
    }

    public static void logDebug(String s, String s1)
    {
        logDebugWithError(s, s1, null);
    }

    public static void logDebugWithError(String s, String s1, Throwable throwable)
    {
        // With isTestMode always false, nothing is printed or written.
        if (!FeatureFlags.isTestMode()) return;

        if (throwable != null) throwable.printStackTrace();
        String s2 = Thread.currentThread().getName() + ": " + s;
        writeLogRecord("D", s2, s1, throwable);
        Log.d(s2, s1, throwable);
    }

    private static void writeLogRecord(String s, String s1, String s2, Throwable throwable)
    {
        HMLogger hmLogger = getInstance();
        if (false == hmLogger.logEnabled)
        {
            return;
        }
        PrintStream printStream = hmLogger.printStream;

        Date date = new Date();
        // %tF %tT gives an ISO date and 24-hour time, followed by the level, tag and message. A
        // throwable is written twice: as a standard trace, then element by element.
        printStream.printf("[%tF %tT][%s][%s]%s", date, date, s, s1, s2);
        printStream.println();
        if (throwable != null)
        {
            throwable.printStackTrace(printStream);
            printStream.println();
        }
        if (throwable != null)
        {
            StackTraceElement[] stackTraceElement = throwable.getStackTrace();
            StackTraceElement[] stackTraceElements = stackTraceElement;
            int size = stackTraceElements.length;
            for (int i = 0; i < size; i++)
            {
                StackTraceElement stack = stackTraceElements[i];
                printStream.println("File:" + stack.getFileName());
                printStream.println("Method:" + stack.getMethodName());
                printStream.println("Line:" + stack.getLineNumber());
                printStream.println(stack.toString());
            }
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // The stream is closed only when the collector finalizes the singleton, which has no
        // guaranteed timing.
        super.finalize();
        if (printStream != null)
        {
            printStream.close();
        }
    }

    /**
     * @description 获取存放日志的文件夹
     */
    private File getLogDirectory(String packageName)
    {
        File sdCardDir = Environment.getExternalStorageDirectory();
        if (null == sdCardDir)
        {
            return null;
        }

        // The log folder is named after the package, under the external storage root. The mkdirs
        // result is ignored, so the folder may still be missing.
        File cacheDir = new File(sdCardDir, packageName);

        if (!cacheDir.exists())
        {
            boolean isMake = cacheDir.mkdirs();
            if (FeatureFlags.isTestMode()) Log.i("HMLog", "isMake=" + isMake);
        }
        return cacheDir;
    }

    public final void cleanupOldLogs()
    {
        if (packageName == null)
        {
            // HMPayException is thrown with no throws clause, so it is unchecked and reaches the
            // caller.
            throw new HMPayException("app package is null");
        }
        File lDir = getLogDirectory(packageName);
        if (null == lDir)
        {
            throw new HMPayException("SKCard not found");
        }

        Calendar cal = Calendar.getInstance();
        long lCurrMilSec = cal.getTimeInMillis();

        // 删除多余日志
        long l5DayAfterMilSec = lCurrMilSec - 5 * 24 * 60 * 60 * 1000;
        String lBeforDaysLogName = buildLogFileName(l5DayAfterMilSec);

        File fBeforDaysLog = new File(lDir, lBeforDaysLogName);

        if (FeatureFlags.isTestMode()) Log.i("HMLog", "beforDaysLog::" + fBeforDaysLog);
        String lPrefix = lBeforDaysLogName.substring(0,
                lBeforDaysLogName.length() - formatDateStamp(l5DayAfterMilSec).length());
        File[] lLogs = lDir.listFiles();
        if (lLogs != null)
        {
            for (File lLog : lLogs)
            {
                String lName = lLog.getName();
                if (lLog.isFile() && lName.length() == lBeforDaysLogName.length()
                        && lName.startsWith(lPrefix) && lName.compareTo(lBeforDaysLogName) <= 0)
                {
                    lLog.delete();
                }
            }
        }

        // 生成今日日志
        currentLogFileName = buildLogFileName(lCurrMilSec);

        File fCurrLogFile = new File(lDir, currentLogFileName);
        if (FeatureFlags.isTestMode()) Log.i("HMLog", "currLogFile::" + fCurrLogFile);
        if (fCurrLogFile.exists() && fCurrLogFile.isFile())
        {
            return;
        }
        else
        {
            try
            {
                fCurrLogFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw new HMPayException("Not possible to create the file");
            }
        }
    }

    /**
     * Builds "hmpay_<package>_yyyy-MM-dd", or "hmpay_yyyy-MM-dd" when no package is set.
     */
    private String buildLogFileName(long time)
    {
        String lPackage = packageName;
        StringBuilder sBuff = new StringBuilder();
        sBuff.append("hmpay");

        if (lPackage != null)
        {
            sBuff.append("_");
            sBuff.append(lPackage);
        }

        sBuff.append("_");
        sBuff.append(formatDateStamp(time));
        return sBuff.toString();
    }

    private String formatDateStamp(long time)
    {
        return formatDate(time);
    }

    private String formatDate(long time)
    {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe. It uses
        // the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(time);

        return dateFormat.format(date);
    }

    /**
     * Throws the original throwable unchanged. The unchecked generic cast lets a checked exception
     * escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
