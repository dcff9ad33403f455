package com.quadavan.activity.ratings.views;

/**
 * Told when the user has rated the app.
 */
public interface RatingsListener {

    /**
     * @param isOpenStores whether the user chose to rate the app in the store
     */
    void onRated(boolean isOpenStores);
}
