/*
 * Keeps one file per key, named by the key's hashCode, so put overwrites, getAsString reads the
 * whole file back as UTF-8 and remove deletes it. Failures are swallowed: put prints the trace and
 * getAsString returns null.
 */
package com.vallatec.fx_hang_qing_library.util_tool.acache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A string cache on disk: one file per key in the app's cache folder "ACache".
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Each get builds a new instance and calls mkdirs again, which returns false without error
        // when the folder already exists.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        // Keys with equal hashCode share one file, and a negative hash gives a name starting with
        // a minus sign.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value kept under key, or null when there is none. */
    public String getAsString(String key) {
        try (FileInputStream in = new FileInputStream(file(key))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }
}
