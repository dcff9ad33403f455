/*
 * Turns an incoming push Bundle into a posted Android notification, either a plain layout or a
 * richer one built from a downloaded content folder. The constructor caches the alert text and
 * app-data JSON, and prepareActivityContent is the entry point. With no activity id and URL it
 * posts the simple layout at once. Otherwise it resolves a per-activity folder under the inbox
 * base directory, downloading and unzipping an archive on a background thread when that folder is
 * absent, then showNotificationFromUnit reads json.txt and branches on its layout type to the
 * icon, gallery, banner or animated builders. Taps are delivered as broadcast or activity
 * PendingIntents, and trackPushReceipt uploads delivered pushes for non-local pushes.
 */
package com.quadavan.push.internal;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quadavan.AuthSessionManager;
import com.quadavan.R;
import com.quadavan.core.log.AppLogger;
import com.quadavan.core.network.DownloadTask;
import com.quadavan.core.network.DownloadTask.DownloadListener;
import com.quadavan.core.util.BundleParser;
import com.quadavan.core.util.StreamUtils;
import com.quadavan.core.util.ZipUtils;
import com.quadavan.inbox.InboxManager;
import com.quadavan.push.PushSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnhancedPushNotifier {
    /**
     * Public and set once by the constructor; trackPushReceipt and the unit-based builders use it
     * directly, while showSimpleNotification takes its own context argument.
     */
    public Context context = null;
    /**
     * The push payload. It is read for "bk", "sound", "bk_mdata", "title" and "badge" by the
     * builders, and for "isLocal" by trackPushReceipt.
     */
    private final Bundle bundle;
    /**
     * Message body for every layout. It stays empty when the push carries no "alert" key.
     */
    private String alertText = "";
    /**
     * Passed as the "appData" extra only on body taps; button intents in the gallery layout send
     * an empty string instead.
     */
    private String appDataJson = "{}";
    /**
     * Stays empty until prepareActivityContent accepts an activity id. Image and json.txt lookups
     * are all built as this path plus a file name.
     */
    private String activityDirPath = "";
    /**
     * Static, so it is shared by all instances. Each posting path reassigns it with
     * NotificationManagerCompat.from just before calling notify.
     */
    public static NotificationManagerCompat notificationManager;

    /**
     * Copies "alert" and "appData" out of the bundle only when present. A null bundle is accepted
     * here and leaves both defaults.
     */
    public EnhancedPushNotifier(Context context, Bundle bundle) {
        this.bundle = bundle;
        this.context = context;
        if (bundle != null) {
            if (bundle.containsKey("alert")) {
                alertText = bundle.getString("alert");
            }
            if (bundle.containsKey("appData")) {
                appDataJson = bundle.getString("appData");
            }
        }
    }

    /**
     * PushSettings reports "no colour configured" as Integer.MIN_VALUE. In that case the builder's
     * colour is left untouched instead of being set to that value.
     */
    private static void applyColor(Bundle bundle, NotificationCompat.Builder builder) {
        int color = PushSettings.settings.getColor(bundle);
        if (color != (Integer.MIN_VALUE)) {
            builder.setColor(color);
        }
    }

    /**
     * Integer.MIN_VALUE from PushSettings means no icon was configured, so the app's default icon
     * from PushUtils is used; any other value is taken as a drawable id.
     */
    private static void applySmallIcon(Bundle bundle, Context context, NotificationCompat.Builder builder) {
        int smallIcon = PushSettings.settings.getSmallIcon(bundle);
        if (smallIcon == (Integer.MIN_VALUE)) {
            builder.setSmallIcon(PushUtils.getDefaultIcon(context));
        } else {
            builder.setSmallIcon(smallIcon);
        }
    }

    /**
     * Both arguments must be non-null, because isEmpty is called on each. Only when both are empty
     * does it skip the content folder; an empty id with a URL still goes through the download
     * path.
     */
    public void prepareActivityContent(String activityId, String activityUrl) {
        if (activityId.isEmpty() && activityUrl.isEmpty()) {
            showSimpleNotification(bundle, context, null, null);
        } else {
            // All activity folders and their zip archives live side by side under one
            // "bkEnhancedPush" folder in the inbox base directory. The folder is created on first
            // use, and the mkdirs result is only logged.
            String parentDir = InboxManager.getBaseDir(context) + File.separator + "bkEnhancedPush";
            File parentFile = new File(parentDir);
            if (!parentFile.exists()) {
                boolean status = parentFile.mkdirs();
                AppLogger.debug("file directory status:::" + status);
            }
            String activityPath = parentDir + File.separator + activityId;
            // The id comes from the push and is joined into a path, so a value like "../other"
            // could point outside the content folder. Such ids fall back to the simple layout
            // without touching disk.
            if (!isWithinDir(parentFile, new File(activityPath))) {
                AppLogger.warn("activity directory outside of push content folder: " + activityId);
                showSimpleNotification(bundle, context, null, null);
                return;
            }
            // activityDirPath belongs to this instance, so showNotificationFromUnit and
            // setActionButton read this push's directory even when a later push arrives first.
            activityDirPath = activityPath;
            AppLogger.debug("activityDirpath:" + activityDirPath);
            // For id "abc" the archive is written to bkEnhancedPush/abc.zip, next to the folder
            // bkEnhancedPush/abc that showNotificationFromUnit later reads.
            String filePath = activityDirPath + ".zip";
            File jsonFile = new File(activityDirPath);
            // An existing folder is treated as already-extracted content and reused without
            // downloading. A plain file with that name fails the isDirectory test and triggers a
            // new download.
            if (!jsonFile.exists() || !jsonFile.isDirectory()) {
                // The download runs on a new thread named after the activity id. The archive is
                // unzipped into the parent folder, not the activity folder, so json.txt is found
                // only if the archive's entries sit under a top-level "activityId/" folder.
                new Thread(new ZipDownloadTask(activityUrl, filePath, parentDir, activityId, "json.txt") {
                    @Override
                    public void onZipExtracted() {
                        AppLogger.debug(" zip extracted");

                        showNotificationFromUnit(activityId);
                    }

                    @Override
                    public void onZipExtractFailed() {

                    }
                }, activityId).start();

            } else {
                showNotificationFromUnit(activityId);

            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. With base
     * /x/bkEnhancedPush, id "a" gives /x/bkEnhancedPush/a, which passes. Id "../b" gives /x/b,
     * which fails. The appended separator stops /x/bkEnhancedPushOld from matching by prefix. An
     * empty id resolves to the base itself and passes. An IOException from canonicalisation counts
     * as outside.
     */
    private static boolean isWithinDir(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts the plain layout, or the icon variant when showNotificationFromUnit passes a decoded
     * bitmap. Title and sound come from pushData, while the body and "appData" come from this
     * instance's fields. It also records the delivery itself, which is why
     * showNotificationFromUnit skips tracking for the "icon" type.
     */
    public void showSimpleNotification(Bundle pushData, Context context, Bitmap iconBitmap, String activityId) {

        Context applicationContext = context.getApplicationContext();
        AppLogger.debug("entered notify");
        Bitmap notificationBitmap;
        notificationManager = NotificationManagerCompat.from(applicationContext);
        applicationContext.getPackageManager();
        // The same id goes into the tap intent's "notifId", the delete intent and notify, so the
        // listener can refer back to this exact notification.
        int notificationId = PushUtils.generateNotificationId();

        Intent intent = new Intent(applicationContext, EnhancedPushListener.class);

        String bkData = pushData.getString("bk");
        String sound = pushData.getString("sound");
        intent.putExtra("appData", appDataJson);
        // An empty "action" marks a tap on the notification body, as opposed to a gallery button,
        // whose intent carries that button's "Action" value.
        intent.putExtra("action", "");
        intent.putExtra("bundle", bkData);
        intent.putExtra("notifId", notificationId);
        intent.putExtra("actIdDirName", activityId);
        intent.putExtra("bkMetadata", pushData.getString("bk_mdata"));

        // With FLAG_UPDATE_CURRENT, a PendingIntent that matches an existing one on request code
        // and intent has its extras replaced by these. FLAG_IMMUTABLE keeps the receiver from
        // changing them.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(applicationContext, PushUtils.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Without a supplied bitmap, the large image slot shows the app's default icon decoded
        // from resources.
        if (iconBitmap == null) {
            notificationBitmap = BitmapFactory.decodeResource(applicationContext.getResources(), PushUtils.getDefaultIcon(applicationContext));
        } else {
            notificationBitmap = iconBitmap;
        }

        // The custom expanded view repeats title, message and icon, and makes its whole base
        // layout tap to the same broadcast as the collapsed notification.
        RemoteViews simpleRemoteViews = new RemoteViews(applicationContext.getPackageName(), R.layout.simple_push_layout);

        simpleRemoteViews.setTextViewText(R.id.push_title_text, PushUtils.getTitle(pushData, applicationContext));
        simpleRemoteViews.setTextViewText(R.id.push_msg_text, alertText);
        simpleRemoteViews.setImageViewBitmap(R.id.app_icon_image, notificationBitmap);
        simpleRemoteViews.setOnClickPendingIntent(R.id.base_layout, pendingIntent);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(applicationContext)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(PushUtils.getTitle(pushData, applicationContext))
                .setContentText(alertText)
                .setSound(getSoundUri(sound, applicationContext))
                .setDeleteIntent(PushUtils.createDeleteIntent("", notificationId, applicationContext))
                .setOngoing(false);

        // Category and accent colour are only applied on Lollipop and later; the small icon below
        // is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setCategory(Notification.CATEGORY_MESSAGE);
            EnhancedPushNotifier.applyColor(pushData, mBuilder);
        }
        EnhancedPushNotifier.applySmallIcon(pushData, applicationContext, mBuilder);

        NotificationStyler.applyStyle(applicationContext, mBuilder);

        // The decorated style keeps the system header around the custom big content view set just
        // after it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setCustomBigContentView(simpleRemoteViews);
        }

        // "badge" must be a decimal string. A non-numeric value makes Integer.parseInt throw a
        // NumberFormatException out of this method before notify is reached.
        if (pushData.containsKey("badge")) {
            mBuilder.setNumber(Integer.parseInt(pushData.getString("badge")));
        }
        notificationManager.notify(notificationId, mBuilder.build());

        AppLogger.debug("prepare simple Notification notify " + notificationId + applicationContext.getPackageName());
        trackPushReceipt(pushData);
    }

    /**
     * Any "isLocal" key, whatever its value, skips the upload. Exceptions from the session manager
     * are swallowed, so a failed upload never stops the notification flow. It uses the instance
     * context, not the caller's.
     */
    private void trackPushReceipt(Bundle bundle){
        if (!bundle.containsKey("isLocal")) {
            try {
                AuthSessionManager authMgr = new AuthSessionManager(context);
                authMgr.uploadDeliveredPushes(context, true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shared builder for the "big-image" and "banner" layouts. It sets up the body tap, sound,
     * delete intent, colour and icon, then hands the built Notification and the RemoteViews to the
     * layout-specific method, which fills them and calls notify.
     */
    public void showCustomNotification(JSONObject unitNotification, RemoteViews remoteView, String customNotificationType, String activityId) {

        Intent intent = new Intent(context, EnhancedPushListener.class);
        int notificationId = PushUtils.generateNotificationId();

        String bkData = bundle.getString("bk");
        String sound = bundle.getString("sound");
        intent.putExtra("appData", appDataJson);
        intent.putExtra("action", "");
        intent.putExtra("bundle", bkData);
        intent.putExtra("notifId", notificationId);
        intent.putExtra("actIdDirName", activityId);
        intent.putExtra("bkMetadata", bundle.getString("bk_mdata"));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, PushUtils.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap notificationBitmap = BitmapFactory.decodeResource(context.getResources(), PushUtils.getDefaultIcon(context));
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(PushUtils.getDefaultIcon(context),3)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(PushUtils.getTitle(bundle, context))
                .setContentText(alertText)
                .setSound(getSoundUri(sound, context)) // This sets the sound to play
                .setDeleteIntent(PushUtils.createDeleteIntent("", notificationId, context))
                .setOngoing(false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setCategory(Notification.CATEGORY_MESSAGE);
            applyColor(bundle, mBuilder);
        }

        applySmallIcon(bundle, context, mBuilder);

        NotificationStyler.applyStyle(context, mBuilder);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        }

        // Type strings other than "big-image" and "banner" post nothing. "big-image" also needs
        // API 16 or later, and below that it only logs a warning.
        if (customNotificationType.equals("big-image")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mBuilder.setCustomBigContentView(remoteView);
                showGalleryNotification(unitNotification, notificationId, mBuilder.build(), remoteView, activityId);
            } else
                AppLogger.warn("BigContentView only supports API Level>= 16");
        } else if (customNotificationType.equals("banner")) {
            mBuilder.setCustomBigContentView(remoteView);
            showBannerNotification(notificationId, mBuilder.build(), remoteView, activityId);
        }
    }

    /**
     * Fills the big-image RemoteViews with title, message, icon and up to four buttons from the
     * unit's "actionButtons", then posts the notification under the id chosen by
     * showCustomNotification.
     */
    private void showGalleryNotification(JSONObject unit, int notificationId, Notification notification, RemoteViews remoteView, String activityId) {
        notificationManager = NotificationManagerCompat.from(context);
        context.getPackageManager();
        Bitmap notificationBitmap = BitmapFactory.decodeResource(context.getResources(), PushUtils.getDefaultIcon(context));
        remoteView.setTextViewText(R.id.push_title_text, PushUtils.getTitle(bundle, context));
        remoteView.setTextViewText(R.id.push_msg_text, alertText);
        remoteView.setImageViewBitmap(R.id.app_icon_image, notificationBitmap);

        String bkData = bundle.getString("bk");
        List<String> actionValue = new ArrayList<>();
        List<String> buttonID = new ArrayList<>();
        List<String> buttonTextColor = new ArrayList<>();
        List<String> buttonColor = new ArrayList<>();

        try {
            // A missing "actionButtons", or a button without "buttonName", "Action", "imageName"
            // or "btnId", throws a JSONException that ends the loop. Buttons read before that
            // point are kept, so three valid buttons followed by a broken one still give three.
            JSONArray actionButtons = unit.getJSONArray("actionButtons");
            for (int i = 0; i < actionButtons.length(); i++) {
                JSONObject buttonObject = actionButtons.getJSONObject(i);
                String actionText = buttonObject.getString("buttonName");
                String actionUrl = buttonObject.getString("Action");
                String imageName = buttonObject.getString("imageName");
                // A button without its own colours gets white text and a fixed default background.
                // Those entries are added before "btnId" is read, so the colour lists may hold one
                // more entry than actionValue, though indices below its size still line up.
                try {
                    String btnTxtclr = buttonObject.getString("buttonTextColor");
                    buttonTextColor.add(btnTxtclr);
                } catch (Exception e) {
                    buttonTextColor.add("#ffffff");
                }

                try {
                    String bgcolor = buttonObject.getString("bgColor");
                    buttonColor.add(bgcolor);
                } catch (Exception e) {
                    buttonColor.add("#458bba");
                }

                // The id is read before setActionButton, so a button missing "btnId" is neither
                // shown nor wired.
                final String btnId = buttonObject.getString("btnId");
                setActionButton(actionText, i, remoteView, imageName);
                actionValue.add(actionUrl);
                buttonID.add(btnId);
                AppLogger.debug("buttonName:" + actionText + "  " +
                        "buttonAction" + actionUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each of the four slots is wired only when that many buttons were parsed. A fifth or
        // later button is added to the lists but gets no slot, because setActionButton and these
        // blocks stop at index 3.
        if (actionValue.size() > 0) {
            Intent action = new Intent(context, EnhancedPushListener.class);
            action.putExtra("action", actionValue.get(0));
            action.putExtra("buttonId", buttonID.get(0));
            AppLogger.debug("buttonactionvalue:::::" + actionValue.get(0));
            action.putExtra("bundle", bkData);
            action.putExtra("appData", "");
            action.putExtra("notifId", notificationId);
            action.putExtra("actIdDirName", activityId);
            action.putExtra("bkMetadata", bundle.getString("bk_mdata"));
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as "blue-ish". That exception is not caught here, so a bad colour in json.txt aborts
            // the post.
            remoteView.setInt(R.id.button1_layout, "setBackgroundColor", Color.parseColor(buttonColor.get(0)));
            remoteView.setInt(R.id.button1_text, "setTextColor", Color.parseColor(buttonTextColor.get(0)));
            PendingIntent actionIntent = PendingIntent.getBroadcast(context, PushUtils.getRequestCode(), action, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteView.setOnClickPendingIntent(R.id.button1_layout, actionIntent);
        }

        if (actionValue.size() > 1) {

            Intent action = new Intent(context, EnhancedPushListener.class);
            action.putExtra("action", actionValue.get(1));
            action.putExtra("buttonId", buttonID.get(1));
            action.putExtra("appData", "");
            action.putExtra("bundle", bkData);
            action.putExtra("notifId", notificationId);
            action.putExtra("actIdDirName", activityId);
            action.putExtra("bkMetadata", bundle.getString("bk_mdata"));
            remoteView.setInt(R.id.button2_layout, "setBackgroundColor", Color.parseColor(buttonColor.get(1)));
            remoteView.setInt(R.id.button2_text, "setTextColor", Color.parseColor(buttonTextColor.get(1)));
            PendingIntent actionIntent = PendingIntent.getBroadcast(context, PushUtils.getRequestCode(), action, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteView.setOnClickPendingIntent(R.id.button2_layout, actionIntent);
        }

        if (actionValue.size() > 2) {
            Intent action = new Intent(context, EnhancedPushListener.class);
            action.putExtra("action", actionValue.get(2));
            action.putExtra("buttonId", buttonID.get(2));
            action.putExtra("bundle", bkData);
            action.putExtra("appData", "");
            action.putExtra("notifId", notificationId);
            action.putExtra("actIdDirName", activityId);
            action.putExtra("bkMetadata", bundle.getString("bk_mdata"));
            remoteView.setInt(R.id.button3_layout, "setBackgroundColor", Color.parseColor(buttonColor.get(2)));
            remoteView.setInt(R.id.button3_text, "setTextColor", Color.parseColor(buttonTextColor.get(2)));
            PendingIntent actionIntent = PendingIntent.getBroadcast(context, PushUtils.getRequestCode(), action, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteView.setOnClickPendingIntent(R.id.button3_layout, actionIntent);
        }

        if (actionValue.size() > 3) {
            Intent action = new Intent(context, EnhancedPushListener.class);
            action.putExtra("action", actionValue.get(3));
            action.putExtra("buttonId", buttonID.get(3));
            action.putExtra("bundle", bkData);
            action.putExtra("appData", "");
            action.putExtra("notifId", notificationId);
            action.putExtra("actIdDirName", activityId);
            remoteView.setInt(R.id.button4_layout, "setBackgroundColor", Color.parseColor(buttonColor.get(3)));
            remoteView.setInt(R.id.button4_text, "setTextColor", Color.parseColor(buttonTextColor.get(3)));
            PendingIntent actionIntent = PendingIntent.getBroadcast(context, PushUtils.getRequestCode(), action, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteView.setOnClickPendingIntent(R.id.button4_layout, actionIntent);
        }


        // Taps on the image or anywhere else in the main layout go to the same body-tap broadcast,
        // carrying the full app data and an empty action.
        Intent intent = new Intent(context, EnhancedPushListener.class);
        intent.putExtra("notifId", notificationId);
        intent.putExtra("bundle", bkData);
        intent.putExtra("appData", appDataJson);
        intent.putExtra("action", "");
        intent.putExtra("actIdDirName", activityId);
        intent.putExtra("bkMetadata", bundle.getString("bk_mdata"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, PushUtils.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteView.setOnClickPendingIntent(R.id.push_image, pendingIntent);
        remoteView.setOnClickPendingIntent(R.id.main_push_layout, pendingIntent);

        notificationManager.notify(notificationId, notification);
        AppLogger.debug("prepare Gallery Notification notify ");
    }

    /**
     * Banner variant of showGalleryNotification, with no buttons. Title, message and icon are
     * filled in, and only the image view is made tappable.
     */
    private void showBannerNotification(int notificationId, Notification notification, RemoteViews remoteView, String activityId) {
        Bitmap notificationBitmap = BitmapFactory.decodeResource(context.getResources(), PushUtils.getDefaultIcon(context));
        remoteView.setTextViewText(R.id.push_title_text, PushUtils.getTitle(bundle, context));
        remoteView.setTextViewText(R.id.push_msg_text, alertText);
        remoteView.setImageViewBitmap(R.id.app_icon_image, notificationBitmap);

        notificationManager = NotificationManagerCompat.from(context);
        Intent intent = new Intent(context, EnhancedPushListener.class);
        String bkData = bundle.getString("bk");
        intent.putExtra("notifId", notificationId);
        intent.putExtra("bundle", bkData);
        intent.putExtra("appData", appDataJson);
        intent.putExtra("action", "");
        intent.putExtra("actIdDirName", activityId);
        intent.putExtra("bkMetadata", bundle.getString("bk_mdata"));


        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, PushUtils.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteView.setOnClickPendingIntent(R.id.push_image, pendingIntent);

        notificationManager.notify(notificationId, notification);
        AppLogger.debug("prepareBannerNotification notify ");
    }

    /**
     * The icon file is looked up in this instance's activity directory. A missing or
     * undecodable file keeps the layout's own image and still sets the text.
     */
    private void setActionButton(String actionText, int buttonIndex, RemoteViews remoteView, String imageName) {
        // For imageName "play.png" and activity folder bkEnhancedPush/abc, the file read is
        // bkEnhancedPush/abc/play.png.
        File image = new File(activityDirPath + File.separator + imageName);
        Bitmap icon = null;
        if (image.exists()) {
            String filePath = image.getAbsolutePath();
            icon = BitmapFactory.decodeFile(filePath);
        }
        // Each case reveals its button's layout and sets its label. An index of 4 or more matches
        // no case and changes nothing.
        switch (buttonIndex) {
            case 0:
                remoteView.setViewVisibility(R.id.button1_layout, View.VISIBLE);
                if (icon != null)
                    remoteView.setImageViewBitmap(R.id.button1, icon);
                remoteView.setTextViewText(R.id.button1_text, actionText);
                break;
            case 1:
                remoteView.setViewVisibility(R.id.button2_layout, View.VISIBLE);
                if (icon != null)
                    remoteView.setImageViewBitmap(R.id.button2, icon);
                remoteView.setTextViewText(R.id.button2_text, actionText);
                break;
            case 2:
                remoteView.setViewVisibility(R.id.button3_layout, View.VISIBLE);
                if (icon != null)
                    remoteView.setImageViewBitmap(R.id.button3, icon);
                remoteView.setTextViewText(R.id.button3_text, actionText);
                break;
            case 3:
                remoteView.setViewVisibility(R.id.button4_layout, View.VISIBLE);
                if (icon != null)
                    remoteView.setImageViewBitmap(R.id.button4, icon);
                remoteView.setTextViewText(R.id.button4_text, actionText);
                break;
        }
    }


    /**
     * Reads json.txt from the activity folder and picks a notification type from its "Unit"
     * object. It expects activityDirPath to be set by prepareActivityContent. Receipt tracking
     * happens at the end for all types except "icon".
     */
    private void showNotificationFromUnit(String activityId) {
        JSONObject unit = null;
        RemoteViews remoteUnit = null;
        String unitNotificationType = "", unitNotificationImageName = "";
        JSONArray actionButtons = null;
        String filePath = activityDirPath + File.separator + "json.txt";
        File jsonFile = new File(filePath);
        AppLogger.debug("notification data:::" + activityDirPath + ":" + filePath + ":" + jsonFile.exists());

        // Missing "Unit" or "layoutType" leaves the type empty and posts nothing, though tracking
        // still runs. If only "imageName" or "actionButtons" is missing, the fields read before
        // the exception are kept. For example, a big-image unit without buttons keeps its type
        // with a count of zero.
        if (jsonFile.exists()) {
            try {
                JSONObject json = BundleParser.parse(StreamUtils.readStream(new FileInputStream(jsonFile)));
                if (json != null) {
                    AppLogger.debug("notification data:::" + json);
                    unit = json.getJSONObject("Unit");
                    if (unit != null) {
                        AppLogger.debug("notification unit data:::" + unit);
                        unitNotificationType = unit.getString("layoutType");
                        unitNotificationImageName = unit.getString("imageName");
                        actionButtons = unit.getJSONArray("actionButtons");
                    }
                }
            } catch (FileNotFoundException e) {
                AppLogger.error("Exception::", e);
            } catch (JSONException e) {
                AppLogger.error("Exception::", e);
            }
        }

        // The icon type posts the simple layout with the decoded image as its large icon. When the
        // file is missing or does not decode, nothing is posted and no receipt is tracked.
        if (unitNotificationType.equals("icon")) {
            File logo = new File(activityDirPath + File.separator + unitNotificationImageName);
            if (logo.exists()) {
                String filePath1 = logo.getAbsolutePath();
                Bitmap icon = BitmapFactory.decodeFile(filePath1);
                if (icon != null)
                    showSimpleNotification(bundle, context, icon, activityId);
            }
        }

        // The button count picks the layout that has exactly that many button slots. For example,
        // 3 buttons selects big_image_new_3, which showGalleryNotification then fills slot by
        // slot.
        if (unitNotificationType.equals("big-image")) {
            int actionButtonsCount = 0;
            if (actionButtons != null) {
                actionButtonsCount = actionButtons.length();
            }

            switch (actionButtonsCount) {
                case 1:
                    remoteUnit = new RemoteViews(context.getPackageName(), R.layout.big_image_new_1);
                    break;
                case 2:
                    remoteUnit = new RemoteViews(context.getPackageName(), R.layout.big_image_new_2);
                    break;
                case 3:
                    remoteUnit = new RemoteViews(context.getPackageName(), R.layout.big_image_new_3);
                    break;
                case 4:
                    remoteUnit = new RemoteViews(context.getPackageName(), R.layout.big_image_new_4);
                    break;
                // Zero buttons, a missing array, or more than four buttons all reuse the
                // one-button layout with its button row hidden.
                default:
                    remoteUnit = new RemoteViews(context.getPackageName(), R.layout.big_image_new_1);
                    remoteUnit.setViewVisibility(R.id.main_buttons_layout, View.GONE);
                    break;
            }
        } else if (unitNotificationType.equals("banner")) {
            remoteUnit = new RemoteViews(context.getPackageName(), R.layout.push_banner_layout);
        }
        String finalUnitNotificationImageName = unitNotificationImageName;
        // The main picture is optional. If it is missing or does not decode, the layout's own
        // image stays and the notification is still posted.
        if (unitNotificationType.equals("banner") || unitNotificationType.equals("big-image")) {
            try {
                File storyImage = new File(activityDirPath + File.separator + finalUnitNotificationImageName);
                if (storyImage.exists()) {
                    String filePath1 = storyImage.getAbsolutePath();
                    Bitmap icon = BitmapFactory.decodeFile(filePath1);
                    if (icon != null) {
                        if (remoteUnit != null) {
                            remoteUnit.setImageViewBitmap(R.id.push_image, icon);
                        }
                        AppLogger.debug("remote views set bitmap");
                    } else {
                        AppLogger.debug("remote views set bitmap status::");
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            showCustomNotification(unit, remoteUnit, unitNotificationType, activityId);
        }
        // Animated messages are handed to AnimatedNotificationLoader together with the static
        // notification manager. The loader decides the notification id and asks this anonymous
        // subclass for the views and the Notification.
        if (unitNotificationType.equals("animated-msg")) {
            notificationManager = NotificationManagerCompat.from(this.context);

            AppLogger.debug("remote views animated");
            String imagePath = activityDirPath + File.separator + finalUnitNotificationImageName;
            AnimatedNotificationLoader loader = new AnimatedNotificationLoader(notificationManager) {
                @Override
                protected RemoteViews createRemoteViews() {
                    // The banner layout is reused, and the loader is given R.id.push_image as the
                    // view to fill from the image file.
                    return new RemoteViews(context.getPackageName(), R.layout.push_banner_layout);
                }

                @Override
                protected Notification buildNotification(RemoteViews remoteViews, int notificationId) {
                    // The fixed default title is used unless the push carries a non-empty "title".
                    // The custom view still takes its title from PushUtils.getTitle.
                    String title = "QuadaVan";

                    if (bundle.containsKey("title") &&
                            !TextUtils.isEmpty(bundle.getString("title")))
                        title = bundle.getString("title");

                    String sound = bundle.getString("sound");
                    String bkData = bundle.getString("bk");

                    // The content intent opens NotificationLaunchActivity as a launcher-style new
                    // task. Taps on the root layout instead broadcast to AnimatedLayoutListener
                    // with the layout type and the id under both "notificationId" and "notifId".
                    Intent gifAppIntent = new Intent(context, NotificationLaunchActivity.class);
                    gifAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    gifAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

                    Bitmap iconBmp = BitmapFactory.decodeResource(context.getResources(), PushUtils.getDefaultIcon(context));

                    remoteViews.setTextViewText(R.id.push_title_text, PushUtils.getTitle(bundle, context));
                    remoteViews.setTextViewText(R.id.push_msg_text, alertText);
                    remoteViews.setImageViewBitmap(R.id.app_icon_image, iconBmp);

                    Intent layoutMsgAppIntent = new Intent(context, AnimatedLayoutListener.class);
                    layoutMsgAppIntent.putExtra("appData", appDataJson);
                    layoutMsgAppIntent.putExtra("action", "");
                    layoutMsgAppIntent.putExtra("bundle", bkData);
                    layoutMsgAppIntent.putExtra("layoutType", "animated-msg");
                    layoutMsgAppIntent.putExtra("notificationId", notificationId);
                    layoutMsgAppIntent.putExtra("notifId", notificationId);
                    layoutMsgAppIntent.putExtra("bkMetadata", bundle.getString("bk_mdata"));

                    PendingIntent layoutMsgAppPendingIntent = PendingIntent.getBroadcast(context, PushUtils.getRequestCode(), layoutMsgAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.root_layout, layoutMsgAppPendingIntent);
                    Bitmap notificationBitmap = BitmapFactory.decodeResource(context.getResources(), PushUtils.getDefaultIcon(context));
                    PendingIntent gifPendingIntent = PendingIntent.getActivity(context, PushUtils.getRequestCode(), gifAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // setWhen(0), high priority and a named "gifDelete" delete intent set this
                    // builder apart from the others. No auto-dismiss flags beyond setAutoCancel
                    // are used.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                            .setAutoCancel(true)
                            .setContentIntent(gifPendingIntent)
                            .setContentTitle(title)
                            .setContentText(alertText)
                            .setWhen(0)
                            .setSound(getSoundUri(sound, context)) // This sets the sound to play
                            .setDeleteIntent(PushUtils.createNamedDeleteIntent("gifDelete", notificationId, context));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        builder.setPriority(Notification.PRIORITY_HIGH);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        builder.setCustomBigContentView(remoteViews);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        applyColor(bundle, builder);
                    }

                    applySmallIcon(bundle, context, builder);

                    NotificationStyler.applyStyle(context, builder);

                    return builder.build();
                }
            };

            try {
                // A FileNotFoundException from the loader is printed and swallowed, so a missing
                // animation file posts nothing from here.
                loader.load(imagePath, R.id.push_image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        // The "icon" branch records the receipt inside showSimpleNotification, so it is skipped
        // here to avoid a second upload.
        if (!unitNotificationType.equals("icon")) {
            trackPushReceipt(bundle);
        }


    }

    private Uri getSoundUri(String soundName, Context context) {
        Uri sound = null;
        if (soundName != null) {
            int uriId = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
            AppLogger.debug("Sound file" + soundName + " Uri:" + sound);
            if (uriId == 0)
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            else
                sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + uriId);
        }
        return sound;
    }


    /**
     * Downloads an archive to a file path, then unzips it into extractDir. Subclasses receive
     * onZipExtracted on success and onZipExtractFailed on a download error.
     */
    private static abstract class ZipDownloadTask extends DownloadTask implements DownloadListener {
        private final String extractDir;

        public ZipDownloadTask(String url, String filePath, String assetDir, String actId, String actImageName) {
            super(url, filePath);
            extractDir = assetDir;
            // The task is its own listener, so the DownloadTask callbacks below drive the
            // extraction.
            setListener(this);
        }

        public abstract void onZipExtracted();

        public abstract void onZipExtractFailed();

        @Override
        public void onDownloadStarted(String downloadId, boolean isChunkEnabled) {
            AppLogger.debug("onDownloadStarted");
        }

        @Override
        public void onDownloadProgress(String downloadId, int downloadedBytes, int fileSize) {
            AppLogger.debug("onDownloadProgress: downloaded=" + downloadedBytes + " contentLen=" + fileSize);
        }

        @Override
        public void onDownloadCompleted(String downloadId, String filePath) {
            AppLogger.debug("onDownloadCompleted");
            try {
                ZipUtils.unzip(new ZipInputStream(
                        new FileInputStream(filePath)), extractDir);
                File file = new File(filePath);
                file.delete();
                onZipExtracted();
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppLogger.debug("ZipDownloaderTask completed");
        }

        @Override
        public void onDownloadError(Exception ex) {
            // Only download errors reach onZipExtractFailed. Unzip failures are handled in
            // onDownloadCompleted instead.
            AppLogger.debug("onDownload onError =" + ex.getLocalizedMessage());
            onZipExtractFailed();
        }
    }
}
