package com.quadavan.push;

import android.content.Context;
import android.os.Bundle;

/**
 * What the push code needs from the SDK core, which registers it in PushSettings.callbacks.
 */
public interface PushCallbacks {

    /**
     * The id of the current session's event, "" when there is none.
     */
    String getSessionEventId(Context context);

    /**
     * The small icon's background color the push payload asks for, or Integer.MIN_VALUE for none.
     */
    int getSmallIconBgColor(Bundle bundle);

    /**
     * Hands a push payload, or the extras of a tapped notification, to the SDK.
     */
    void handlePushNotification(Context applicationContext, Bundle extras);

    /**
     * The small icon resource the push payload asks for, or Integer.MIN_VALUE for none.
     */
    int getLollipopSmallIcon(Bundle bundle);
}
