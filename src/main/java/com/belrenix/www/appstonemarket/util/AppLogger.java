/*
 * Writes timestamped diagnostic lines to one log file, s_log.log, inside a log folder under the
 * application's external directory. Each call to log creates the folder and file if needed, then
 * opens the file in append or overwrite mode depending on its size. It then writes one line
 * prefixed by currentTimestamp, and no state is kept between calls.
 */
package com.belrenix.www.appstonemarket.util;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppLogger {

    private static final String logFileName = "s_log.log";


    /**
     * Appends one timestamped line to log/s_log.log under the path from
     * BelreNixApplication.getExternalDir(). Any failure is printed and swallowed, so logging never throws to
     * the caller.
     */
    public static void log( String msg ) {
        String path = BelreNixApplication.getExternalDir();
        BufferedWriter bw = null;

        try {
            File dir = new File(path, "log");
            if ( !dir.exists() ) {
                dir.mkdir();
            }
            File file = new File(dir, logFileName);

            if ( !file.exists() ) {
                file.createNewFile();
            }

            // start a fresh log once it reaches 5 MB
            boolean isAppend = true;
            // 5 * 1024 * 1024 = 5,242,880 bytes; from that size on, FileWriter opens in overwrite
            // mode, so all earlier lines are lost and this message becomes the first line.
            if ( file.length() >= 1024 * 1024 * 5L ) {
                isAppend = false;
            }

            FileWriter fw = new FileWriter(file, isAppend);
            bw = new BufferedWriter(fw);
            bw.write(currentTimestamp() + " :" + msg + "\n");
            bw.close();
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            if ( bw != null ) {
                try {
                    bw.close();
                } catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds a new formatter on each call and uses the default time zone, giving text such as
     * 2020-01-31 09:05:07.
     */
    private static String currentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(calendar.getTime());
        return dateString;
    }
}
