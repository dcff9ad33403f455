/*
 * Sends delete-user requests for queued app user ids, one request at a time. enqueue appends an
 * entry and calls processQueue. The static busy flag holds back further sends until the response
 * callback clears it and pulls the next entry. Each request is built by ApiRequests.deleteUser,
 * and its "appuid" parameter is swapped for the queued id. Entries whose Context has been
 * collected are dropped without a request. On result code 0, BKEngine records the deletion with
 * the current UTC time.
 */
package com.quadavan.apirequests;

import android.content.Context;

import com.quadavan.BKEngine;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.NetworkParam;
import com.quadavan.networking.NetworkRequest;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.utils.DateUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppUidQueue {

    private static class AppUidEntry {
        final String appUid;
        final int eventType;
        /**
         * Held weakly so a queued entry does not keep the Context alive; a cleared reference makes
         * processQueue skip the entry.
         */
        final WeakReference<Context> contextRef;

        public AppUidEntry(String appUid, int eventType, WeakReference<Context> contextRef) {
            this.appUid = appUid;
            this.eventType = eventType;
            this.contextRef = contextRef;
        }
    }

    private static final List<AppUidEntry> queue = new ArrayList<>();
    /**
     * Set from the moment an entry is taken until its response callback runs; while it is set,
     * enqueue only appends.
     */
    private static boolean busy = false;

    private static void processQueue() {
        if (busy) return;
        if (queue.size() > 0) {
            busy = true;
            final AppUidEntry entry = queue.remove(0);
            final Context context = entry.contextRef.get();
            if (context == null) {
                busy = false;
                // Moves straight on to the next entry, so a run of dead contexts is drained in one
                // call.
                processQueue();
                return;
            }
            NetworkRequest request = new ApiRequests(context).deleteUser(entry.eventType);
            List<NetworkParam> params = request.getParams();
            // Send the queued user's id instead of the current one.
            for (int x = 0; x < params.size(); x++) {
                NetworkParam param = params.get(x);
                // The name match ignores case, and only the first match is removed; breaking right
                // after the removal avoids walking the shifted indexes.
                if (param.getName().equalsIgnoreCase("appuid")) {
                    params.remove(x);
                    break;
                }
            }
            // Added even when no existing "appuid" parameter was found.
            params.add(new NetworkParam("appuid", entry.appUid));
            NetworkClient.execute(request, new ResponseCallback() {
                @Override
                public void onResponse(int status, String message, int resultCode, Object obj, String json) {
                    boolean success = (resultCode == 0);
                    if (success) {
                        BKEngine bkEngine = BKEngine.getInstance();
                        bkEngine.updateDeleteUserData(context, entry.appUid, entry.eventType, 1, DateUtil.currentTimeUtc());
                    }
                    // Cleared whatever the result, so a failed deletion is not retried and the
                    // queue moves on.
                    busy = false;
                    processQueue();
                }
            });

        }
    }

    public static void enqueue(String appUid, int eventType, Context context) {
        queue.add(new AppUidEntry(appUid, eventType, new WeakReference<>(context)));
        processQueue();
    }

}
