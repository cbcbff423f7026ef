package com.braredex.foreignexchangeeye.view.zidingyi_view.album_view;

import android.graphics.Bitmap;

import com.vallatec.fx_hang_qing_library.FXMyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The scaled copies of the picked pictures, kept as JPEG files in one folder of the app's external
 * cache until the post is done.
 */
public class FileUtils {

    private static File dir() {
        return new File(FXMyApplication.getContext().getExternalCacheDir(), "album");
    }

    /** Saves the bitmap as name.jpg in the folder. */
    public static void saveBitmap(Bitmap bm, String name) throws IOException {
        File dir = dir();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Deletes the saved copies. */
    public static void deleteDir() {
        File[] files = dir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
