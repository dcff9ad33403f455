package com.quadavan.callback;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the badges stored on the device.
 */
public interface BKBadgeAccessListener {

    /**
     * @param badges badge maps grouped by their state
     */
    void onBadgesAvailable(HashMap<String, List<HashMap<String, Object>>> badges);
}
