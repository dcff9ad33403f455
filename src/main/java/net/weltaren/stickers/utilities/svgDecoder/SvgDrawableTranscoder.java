package net.weltaren.stickers.utilities.svgDecoder;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Glide transcoder that turns a decoded SVG into a drawable the image view can show directly.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

  /**
   * Transcodes {@link SVG} to {@link PictureDrawable}.
   */
  @Override
  public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
    // Get original SVG
    SVG svg = toTranscode.get();

    // Render the SVG into a Picture
    Picture picture = svg.renderToPicture();

    // Wrap our picture in a Drawable
    PictureDrawable pictureDrawable = new PictureDrawable(picture);

    // SimpleResource does not recycle anything when Glide releases it; the Picture lives as long
    // as the drawable.
    return new SimpleResource<>(pictureDrawable);
  }
}
