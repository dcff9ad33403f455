/*
 * Configures Glide for the application. Options and components first go to the base module, then
 * an SVG decoding path is added, and a custom factory decides the type of every request manager.
 * Glide reads the manifest, exclusion and factory hooks while it initializes, so their answers
 * hold for as long as the app runs.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import net.weltaren.stickers.GlideRequests;

/**
 * The application's Glide module. Glide looks this class up by name, through reflection and its
 * Context constructor, when it is first used.
 *
 * Its request-manager factory makes every request manager a
 * {@link net.weltaren.stickers.GlideRequests}, which GlideApp.with relies on. The application
 * adds no components or options of its own, and declares no modules in its manifest, so manifest
 * parsing is off and no library modules are excluded.
 */
@SuppressWarnings("deprecation")
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  /**
   * Glide calls this constructor with the application context; the module keeps no state, so
   * the context is not used.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    super.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    // The base hook runs before the SVG entries are added. The two entries chain: the decoder
    // turns an InputStream into an SVG, and the transcoder turns that SVG into a PictureDrawable.
    // A request for a PictureDrawable from a stream therefore resolves through both.
    super.registerComponents(context, glide, registry);
    // SVG images (SvgLoader, SvgHelper): decoded with AndroidSVG, drawn as PictureDrawables.
    registry.register(com.caverock.androidsvg.SVG.class, android.graphics.drawable.PictureDrawable.class,
            new net.weltaren.stickers.utilities.svgDecoder.SvgDrawableTranscoder())
        .append(java.io.InputStream.class, com.caverock.androidsvg.SVG.class,
            new net.weltaren.stickers.utilities.svgDecoder.SvgDecoder());
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Returning false makes Glide skip scanning the manifest for module entries, so this generated
    // module is the only configuration it applies.
    return false;
  }

  @Override
  @NonNull
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set leaves out no module.
    return Collections.emptySet();
  }

  @Override
  @Nullable
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Each call returns a new factory. Glide supplies the lifecycle that starts, stops and clears
    // a manager's requests, and the tree node used to find child managers. Both are passed
    // unchanged into each GlideRequests that build makes.
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
      }
    };
  }
}
