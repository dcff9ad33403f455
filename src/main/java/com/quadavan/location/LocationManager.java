/*
 * Turns a latitude and longitude into the stored user location and sends it on, all on a new
 * thread for each call. updateLocation starts the thread. That thread asks lookUp for place names,
 * builds and stores the string, records a location event with the SDK instance, and finally calls
 * the upload, whose failure is only logged.
 */
package com.quadavan.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.quadavan.QuadaVan;
import com.quadavan.UserInfoManager;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.PreferenceStore;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Takes a position for the user: it is stored as "USER_Location"
 * ("latitude;longitude;city;state;country", the place names from the geocoder when it has them),
 * recorded as a location event and uploaded with the user information.
 */
public class LocationManager {

    private final Context context;

    public LocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns at once; the place lookup and the upload run on a background thread.
     */
    public void updateLocation(final double latitude, final double longitude) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A place name stays empty when there is no address or that field is missing. For
                // example, 12.5 and 77.25 with no address store "12.5;77.25;;;".
                String city = "";
                String state = "";
                String country = "";
                Address address = lookUp(latitude, longitude);
                if (address != null) {
                    city = address.getLocality() != null ? address.getLocality() : "";
                    state = address.getAdminArea() != null ? address.getAdminArea() : "";
                    country = address.getCountryName() != null ? address.getCountryName() : "";
                }
                String location = latitude + ";" + longitude + ";" + city + ";" + state + ";" + country;
                PreferenceStore.getInstance(context).putString("USER_Location", location);
                BKUtilLogger.showDebugLog("bk_test", "location updated: " + location);

                // The event and the upload run only after the string is stored, so the stored
                // value already holds this call's position.
                QuadaVan.getBKInstance().createLocationEvent(latitude, longitude);
                try {
                    new UserInfoManager(context).uploadLocation();
                } catch (Exception e) {
                    BKUtilLogger.showErrorLog("bk_test", "Location upload failed", e);
                }
            }
        }, "bk-location").start();
    }

    /**
     * Returns null, which leaves the names empty, in three cases: the device has no geocoder
     * backend, nothing is found, or the lookup throws. Only the first match is asked for.
     */
    @SuppressWarnings("deprecation")
    private Address lookUp(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            // The geocoder call blocks on I/O, which is why it only runs on the background thread.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException | RuntimeException e) {
            BKUtilLogger.showErrorLog("bk_test", "Geocoder failed", e);
        }
        return null;
    }
}
