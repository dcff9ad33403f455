/*
 * Holds typed references to the five views of the collector_sticker_horizontal_item layout, with
 * no bindable variable, and offers static factories that inflate that layout or attach to an
 * existing view of it. The overloads without a component argument pass DataBindingUtil's default
 * component on. The overloads with one give the layout id to ViewDataBinding's inflateInternal or
 * bind. The views come from a subclass through the constructor and are exposed as final fields.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class CollectorStickerHorizontalItemBinding extends ViewDataBinding {
  @NonNull
  public final View heightView;

  @NonNull
  public final CardView imageCardview;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final CustomFontTextview stickerNumber;

  /**
   * Stores each view as given. The subclass shown passes 0 as the local field count, because no
   * observable field is watched.
   */
  protected CollectorStickerHorizontalItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View heightView, CardView imageCardview, ConstraintLayout rootCl,
      ImageView stickerImage, CustomFontTextview stickerNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heightView = heightView;
    this.imageCardview = imageCardview;
    this.rootCl = rootCl;
    this.stickerImage = stickerImage;
    this.stickerNumber = stickerNumber;
  }

  /**
   * Uses the default component. When attachToRoot is true, the view is added to root.
   */
  @NonNull
  public static CollectorStickerHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.collector_sticker_horizontal_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CollectorStickerHorizontalItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates collector_sticker_horizontal_item under the given parent and returns its binding.
    return ViewDataBinding.<CollectorStickerHorizontalItemBinding>inflateInternal(inflater, R.layout.collector_sticker_horizontal_item, root, attachToRoot, component);
  }

  @NonNull
  public static CollectorStickerHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.collector_sticker_horizontal_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CollectorStickerHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false creates the view detached from any parent.
    return ViewDataBinding.<CollectorStickerHorizontalItemBinding>inflateInternal(inflater, R.layout.collector_sticker_horizontal_item, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  public static CollectorStickerHorizontalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CollectorStickerHorizontalItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding found or created for this layout to this type.
    return (CollectorStickerHorizontalItemBinding)bind(component, view, R.layout.collector_sticker_horizontal_item);
  }
}
