/*
 * Decodes the image once into scaled bitmap frames on the calling thread, then plays them on a
 * thread of its own. For each frame it rebuilds and reposts the notification under one new id. A
 * static map from notification id to loader lets stop find a running animation. The volatile
 * stopped flag is the only state shared between stop, a failed post and the playing thread.
 */
package com.quadavan.push.internal;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.quadavan.utils.BKUtilLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays an animated image (a GIF) in a notification by posting it again for each frame. The
 * subclass builds the views and the notification; the loader puts each frame into the image view
 * and reposts, silently after the first post. The animation plays a few times and stops on its
 * first frame, or earlier when stop is called for its notification (tap or dismissal).
 */
public abstract class AnimatedNotificationLoader {

    /**
     * At 250 ms per frame and at most 24 frames, only the first 6000 ms of a long animation are
     * sampled.
     */
    private static final long FRAME_INTERVAL_MS = 250L;
    private static final int MAX_FRAMES = 24;
    /**
     * A 1000 ms GIF gives frames at 0, 250, 500 and 750 ms. Three rounds post 12 times, then a
     * thirteenth post restores the first frame.
     */
    private static final int PLAY_COUNT = 3;
    // Notification views travel through a size-limited binder transaction, so frames are kept
    // small.
    private static final int MAX_FRAME_WIDTH = 480;

    private static final Map<Integer, AnimatedNotificationLoader> playing = new ConcurrentHashMap<>();

    private final NotificationManagerCompat notificationManager;
    private volatile boolean stopped;

    protected AnimatedNotificationLoader(NotificationManagerCompat notificationManager) {
        this.notificationManager = notificationManager;
    }

    /**
     * The views of one post; a fresh instance is asked for each frame.
     */
    protected abstract RemoteViews createRemoteViews();

    /**
     * The notification showing the given views, posted under notificationId.
     */
    protected abstract Notification buildNotification(RemoteViews remoteViews, int notificationId);

    /**
     * Reads the frames of the image file and starts playing them into the image view with the
     * given id, under a new notification id. An image that is not animated is shown as it is.
     *
     * @throws FileNotFoundException when the file does not exist
     */
    public void load(String imagePath, final int imageViewId) throws FileNotFoundException {
        File file = new File(imagePath);
        if (!file.isFile()) {
            throw new FileNotFoundException(imagePath);
        }
        final List<Bitmap> frames = decodeFrames(file);
        final int notificationId = PushUtils.generateNotificationId();
        // The loader is registered before the thread starts, so a stop that arrives right after
        // load still reaches it.
        playing.put(notificationId, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    play(frames, imageViewId, notificationId);
                } finally {
                    // The entry is removed however play ends, including after an exception from a
                    // subclass, so the map does not keep finished loaders.
                    playing.remove(notificationId);
                }
            }
        }, "bk-animated-push").start();
    }

    /**
     * Stops the animation playing in the notification, if any; the notification keeps its current
     * frame.
     */
    public static void stop(int notificationId) {
        // Removing the entry first means a second stop for the same id does nothing. The playing
        // thread sees the flag before its next frame.
        AnimatedNotificationLoader loader = playing.remove(notificationId);
        if (loader != null) {
            loader.stopped = true;
        }
    }

    private void play(List<Bitmap> frames, int imageViewId, int notificationId) {
        // An unreadable image still gets one post, built without a bitmap in the image view.
        if (frames.isEmpty()) {
            post(null, imageViewId, notificationId, false);
            return;
        }
        boolean posted = false;
        // A single frame is posted once and left as it is.
        int rounds = frames.size() > 1 ? PLAY_COUNT : 1;
        for (int round = 0; round < rounds && !stopped; round++) {
            for (Bitmap frame : frames) {
                if (stopped) {
                    return;
                }
                post(frame, imageViewId, notificationId, posted);
                // Only the first post may alert; every later repost under the same id carries
                // FLAG_ONLY_ALERT_ONCE.
                posted = true;
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and the animation ends on whatever frame was
                    // last posted.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        // The view rewinds to the first frame only after a full, unstopped run of a multi-frame
        // image.
        if (!stopped && frames.size() > 1) {
            post(frames.get(0), imageViewId, notificationId, true);
        }
    }

    private void post(Bitmap frame, int imageViewId, int notificationId, boolean silent) {
        RemoteViews views = createRemoteViews();
        if (frame != null) {
            views.setImageViewBitmap(imageViewId, frame);
        }
        Notification notification = buildNotification(views, notificationId);
        if (silent) {
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        }
        try {
            notificationManager.notify(notificationId, notification);
        } catch (RuntimeException e) {
            BKUtilLogger.showErrorLog("bk_test", "animated notification could not be posted", e);
            // A post the notification manager rejects stops the animation, so it is not retried on
            // each frame.
            stopped = true;
        }
    }

    /**
     * Samples the animation every FRAME_INTERVAL_MS, up to MAX_FRAMES frames; a still image gives
     * one frame, an unreadable one none.
     */
    private static List<Bitmap> decodeFrames(File file) {
        List<Bitmap> frames = new ArrayList<>();
        Movie movie = Movie.decodeFile(file.getAbsolutePath());
        // A missing, zero-length or zero-sized movie is treated as a still image and decoded with
        // BitmapFactory instead.
        if (movie == null || movie.duration() <= 0 || movie.width() <= 0 || movie.height() <= 0) {
            Bitmap still = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (still != null) {
                frames.add(scale(still));
            }
            return frames;
        }
        // Wide frames are shrunk but never enlarged. A 960x540 movie gives factor 0.5 and 480x270
        // frames, while a 300-wide one keeps factor 1.
        float factor = Math.min(1f, MAX_FRAME_WIDTH / (float) movie.width());
        int width = Math.max(1, Math.round(movie.width() * factor));
        int height = Math.max(1, Math.round(movie.height() * factor));
        for (int time = 0; time < movie.duration() && frames.size() < MAX_FRAMES; time += FRAME_INTERVAL_MS) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.scale(factor, factor);
            movie.setTime(time);
            movie.draw(canvas, 0, 0);
            frames.add(frame);
        }
        return frames;
    }

    private static Bitmap scale(Bitmap bitmap) {
        if (bitmap.getWidth() <= MAX_FRAME_WIDTH) {
            return bitmap;
        }
        // Keeps the aspect ratio with integer math; for example, 1000x600 becomes 480x288.
        int height = Math.max(1, bitmap.getHeight() * MAX_FRAME_WIDTH / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, MAX_FRAME_WIDTH, height, true);
    }
}
