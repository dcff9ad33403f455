/*
 * Typed view handle for the horizontal swap-sticker item layout. It exposes the duplicate-count
 * text, height view, image card, constraint root, sticker image, slot-number text and top space as
 * final fields, plus one bindable sticker. The static inflate and bind methods find those views
 * and return the concrete subclass, which implements setMySticker and fills the duplicate count
 * from it; getMySticker returns the shared mMySticker field.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class SwapStickerHorizontalItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview duplicateCount;

  @NonNull
  public final View heightView;

  @NonNull
  public final CardView imageCardview;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final CustomFontTextview stickerSlotNumber;

  @NonNull
  public final Space topSpace;

  /**
   * Set through the subclass's setMySticker, which also marks the binding dirty; null until then,
   * and a null sticker still binds as a count of 0.
   */
  @Bindable
  protected MySticker mMySticker;

  /**
   * The subclass passes each view already cast from its bindings array, so the order of these
   * parameters must match the slots it reads.
   */
  protected SwapStickerHorizontalItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextview duplicateCount, View heightView,
      CardView imageCardview, ConstraintLayout rootCl, ImageView stickerImage,
      CustomFontTextview stickerSlotNumber, Space topSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duplicateCount = duplicateCount;
    this.heightView = heightView;
    this.imageCardview = imageCardview;
    this.rootCl = rootCl;
    this.stickerImage = stickerImage;
    this.stickerSlotNumber = stickerSlotNumber;
    this.topSpace = topSpace;
  }

  public abstract void setMySticker(@Nullable MySticker mySticker);

  @Nullable
  public MySticker getMySticker() {
    return mMySticker;
  }

  @NonNull
  public static SwapStickerHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; attachToRoot true also adds the inflated root
    // to root, false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapStickerHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SwapStickerHorizontalItemBinding>inflateInternal(inflater, R.layout.swap_sticker_horizontal_item, root, attachToRoot, component);
  }

  @NonNull
  public static SwapStickerHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapStickerHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent container, so no layout params are applied to the root until a
    // caller attaches it.
    return ViewDataBinding.<SwapStickerHorizontalItemBinding>inflateInternal(inflater, R.layout.swap_sticker_horizontal_item, null, false, component);
  }

  public static SwapStickerHorizontalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwapStickerHorizontalItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of this layout; the cast relies on the binding found or created for
    // that view being this type.
    return (SwapStickerHorizontalItemBinding)bind(component, view, R.layout.swap_sticker_horizontal_item);
  }
}
