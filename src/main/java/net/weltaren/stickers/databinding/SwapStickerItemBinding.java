/*
 * Typed view handle for the swap-sticker grid item layout. It exposes the duplicate-count text,
 * anti-aliased image card, constraint root, anti-aliased sticker image, slot-number text and top
 * space as final fields, plus one bindable sticker. Inflate and bind find the views for the layout
 * and return the concrete subclass; setMySticker is implemented there and drives the duplicate
 * count, while getMySticker reads the shared mMySticker field.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker;
import net.weltaren.stickers.utilities.helper.customviews.AntiAliasedCardView;
import net.weltaren.stickers.utilities.helper.customviews.AntiAliasedImageView;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class SwapStickerItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview duplicateCount;

  @NonNull
  public final AntiAliasedCardView imageCardview;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final AntiAliasedImageView stickerImage;

  @NonNull
  public final CustomFontTextview stickerSlotNumber;

  @NonNull
  public final Space topSpace;

  /**
   * Written by the subclass's setMySticker, which also flags a rebind; null until set, and then
   * shown as a count of 0.
   */
  @Bindable
  protected MySticker mMySticker;

  /**
   * Each view comes already cast from the subclass's bindings array, so parameter order must match
   * the slots it reads.
   */
  protected SwapStickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview duplicateCount, AntiAliasedCardView imageCardview, ConstraintLayout rootCl,
      AntiAliasedImageView stickerImage, CustomFontTextview stickerSlotNumber, Space topSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duplicateCount = duplicateCount;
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
  public static SwapStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; with attachToRoot false the root container only
    // provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which view tree is inflated; the returned binding is the concrete
    // subclass for that layout.
    return ViewDataBinding.<SwapStickerItemBinding>inflateInternal(inflater, R.layout.swap_sticker_item, root, attachToRoot, component);
  }

  @NonNull
  public static SwapStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no container layout params until it is added to a view
    // group.
    return ViewDataBinding.<SwapStickerItemBinding>inflateInternal(inflater, R.layout.swap_sticker_item, null, false, component);
  }

  public static SwapStickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwapStickerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the cast assumes the binding for it was built from this
    // layout.
    return (SwapStickerItemBinding)bind(component, view, R.layout.swap_sticker_item);
  }
}
