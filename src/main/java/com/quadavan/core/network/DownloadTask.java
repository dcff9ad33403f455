/*
 * Streams one HTTP response body into a file in 8 KB blocks on whatever thread calls run, and
 * reports start, progress, completion or failure to an optional listener. The lock file beside the
 * target is created before the request. It is deleted in the finally block, after the listener's
 * completion or error call has returned. Any IOException, including a non-2xx status or a timeout,
 * deletes the partial file and goes to onDownloadError instead of being thrown.
 */
package com.quadavan.core.network;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file. It is a Runnable and does the work in run(), so the caller puts it
 * on a background thread (for example new Thread(task).start()).
 *
 * <p>While the download and the listener's onDownloadCompleted run, a lock file named
 * "&lt;filePath&gt;.lock" exists, so readers can wait until the file is downloaded and handled.
 */
public class DownloadTask implements Runnable {

    /**
     * Progress of one download. Every method is called on the downloading thread; the downloadId
     * is the URL.
     */
    public interface DownloadListener {
        void onDownloadStarted(String downloadId, boolean isChunkEnabled);

        void onDownloadProgress(String downloadId, int downloadedBytes, int fileSize);

        void onDownloadCompleted(String downloadId, String filePath);

        void onDownloadError(Exception ex);
    }

    /**
     * Used for both connecting and reading. A stall longer than this ends in a
     * SocketTimeoutException, which the IOException catch handles.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    private final String url;
    private final String filePath;
    /**
     * May stay null; every callback is guarded, and it must be set before run starts to receive
     * anything.
     */
    private DownloadListener listener;

    public DownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        File lockFile = new File(filePath + ".lock");
        File parent = file.getParentFile();
        // Parent folders are made before the lock file, so createNewFile does not fail on a
        // missing folder.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection connection = null;
        try {
            if (TextUtils.isEmpty(url)) {
                // Thrown inside the try so an empty URL still reaches onDownloadError.
                throw new IOException("No download URL");
            }
            // A lock file that already exists is not treated as an error; the download goes ahead
            // either way.
            lockFile.createNewFile();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (NetworkConfig.userAgentProvider != null) {
                String userAgent = NetworkConfig.userAgentProvider.getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
            }
            int code = connection.getResponseCode();
            // Only 2xx is accepted, so a redirect that HttpURLConnection did not follow itself
            // counts as a failure.
            if (code < 200 || code >= 300) {
                throw new IOException("Download of " + url + " failed with HTTP " + code);
            }
            // -1 when the server sends no Content-Length, so progress callbacks can receive a
            // fileSize of -1.
            int fileSize = connection.getContentLength();
            // Only reported to the listener; this task always fetches the whole body in a single
            // request.
            boolean isChunkEnabled = "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
            if (listener != null) {
                listener.onDownloadStarted(url, isChunkEnabled);
            }

            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            int downloaded = 0;
            try {
                byte[] buffer = new byte[8192];
                int read;
                // Each read returns at most 8192 bytes. A 20000-byte body therefore gives at least
                // three progress calls, the last with downloaded = 20000.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    if (listener != null) {
                        listener.onDownloadProgress(url, downloaded, fileSize);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (listener != null) {
                listener.onDownloadCompleted(url, filePath);
            }
        } catch (IOException e) {
            // A partial file is removed so it is never taken for a finished download.
            file.delete();
            // Called after the partial file is gone, so the listener never sees a half-written
            // file at filePath.
            if (listener != null) {
                listener.onDownloadError(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Also runs when a listener throws a RuntimeException, which is not caught and leaves
            // run, so the lock never outlives the task.
            lockFile.delete();
        }
    }
}
