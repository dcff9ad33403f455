/*
 * Builds one Glide request builder for an activity, typed to PictureDrawable and carrying an
 * SvgSoftwareLayerSetter listener, and reuses it for every load.
 */
package net.weltaren.stickers.utilities.svgDecoder;

import android.app.Activity;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads SVG images into image views through Glide: the SVG is decoded by SvgDecoder and drawn by
 * SvgDrawableTranscoder, with SvgSoftwareLayerSetter switching the view to a software layer.
 */
public class SvgParser {

  private final Activity activity;
  private final RequestBuilder<PictureDrawable> requestBuilder;

  public SvgParser(Activity activity) {
    this.activity = activity;
    // Glide.with(activity) ties these requests to the activity's lifecycle.
    requestBuilder = Glide.with(activity).as(PictureDrawable.class).listener(new SvgSoftwareLayerSetter<>());
  }

  public void loadImage(Uri uri, ImageView imageView) {
    requestBuilder.load(uri).into(imageView);
  }

  public void clearCache() {
    // clearMemory empties Glide's whole memory cache, not only the images this parser loaded, and
    // Glide requires it on the main thread.
    Glide.get(activity).clearMemory();
  }

  /**
   * Callers share the same builder, with the listener already attached.
   */
  public RequestBuilder<PictureDrawable> getRequestBuilder() {
    return requestBuilder;
  }
}
