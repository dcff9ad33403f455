/*
 * Runtime permission helper shared as one instance. grantPermission splits the requested
 * permissions into those already granted and those missing, then either answers at once or
 * registers a one-shot launcher with the activity's result registry and launches the system
 * request for the missing ones. The launcher's callback unregisters it, sorts each missing
 * permission into granted, denied or denied for good, and passes the combined map to the caller's
 * callback. launchAppSettingsWithResult covers permissions denied for good.
 */
package net.weltaren.stickers.utilities.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Asks for runtime permissions and reports every requested permission to a {@link Callback} as 1
 * (granted), 0 (denied) or -1 (denied with "don't ask again", so only the app settings can grant
 * it). The request goes through the activity's result registry, so the activity needs no
 * onRequestPermissionsResult of its own.
 *
 * <p>Written in Java so that callbacks may declare the result map with either nullability.
 */
public final class PermissionUtils {

  private static final int GRANTED = 1;
  private static final int DENIED = 0;
  private static final int DENIED_FOREVER = -1;

  /**
   * Built once when the class loads; every caller shares it and its request counter.
   */
  private static final PermissionUtils INSTANCE = new PermissionUtils();

  /** Each request registers under its own key, so overlapping requests do not collide. */
  private final AtomicInteger nextRequestKey = new AtomicInteger();

  private PermissionUtils() {
  }

  public static PermissionUtils getInstance() {
    return INSTANCE;
  }

  /**
   * Requests the permissions not yet granted, then calls {@code callback} once with a result for
   * each of {@code permissions}. When all are already granted it is called at once. An activity
   * that is not a ComponentActivity cannot show the request, so its missing permissions are
   * reported as denied.
   */
  public void grantPermission(Activity activity, String[] permissions, Callback callback) {
    // The map is filled in two passes, granted permissions now and missing ones when the result
    // arrives, so every requested permission ends with one entry; a permission listed twice still
    // gets only one.
    HashMap<String, Integer> result = new HashMap<>();
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
        result.put(permission, GRANTED);
      } else {
        missing.add(permission);
      }
    }
    // An empty permissions array also ends here and reports an empty map.
    if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
      for (String permission : missing) {
        result.put(permission, DENIED);
      }
      callback.onFinish(result);
      return;
    }

    // The lambda must unregister the launcher, which exists only after register returns; the
    // AtomicReference is a holder the lambda can capture and that is filled in afterwards.
    AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
    launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
        "PermissionUtils#" + nextRequestKey.getAndIncrement(),
        new ActivityResultContracts.RequestMultiplePermissions(),
        grants -> {
          // Unregistering first frees this request's key, so the one-shot launcher does not stay
          // in the registry after its answer.
          launcher.get().unregister();
          for (String permission : missing) {
            if (Boolean.TRUE.equals(grants.get(permission))) {
              result.put(permission, GRANTED);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
              result.put(permission, DENIED);
            } else {
              // No rationale after a denial means the system will not ask again.
              result.put(permission, DENIED_FOREVER);
            }
          }
          callback.onFinish(result);
        }));
    // Launching must come after set, because the result callback reads the launcher through the
    // reference.
    launcher.get().launch(missing.toArray(new String[0]));
  }

  /**
   * Opens this app's page in the system settings, where denied permissions can be granted. The
   * activity gets {@code requestCode} back in onActivityResult when the user returns.
   */
  public static void launchAppSettingsWithResult(Activity activity, int requestCode) {
    // The package URI makes the settings screen open on this app's own page.
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", activity.getPackageName(), null));
    activity.startActivityForResult(intent, requestCode);
  }

  /** Receives the result of one {@link #grantPermission} call. */
  public interface Callback {
    /** {@code permissionsResult} maps each requested permission to 1, 0 or -1. */
    void onFinish(HashMap<String, Integer> permissionsResult);
  }
}
