/*
 * Stand-in for ThinDownloadManager (com.thin.downloadmanager, not served): downloads each request's
 * URL over HTTP into its destination file on a small thread pool and reports to the request's
 * listener on the main thread.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<Integer, Future<?>>();

    public ThinDownloadManager(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize);
    }

    /** Queues the request; returns its id (never 0). */
    public int add(final DownloadRequest request) {
        final int id = ids.incrementAndGet();
        running.put(id, pool.submit(new Runnable() {
            @Override
            public void run() {
                download(id, request);
                running.remove(id);
            }
        }));
        return id;
    }

    /** Stops the download with this id; returns 1 when one was running, else 0. */
    public int cancel(int id) {
        Future<?> task = running.remove(id);
        if (task == null) {
            return 0;
        }
        task.cancel(true);
        return 1;
    }

    public void release() {
        running.clear();
        pool.shutdownNow();
    }

    /**
     * There is no retry and no timeout here: a failure is reported once, while the library sets
     * timeouts and retries under the request's retry policy.
     */
    private void download(final int id, DownloadRequest request) {
        final DownloadStatusListener listener = request.listener;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            final int code = connection.getResponseCode();
            if (code / 100 != 2) {
                failed(listener, id, code, "HTTP " + code);
                return;
            }
            final long total = connection.getContentLength();
            File file = new File(request.destination.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final long downloaded = done;
                    if (listener != null && total > 0) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(id, total, downloaded, (int) (downloaded * 100 / total));
                            }
                        });
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (listener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadComplete(id);
                    }
                });
            }
        } catch (IOException e) {
            // Failures carry the HTTP status, or 0 with the exception message, not the library's
            // own error constants.
            failed(listener, id, 0, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void failed(final DownloadStatusListener listener, final int id, final int code, final String message) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFailed(id, code, message);
                }
            });
        }
    }
}
