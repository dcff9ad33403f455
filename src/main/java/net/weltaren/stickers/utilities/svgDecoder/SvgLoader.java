package net.weltaren.stickers.utilities.svgDecoder;

import android.app.Activity;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/**
 * Entry point for SVG loading: with() gives a loader bound to one Activity, kept only by its
 * caller, so the process-wide instance never holds an Activity.
 */
public class SvgLoader {

  private static SvgLoader instances;
  private SvgParser svgParser;
  private Activity activity;

  /**
   * Lazily creates the single instance; not synchronized, so first calls are expected on one
   * thread.
   */
  public static SvgLoader pluck() {
    if (null == instances) {
      instances = new SvgLoader();
    }
    return instances;
  }

  /**
   * Gives a new loader with its own parser, so callers must call with() before load(), close() or
   * getRequestBuilder(), or those throw on a null parser.
   */
  public SvgLoader with(Activity activity) {
    SvgLoader loader = new SvgLoader();
    loader.activity = activity;
    loader.svgParser = new SvgParser(activity);
    // Returns the bound loader, so calls can be chained after pluck().
    return loader;
  }

  public void close() {
    svgParser.clearCache();
  }

  public SvgLoader load(String url, ImageView imageView) {
    svgParser.loadImage(Uri.parse(url), imageView);
    return this;
  }

  public RequestBuilder<PictureDrawable> getRequestBuilder() {
    return svgParser.getRequestBuilder();
  }
}
