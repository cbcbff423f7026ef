/*
 * Appends timestamped text lines to a named file in a fixed folder under /sdcard/crash. It writes
 * only if external storage was mounted when the class loaded. A file larger than 10 MB is deleted
 * before the next write.
 */
package com.vallatec.fx_hang_qing_library.optional.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLog {
    /**
     * Read once during class initialisation, so mounting or unmounting storage later does not
     * change it.
     */
    private static boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public static void println(String fileName, String str) {
        if (!sdCardExist) {
            return;
        }

        try {
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            // fileName 只是文件名，如 a.txt，不带路径
            str = time + " " + str;  // 在内容最前面拼接时间

            // Prefixes the bare file name with the fixed folder, so the caller must not pass a
            // path.
            fileName = "/sdcard/crash/" + "waihuitianyan_guoji"
                    + File.separator + fileName;
            File file = new File(fileName);

            // 限制大小：超过 10MB 时清空
            final int limit = 1024 * 1024 * 10;
            // The limit is 10,485,760 bytes. After the delete, the append stream below creates a
            // fresh file.
            if (file.length() > limit) {
                file.delete();
            }

            // Opened in append mode. Any failure, such as a missing folder, falls into the empty
            // catch and that line is lost.
            OutputStream os = new FileOutputStream(file, true);
            try {
                os.write(str.getBytes());
                os.write('\n');
                os.flush();
            } finally {
                os.close();
            }
        } catch (Exception e) {
        }
    }

}
