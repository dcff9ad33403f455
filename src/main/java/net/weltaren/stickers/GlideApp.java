/*
 * Gives the app one place to reach Glide. Each static call is forwarded to the matching Glide
 * method, and the request managers it returns are narrowed to GlideRequests. The init and tearDown
 * methods replace or clear the single instance Glide keeps for the process, so later with calls
 * see the new setup.
 */
package net.weltaren.stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * The entry point for loading images in the application: the same static methods as
 * {@link Glide}, with the request managers typed as {@link GlideRequests}, so requests are
 * {@link GlideRequest} builders that take {@link GlideOptions}.
 *
 * The managers are GlideRequests because com.bumptech.glide.GeneratedAppGlideModuleImpl supplies
 * the factory that Glide builds them with.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * The directory for Glide's disk cache, under the application's cache directory, or null when
   * there is no cache directory.
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * The named cache directory under the application's cache directory, or null when there is no
   * cache directory.
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * The process-wide Glide instance, created on first use.
   */
  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * Replaces the Glide instance; only for tests.
   */
  @Deprecated
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  /**
   * Sets up Glide with the given builder; only for tests.
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * Clears the Glide instance and releases its resources; only for tests.
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.tearDown();
  }

  /**
   * A manager for requests that live as long as the given context: the application's for an
   * application context, an activity's or fragment's otherwise.
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // Each cast throws ClassCastException if Glide returns a manager not built by the factory the
    // class comment names.
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    // Overload resolution picks the most specific parameter type, so a FragmentActivity argument
    // goes to the next method, not this one.
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    // The androidx Fragment must already be attached to an activity when this is called.
    return (GlideRequests) Glide.with(fragment);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    // This takes the platform android.app.Fragment, a separate class from the androidx Fragment
    // above.
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * A manager for requests tied to the fragment or activity that holds the view.
   */
  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // The view is used only to find its host; when no host activity is found, the request falls
    // back to the application's lifetime.
    return (GlideRequests) Glide.with(view);
  }
}
