/*
 * Queues a GET on one shared OkHttpClient and streams the body into dir/name on OkHttp's worker
 * thread, posting every callback to the main looper. Progress is posted after each chunk is
 * written, then success once the stream ends. An HTTP error status, a network failure, or a read
 * or write error posts fail instead.
 */
package com.minonix.rtoyapp.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a file over HTTP into dir/name off the main thread; the callback hears the progress and
 * the end on the main thread.
 */
public class DownloadUtil {

    public interface DownloadCallback {
        void success();

        void fail(HttpException error, String msg);

        void downloading(long total, long current, boolean isUploading);
    }

    /**
     * One client serves all downloads, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(Context context, String url, String name, String dir, final DownloadCallback callback) {
        final File target = new File(dir, name);
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 0 marks failures that have no HTTP status.
                fail(new HttpException(0, e.getMessage()), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    fail(new HttpException(response.code(), response.message()), response.message());
                    response.close();
                    return;
                }
                // contentLength is -1 when the server sends no length, so total can be -1 in the
                // progress callbacks.
                final long total = response.body().contentLength();
                // Both streams close when the try block ends, on error as well. A file already at
                // target is overwritten.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        current += n;
                        // Copied into a final local because current keeps changing while the
                        // posted runnable waits for the main thread.
                        final long done = current;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.downloading(total, done, false);
                            }
                        });
                    }
                } catch (IOException e) {
                    fail(new HttpException(0, e.getMessage()), e.getMessage());
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success();
                    }
                });
            }

            // All three failure paths go through here, so callback.fail always runs on the main
            // thread.
            private void fail(final HttpException error, final String msg) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.fail(error, msg);
                    }
                });
            }
        });
    }
}
