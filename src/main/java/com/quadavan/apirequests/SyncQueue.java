/*
 * Sends user-info updates one request at a time. Before sending, it merges neighbouring queued
 * entries that share a group key into a single request. enqueue and processQueue are synchronized
 * on the class, and a busy flag marks a request in flight. The response callback passes success
 * (result code 0), the merged ContentValues and the raw JSON to the entry's callback, then clears
 * busy and starts the next entry. resetBusy lets a caller clear the flag; the queue then resumes
 * at the next enqueue.
 */
package com.quadavan.apirequests;

import android.content.ContentValues;
import android.content.Context;

import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.NetworkRequest;
import com.quadavan.networking.ResponseCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncQueue {

    /**
     * Called once per sent request, and only with the callback of the entry that survived merging;
     * callbacks of entries folded into it are never called.
     */
    public interface SyncCallback {
        void onResult(boolean success, ArrayList<ContentValues> values, String json);
    }

    private static class SyncEntry {
        final String groupKey;
        /**
         * Not final because mergeEntries rewrites it with the merged JSON array.
         */
        String payload;
        final SyncCallback callback;
        private final ArrayList<ContentValues> values;
        final WeakReference<Context> contextRef;

        public SyncEntry(String groupKey, String payload, SyncCallback callback, ArrayList<ContentValues> values, WeakReference<Context> contextRef) {
            this.groupKey = groupKey;
            this.payload = payload;
            this.callback = callback;
            this.values = values;
            this.contextRef = contextRef;
        }
    }

    private static final List<SyncEntry> queue = new ArrayList<>();
    private static boolean busy = false;

    private static synchronized void processQueue() {
        if (busy) return;
        if (queue.size() > 0) {
            busy = true;
            SyncEntry entry = queue.remove(0);
            // Only entries at the head of the queue are merged, so queue [A, A, B, A] sends A+A,
            // then B, then A.
            while (queue.size() > 0 && queue.get(0).groupKey.equals(entry.groupKey)) {
                mergeEntries(queue.remove(0), entry);
            }
            final Context context = entry.contextRef.get();
            // The merged entry is dropped with no request and no callback.
            if (context == null) {
                busy = false;
                processQueue();
                return;
            }
            NetworkRequest request = new ApiRequests(context).updateUserInfo(entry.payload, entry.groupKey);
            NetworkClient.execute(request, new ResponseCallback() {
                @Override
                public void onResponse(int status, String message, int resultCode, Object obj, String json) {
                    boolean success = (resultCode == 0);
                    entry.callback.onResult(success, entry.values, json);
                    busy = false;
                    processQueue();
                }
            });
        }
    }

    public static synchronized void resetBusy() {
        busy = false;
    }

    public static synchronized void enqueue(String payload, String groupKey, Context context, ArrayList<ContentValues> values, SyncCallback callback) {
        queue.add(new SyncEntry(groupKey, payload, callback, values, new WeakReference<>(context)));
        processQueue();
    }

    // Folds a queued entry of the same group into the one about to be sent.
    private static void mergeEntries(SyncEntry from, SyncEntry to) {
        // Payload items are JSON objects keyed by "k" with a timestamp "t". Each incoming item
        // replaces the item with the same key only when its "t" is strictly greater; otherwise
        // that item is kept. Items with a new key are appended. Example: to [{k:a,t:5}] and from
        // [{k:a,t:7},{k:b,t:1}] give [{k:a,t:7},{k:b,t:1}].
        try {
            JSONArray fromArray = new JSONArray(from.payload);
            JSONArray toArray = new JSONArray(to.payload);

            int flen = fromArray.length();
            for (int x = 0; x < flen; x++) {
                JSONObject fObj = fromArray.optJSONObject(x);
                String k = fObj.optString("k");
                long fvts = fObj.optLong("t");
                // Re-read for each incoming item, so an item appended earlier in this loop can be
                // matched by a later one with the same key.
                int tlen = toArray.length();
                boolean added = false;
                for (int y = 0; y < tlen; y++) {
                    JSONObject tObj = toArray.optJSONObject(y);
                    String tk = tObj.optString("k");
                    added = tk.equals(k);
                    if (added) {
                        long tvts = tObj.optLong("t");
                        if (fvts > tvts) {
                            toArray.put(y, fObj);
                        }
                        break;
                    }
                }
                if (!added) {
                    toArray.put(fObj);
                }
            }
            to.payload = toArray.toString();

            // Each incoming value replaces the first entry with the same fieldKey and fieldType
            // and an older updatedTime. Any value that replaces nothing is appended.
            for (ContentValues fromVal : from.values) {
                String fk = fromVal.getAsString("fieldKey");
                int ft = fromVal.getAsInteger("fieldType");
                long fv = fromVal.getAsLong("updatedTime");

                boolean added = false;
                for (int x = 0; x < to.values.size(); x++) {
                    ContentValues toVal = to.values.get(x);
                    String tfk = toVal.getAsString("fieldKey");
                    int tft = toVal.getAsInteger("fieldType");
                    long tfv = toVal.getAsLong("updatedTime");

                    if (fk.equals(tfk) && ft == tft && fv > tfv) {
                        to.values.set(x, fromVal);
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    to.values.add(fromVal);
                }
            }

        } catch (JSONException e) {
            // A payload that fails to parse leaves to.payload unchanged and skips the
            // ContentValues merge, yet the from entry has already left the queue.
            e.printStackTrace();

        }
    }
}
