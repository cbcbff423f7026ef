package com.braredex.foreignexchangeeye.view.zidingyi_view.album_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a post, shared by the screens that pick, show and send them: drr holds
 * their file paths in order, bmp the bitmaps decoded so far, and max how many of drr are decoded.
 */
public class Bimp {
    /** The most pictures one post takes. */
    public static final int MAX_COUNT = 8;
    /** The longest side a decoded picture keeps, in pixels. */
    private static final int MAX_SIDE = 1000;

    public static int max = 0;
    public static List<Bitmap> bmp = new ArrayList<>();
    public static List<String> drr = new ArrayList<>();

    /** The picture at path, scaled down by a power of two until its longest side is at most MAX_SIDE. */
    public static Bitmap revisionImageSize(String path) throws IOException {
        return decode(path, MAX_SIDE);
    }

    /** The picture at path, scaled down by a power of two until its longest side is at most maxSide. */
    public static Bitmap decode(String path, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        return bitmap;
    }
}
