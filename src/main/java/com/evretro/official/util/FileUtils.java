/*
 * Reads the report record file through java.util.Properties to get flags and init_time, and writes
 * UTF-8 text files after creating their folders. Reads go through read, whose null on any I/O
 * failure becomes "0" for callers instead of an exception.
 */
package com.evretro.official.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Files on storage: the report record file (lines "key=value") and the SDK's log file.
 */
public class FileUtils {
    private static final String LOG_FILE = "xw_log.txt";

    /**
     * "1" when the record file reads and has no firstRegister flag yet, "0" when it can't be read,
     * "2" when the flag is there.
     */
    public static String getIsFirstRegister(String path) {
        return flag(path, "firstRegister");
    }

    /**
     * As getIsFirstRegister, for the firstPay flag.
     */
    public static String isFirstPay(String path) {
        return flag(path, "firstPay");
    }

    private static String flag(String path, String key) {
        Properties record = read(path);
        if (record == null) {
            return "0";
        }
        // Only the key's presence counts: firstRegister=0 still gives "2".
        return record.containsKey(key) ? "2" : "1";
    }

    /**
     * The init_time of the record file, "0" when it has none or can't be read.
     */
    public static String getInitTime(String path) {
        Properties record = read(path);
        return record == null ? "0" : record.getProperty("init_time", "0");
    }

    private static Properties read(String path) {
        // A missing file throws FileNotFoundException, which is an IOException, so it reads as
        // null; the stream closes either way.
        try (FileInputStream in = new FileInputStream(path)) {
            Properties properties = new Properties();
            // load(InputStream) reads ISO 8859-1 and takes "key=value" or "key:value" lines,
            // skipping # comments.
            properties.load(in);
            return properties;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String path, String content) {
        return writeFile(path, content, false);
    }

    public static boolean writeFile(String path, String content, boolean append) {
        File file = new File(path);
        // Folders that already exist are fine; a folder that can't be made shows up as the open's
        // IOException, so the write returns false.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Names of the files in a folder; none when it is missing.
     */
    public static List<String> getFileNames(String dir) {
        List<String> names = new ArrayList<String>();
        // File.list gives null for a missing path or a plain file, hence the check; names come in
        // no set order and include subfolders.
        String[] list = new File(dir).list();
        if (list != null) {
            for (String name : list) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * Appends a timed line to the log file in the app's files folder.
     */
    public static void writeLog(Context context, String logInfo) {
        // Uses the device's default time zone; a new formatter is made on each call because
        // SimpleDateFormat is not thread-safe.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        writeFile(new File(context.getFilesDir(), LOG_FILE).getPath(), time + " " + logInfo + "\n", true);
    }
}
