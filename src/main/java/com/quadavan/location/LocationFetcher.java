/*
 * Reads the position once through the platform location service and hands the first usable fix to
 * LocationManager. The constructor calls fetch right away. fetch first checks for a location
 * service and a permission, then delivers the newest last known fix among the enabled providers.
 * Only when no provider has a fix does it ask for one update, which comes back through
 * onLocationChanged on the main thread. Both paths end in deliver.
 */
package com.quadavan.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.PreferenceStore;

import java.util.List;

/**
 * Finds the device's position once, as soon as it is created, and hands it to LocationManager.
 * The best last known fix is used; without one, a single update is requested. "Fetch_Location" is
 * stored as true once a position was handed over, so later starts don't fetch again. Without
 * location permission nothing happens.
 */
public class LocationFetcher implements android.location.LocationListener {

    private final Context context;
    private final android.location.LocationManager systemManager;

    public LocationFetcher(Context context) {
        // The application context is kept, so an Activity passed in is not held by this listener
        // while an update is pending.
        this.context = context.getApplicationContext();
        this.systemManager = (android.location.LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        fetch();
    }

    @SuppressWarnings("MissingPermission")
    private void fetch() {
        if (systemManager == null || !hasPermission()) {
            BKUtilLogger.showInfoLog("bk_test", "Location not fetched: no permission or no location service");
            return;
        }
        try {
            Location best = null;
            List<String> providers = systemManager.getProviders(true);
            for (String provider : providers) {
                Location location = systemManager.getLastKnownLocation(provider);
                // The newest fix wins by timestamp. For example, a network fix at time 1000 and a
                // GPS fix at time 2000 gives the GPS fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                deliver(best);
                return;
            }
            // The network provider is preferred when it is enabled, otherwise GPS. When neither is
            // enabled, no update is asked for and nothing is delivered.
            String provider = systemManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                    ? android.location.LocationManager.NETWORK_PROVIDER
                    : android.location.LocationManager.GPS_PROVIDER;
            if (systemManager.isProviderEnabled(provider)) {
                systemManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A permission revoked after the check, or a provider the device does not know, ends
            // the fetch here without a delivery.
            BKUtilLogger.showErrorLog("bk_test", "Location fetch failed", e);
        }
    }

    private boolean hasPermission() {
        // Either fine or coarse location is enough.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void deliver(Location location) {
        // The flag is written before the upload starts, so it stays true even when the lookup or
        // the upload later fails.
        PreferenceStore.getInstance(context).putBoolean("Fetch_Location", true);
        new LocationManager(context).updateLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onLocationChanged(Location location) {
        deliver(location);
    }
}
