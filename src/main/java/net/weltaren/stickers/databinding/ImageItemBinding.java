/*
 * Gives typed access to the six views of the image_item layout and to one bound NeedData value.
 * The views are a portrait and a landscape card, each with its own image, plus two text views. An
 * instance comes from an inflate overload, which inflates R.layout.image_item, or from bind, which
 * wraps a view already built from that layout. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent(). Pushing data happens through setData, whose body a
 * subclass supplies.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.store.model.NeedData;
import net.weltaren.stickers.utilities.helper.customviews.AntiAliasedCardView;
import net.weltaren.stickers.utilities.helper.customviews.AntiAliasedImageView;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class ImageItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview duplicateCount;

  @NonNull
  public final AntiAliasedCardView imageCardview;

  @NonNull
  public final AntiAliasedCardView landscapeImageCardview;

  @NonNull
  public final AntiAliasedImageView landscapeStickerImage;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final CustomFontTextview stickerNumber;

  /**
   * Holds the NeedData last passed to setData, and getData returns it unchanged. It is null before
   * the first set.
   */
  @Bindable
  protected NeedData mData;

  /**
   * The view arguments arrive already resolved from the inflated tree, and each is stored in the
   * field of the same name. Because five share just two types, a caller that swaps two of them
   * still compiles but wires the wrong views.
   */
  protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview duplicateCount, AntiAliasedCardView imageCardview,
      AntiAliasedCardView landscapeImageCardview, AntiAliasedImageView landscapeStickerImage,
      ImageView stickerImage, CustomFontTextview stickerNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duplicateCount = duplicateCount;
    this.imageCardview = imageCardview;
    this.landscapeImageCardview = landscapeImageCardview;
    this.landscapeStickerImage = landscapeStickerImage;
    this.stickerImage = stickerImage;
    this.stickerNumber = stickerNumber;
  }

  public abstract void setData(@Nullable NeedData data);

  @Nullable
  public NeedData getData() {
    return mData;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params and the new tree comes back
   * unattached. With true, the tree is also added to root.
   */
  @NonNull
  @Deprecated
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageItemBinding>inflateInternal(inflater, R.layout.image_item, root, attachToRoot, component);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageItemBinding>inflateInternal(inflater, R.layout.image_item, null, false, component);
  }

  public static ImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind creates the binding class registered for R.layout.image_item
    // over the given view. The cast relies on that layout mapping to this type.
    return (ImageItemBinding)bind(component, view, R.layout.image_item);
  }
}
