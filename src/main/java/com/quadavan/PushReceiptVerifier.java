/*
 * Checks, after a receipt response's notifications are shown, whether each of them is recorded in
 * storage. It collects the stored messageIds, reads the "bk" ID of each of the first count
 * response entries, and stops at the first ID not found, then uploads delivered pushes again with
 * isLocal true. With no stored rows, no upload is started.
 */
package com.quadavan;

import android.content.ContentValues;

import com.quadavan.database.DatabaseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PushReceiptVerifier implements DatabaseCallback {

    final PushReceiptCallback receiptCallback;
    final int count;
    final JSONArray array;

    PushReceiptVerifier(PushReceiptCallback receiptCallback, int count, JSONArray array) {
        this.receiptCallback = receiptCallback;
        this.count = count;
        this.array = array;
    }

    @Override
    public void onResult(ArrayList<ContentValues> results, byte action, int result) {
        boolean isUploadAgain = false;
        if (results != null && !results.isEmpty()) {
            ArrayList<String> messageIds = new ArrayList<>();
            for (ContentValues contentValues : results) {
                messageIds.add(contentValues.get("messageIds").toString());
            }
            for (int i = 0; i < count; i++) {
                try {
                    JSONObject jsonObject = new JSONObject(array.getString(i));
                    String msgId = jsonObject.getString("bk");
                    // An entry that fails to parse is printed and skipped, so it never triggers a
                    // re-upload.
                    if (!messageIds.contains(msgId)) {
                        isUploadAgain = true;
                    }
                    if (isUploadAgain) break;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (isUploadAgain) {
            receiptCallback.authManager.uploadDeliveredPushes(receiptCallback.context, true);
        }
    }
}
