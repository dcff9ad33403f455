/*
 * Glide request listener for PictureDrawable loads. It puts the target ImageView on a software
 * layer when an image arrives and removes that layer when loading fails, so a Picture-backed
 * drawable is drawn through a software canvas.
 */
package net.weltaren.stickers.utilities.svgDecoder;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter<T> implements RequestListener<PictureDrawable> {

  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
    // The target must be an ImageViewTarget, since any other Target makes this cast throw.
    ImageView view = ((ImageViewTarget<?>) target).getView();

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
    return false;
  }

  @Override
  public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
    ImageView view = ((ImageViewTarget<?>) target).getView();
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    // Returning false leaves it to Glide to set the drawable on the view.
    return false;
  }
}
