/*
 * Releases resources of several platform types through one close entry point. The object's runtime
 * type selects the action: close, executor shutdown, recycle or release. Unsupported types raise
 * IllegalArgumentException.
 */
package com.example.biz_gold;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ReleaseBackport {
    public static void throwUnsupported(Object type) {
        throw new IllegalArgumentException();
    }

    public static void close(Object type) throws Exception {
        // Checked first, so a type that is both AutoCloseable and ExecutorService gets close().
        if (type instanceof AutoCloseable) {
            ((AutoCloseable) type).close();
        } else if (type instanceof ExecutorService) {
            close((ExecutorService) type);
        } else if (type instanceof TypedArray) {
            ((TypedArray) type).recycle();
        } else if (type instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) type).release();
        } else if (type instanceof MediaDrm) {
            ((MediaDrm) type).release();
        } else {
            throwUnsupported(type);
        }
    }

    public static void close(ExecutorService executor) {
        // The common pool cannot be shut down, so it is left running.
        if (executor == ForkJoinPool.commonPool()) {
            return;
        }
        boolean terminated = executor.isTerminated();
        if (!terminated) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // Waits in one-day steps until termination.
                    terminated = executor.awaitTermination(1, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        // The first interrupt cancels running tasks; waiting then continues.
                        executor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                // Restores the caller's interrupt status.
                Thread.currentThread().interrupt();
            }
        }
    }
}
