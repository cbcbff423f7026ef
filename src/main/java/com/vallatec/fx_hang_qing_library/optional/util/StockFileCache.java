package com.vallatec.fx_hang_qing_library.optional.util;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A file cache of byte arrays and of objects (as Gson JSON): one file per key in a folder per dir, under the
 * external cache folder when there is external storage, else the internal one.
 */
public class StockFileCache {
    private static StockFileCache sInstance;
    private final Context mContext;
    private final Gson mGson = new Gson();

    private StockFileCache(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized StockFileCache getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new StockFileCache(context);
        }
        return sInstance;
    }

    public static boolean isHaveExternal() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void byteToCache(String key, String dir, byte[] data) {
        try (OutputStream out = new FileOutputStream(file(key, dir))) {
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The bytes cached under the key, or null when there are none. */
    public byte[] byteFromCache(String key, String dir) {
        File file = file(key, dir);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void serializeObjectToCache(String key, String dir, Object object) {
        byteToCache(key, dir, mGson.toJson(object).getBytes(StandardCharsets.UTF_8));
    }

    /** The object cached under the key, or null when there is none or it does not read as the type. */
    public <T> T deserializeObjectFromCache(String key, String dir, TypeToken<T> type) {
        byte[] data = byteFromCache(key, dir);
        if (data == null) {
            return null;
        }
        try {
            return mGson.fromJson(new String(data, StandardCharsets.UTF_8), type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key, String dir) {
        File root = isHaveExternal() && mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
        File folder = new File(root, dir);
        folder.mkdirs();
        try {
            return new File(folder, URLEncoder.encode(key, "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
