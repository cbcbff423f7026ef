/*
 * Creates image files in an app folder on external storage and turns them into URIs that other
 * apps can open. When storage is mounted, the constructor makes a "crop" subfolder and an "image"
 * subfolder. The two create methods then build timestamped file names inside those folders, and
 * getUriForFile wraps any such file for sharing.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileStorage {

    /**
     * Both fields stay null when external storage was not mounted at construction, and both create
     * methods check for this.
     */
    private File cropIconDir;
    private File iconDir;

    public FileStorage(Context context) {

        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist)
        {
            File sdDir = Environment.getExternalStorageDirectory();
            String cachePath = "/" + context.getPackageName();

            // mkdirs also creates the package-named parent folder if it is missing.
            cropIconDir = new File(sdDir, cachePath + "/crop");
            if (!cropIconDir.exists()) {
                cropIconDir.mkdirs();
            }

            iconDir = new File(sdDir, cachePath + "/image");
            if (!iconDir.exists()) {
                iconDir.mkdirs();
            }
        }
    }

    public File createCropFile() {
        // If cropIconDir is null, the name stays empty, so the returned File has a null parent and
        // an empty name.
        String cropFileName = "";
        if (cropIconDir != null) {
            // The stamp has one-second resolution, giving names like yyyyMMddHHmmss_image.jpg, so
            // two calls in the same second produce the same name.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            cropFileName = new StringBuffer("").append(format.format(new Date())).append("_image").append(".jpg").toString();
        }

        return new File(cropIconDir, cropFileName);
    }

    public File createIconFile() {
        String iconFileName = "";
        if (iconDir != null) {
            // The stamp is in milliseconds, so names differ unless two calls land in the same
            // millisecond.
            iconFileName = "avatar_"+ System.currentTimeMillis() + ".png";
        }

        return new File(iconDir, iconFileName);
    }

    public static Uri getUriForFile(@NonNull File file, @NonNull Context context) {
        if (file == null) {
            throw new NullPointerException();
        }
        Uri imageUri=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
            //FileProvider.getUriForFile()的第二个参数为在xml文件中provider标签的authorities属性，最好用包名做前缀
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }
}
