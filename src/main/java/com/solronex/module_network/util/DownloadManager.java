/*
 * Downloads a URL to a file, asynchronously on OkHttp's threads, writing through a temporary file
 * that is renamed when complete. The listener hears the bytes of each chunk read, then the file, or
 * the failure.
 */
package com.solronex.module_network.util;

import androidx.annotation.NonNull;

import com.solronex.library_base.base_util.LogUtil;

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
 * Single shared downloader: every call goes through the same OkHttpClient, so downloads share its
 * connection pool and dispatcher threads.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager get() {
        return instance;
    }

    /**
     * Joins directory and name with java.io.File, so "/data/x" and "a.apk" become "/data/x/a.apk",
     * then defers to the path overload.
     */
    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        download(url, new File(saveDir, fileName).getPath(), listener);
    }

    public void download(String url, String filePath, OnDownloadListener listener) {
        // enqueue returns at once; both callbacks below run on an OkHttp worker thread, so every
        // listener method is called off the main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.show("download fail " + url + ": " + e.getMessage());
                // Transport failures such as no connection or a timeout end here, before any file
                // is touched.
                if (listener != null) listener.onFail();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = new File(filePath);
                // Bytes are written to "<path>.part" first, so a half-finished download never sits
                // under the final name.
                File part = new File(filePath + ".part");
                try {
                    // A non-2xx status becomes an IOException so that it takes the same catch
                    // path: the .part file is removed and onFail fires.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("status " + response.code());
                    }
                    File dir = file.getParentFile();
                    // Missing parent directories are created; if mkdirs fails, the download stops
                    // before the response body is read.
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot make " + dir);
                    }
                    // contentLength is -1 when the server sends no length; total > 0 then fails,
                    // so progress stays 0 while the chunk size is still reported.
                    long total = response.body().contentLength();
                    long read = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            if (listener != null) {
                                // The percentage is computed in long before the int cast: 4096
                                // read of 8192 gives 4096*100/8192 = 50. The second argument is
                                // this chunk's byte count, not the running total.
                                listener.onProgress(total > 0 ? (int) (read * 100 / total) : 0, n);
                            }
                        }
                    }
                    // && binds tighter than ||, so this throws if an existing file cannot be
                    // deleted, or else if the rename fails.
                    if (file.exists() && !file.delete() || !part.renameTo(file)) {
                        throw new IOException("cannot write " + file);
                    }
                    if (listener != null) listener.onSuccess(file);
                } catch (IOException e) {
                    // Also runs for failures during the copy or the rename, so a partial .part
                    // file is not left behind.
                    part.delete();
                    LogUtil.show("download fail " + url + ": " + e.getMessage());
                    if (listener != null) listener.onFail();
                } finally {
                    // finally closes the response on both the success and the failure path, which
                    // returns the connection to the client.
                    response.close();
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onSuccess(File file);

        void onProgress(int progress, int current);

        void onFail();
    }
}
