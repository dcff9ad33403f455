package com.quadavan.callback;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the inbox messages stored on the device.
 */
public interface BKInboxAccessListener {

    /**
     * @param messages one map per message, with its "name" and its "activities"
     */
    void onMessagesAvailable(List<HashMap<String, Object>> messages);
}
