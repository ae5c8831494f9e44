/*
 * Everything is static, and init must run first to fix the folder, size limit and Gson. Before
 * that, every keyed call throws IOException and bytesUsed gives 0. The synchronous methods share
 * the class lock, so a write and its trim never interleave with a read or a delete. The async
 * methods queue their work on one background thread, so jobs run one at a time in call order, and
 * each posts its outcome back through the main looper.
 */
package com.minonix.rtoyapp.utils.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small disk store of objects as JSON, one file per key, in the app's files. When it grows past
 * its size the oldest entries go first. The async calls answer on the main thread.
 */
public class Reservoir {
    private static File dir;
    private static long maxSize;
    private static Gson gson;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Calling init again points at the same folder with the new limit and Gson, and entries
     * already written stay.
     */
    public static synchronized void init(Context context, long size, Gson g) throws IOException {
        dir = new File(context.getFilesDir(), "reservoir");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        maxSize = size;
        gson = g;
    }

    public static synchronized boolean contains(String key) throws IOException {
        return file(key).isFile();
    }

    public static synchronized void put(String key, Object object) throws IOException {
        // Writing an existing key replaces its file and makes it the newest for trimming.
        Files.write(file(key).toPath(), gson.toJson(object).getBytes(StandardCharsets.UTF_8));
        trim();
    }

    /**
     * type is a reflection Type, so generic targets such as a list of beans can be read. A missing
     * key throws FileNotFoundException instead of returning null.
     */
    public static synchronized <T> T get(String key, Type type) throws IOException {
        File f = file(key);
        if (!f.isFile()) {
            throw new FileNotFoundException(key);
        }
        return gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), type);
    }

    public static synchronized void delete(String key) throws IOException {
        File f = file(key);
        // A missing key is not an error.
        if (f.exists() && !f.delete()) {
            throw new IOException("cannot delete " + key);
        }
    }

    public static synchronized long bytesUsed() {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    public static void putAsync(final String key, final Object object, ReservoirCallback callback) {
        run(new Job() {
            @Override
            public Object call() throws Exception {
                put(key, object);
                return null;
            }
        }, callback);
    }

    public static void getAsync(final String key, final Type type, ReservoirCallback callback) {
        run(new Job() {
            @Override
            public Object call() throws Exception {
                return get(key, type);
            }
        }, callback);
    }

    public static void deleteAsync(final String key, ReservoirCallback callback) {
        run(new Job() {
            @Override
            public Object call() throws Exception {
                delete(key);
                return null;
            }
        }, callback);
    }

    private interface Job {
        Object call() throws Exception;
    }

    private static void run(final Job job, final ReservoirCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    // Any exception from the job, a missing key in get for example, goes to
                    // onFailure.
                    result = job.call();
                } catch (Exception e) {
                    error = e;
                }
                // Without a callback, the job still runs and its result is dropped.
                if (callback == null) {
                    return;
                }
                final Object r = result;
                final Exception err = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) {
                            callback.onSuccess(r);
                        } else {
                            callback.onFailure(err);
                        }
                    }
                });
            }
        });
    }

    private static File file(String key) throws IOException {
        if (dir == null) {
            throw new IOException("Reservoir not initialised");
        }
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            // Keys become the hex of their UTF-8 bytes, so any key gives a plain file name: "ab"
            // is stored as 6162.
            name.append(String.format("%02x", b));
        }
        return new File(dir, name.toString());
    }

    private static void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // bytesUsed takes the class lock that put already holds, which Java allows.
        long size = bytesUsed();
        // The oldest files go first until the total fits. The loop stops before the last file, so
        // the newest is never removed, even when it alone passes the limit. With a limit of 100
        // and files of 60, 50 and 30 bytes from oldest to newest, only the 60 goes.
        for (int i = 0; i < files.length - 1 && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
