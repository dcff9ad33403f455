package net.weltaren.stickers.utilities.svgDecoder;

import android.app.Activity;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/**
 * Process-wide holder for one SvgParser, bound to whichever Activity last called with().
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
   * Replaces the parser each call, so callers must call with() before load(), close() or
   * getRequestBuilder(), or those throw on a null parser.
   */
  public SvgLoader with(Activity activity) {
    this.activity = activity;
    svgParser = new SvgParser(activity);
    // Returns the shared instance, so calls can be chained after pluck().
    return instances;
  }

  public void close() {
    svgParser.clearCache();
  }

  public SvgLoader load(String url, ImageView imageView) {
    svgParser.loadImage(Uri.parse(url), imageView);
    return instances;
  }

  public RequestBuilder<PictureDrawable> getRequestBuilder() {
    return svgParser.getRequestBuilder();
  }
}
