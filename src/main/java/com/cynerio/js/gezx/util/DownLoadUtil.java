package com.cynerio.js.gezx.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file with OkHttp on its background thread; the listener is called on
 * the main thread. The data goes to "&lt;name&gt;.tmp" first and is renamed when complete, so a
 * broken download never leaves a file under the final name. Callers skip the download themselves
 * when the file is already there with the expected size (FileUtils.getFileSize).
 */
public class DownLoadUtil {

    private static OkHttpClient client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;
    private volatile boolean closed;

    public interface OnDownloadListener {
        /** @param path absolute path of the downloaded file */
        void onDownloadSuccess(String path);

        /** @param progress 0..100; only reported when the server gives the length */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Downloads url to saveDir/fileName (saveDir is created). A name that would leave saveDir,
     * an empty url, an HTTP error or an IO error ends in onDownloadFailed.
     */
    public void download(String url, String saveDir, String fileName, final OnDownloadListener listener) {
        final File dir = new File(saveDir);
        final File target = new File(dir, fileName == null ? "" : fileName);
        Request request;
        try {
            if (url == null || url.trim().isEmpty() || fileName == null || fileName.isEmpty()
                    || !target.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile())) {
                fail(listener);
                return;
            }
            request = new Request.Builder().url(url.trim()).build();
        } catch (IOException | IllegalArgumentException e) {
            fail(listener);
            return;
        }
        call = client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(listener);
            }

            @Override
            public void onResponse(Call c, Response response) {
                File temp = new File(dir, target.getName() + ".tmp");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(listener);
                        return;
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        fail(listener);
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            if (closed) {
                                break;
                            }
                            out.write(buf, 0, len);
                            done += len;
                            if (total > 0) {
                                final int progress = (int) (done * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    post(() -> listener.onDownloading(progress));
                                }
                            }
                        }
                    }
                    if (closed) {
                        temp.delete();
                        return;
                    }
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!temp.renameTo(target)) {
                        temp.delete();
                        fail(listener);
                        return;
                    }
                    final String path = target.getAbsolutePath();
                    post(() -> listener.onDownloadSuccess(path));
                } catch (IOException e) {
                    temp.delete();
                    fail(listener);
                }
            }
        });
    }

    /** Stops a running download; no listener call follows. */
    public void close() {
        closed = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void fail(OnDownloadListener listener) {
        post(listener::onDownloadFailed);
    }

    private void post(Runnable runnable) {
        mainHandler.post(() -> {
            if (!closed) {
                runnable.run();
            }
        });
    }
}
