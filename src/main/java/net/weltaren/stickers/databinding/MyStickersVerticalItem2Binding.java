/*
 * Gives callers a typed handle on the my_stickers_vertical_item2 layout: nine views as public
 * final fields, one of them probabilitIv, plus a bindable MySticker. Each inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, so
 * the object returned is a subclass that implements setMySticker. After inflating or binding once,
 * callers assign a sticker and the subclass updates the views on its next rebind.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * Abstract so the subclass supplies the code that maps a sticker onto these views; this type holds
 * the views and the factory methods.
 */
public abstract class MyStickersVerticalItem2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final CustomFontTextview duplicateCount;

  @NonNull
  public final CardView imageCardview;

  @NonNull
  public final CustomFontTextview isStickerGluedIcon;

  @NonNull
  public final ImageView probabilitIv;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ImageView stickerImageView;

  @NonNull
  public final CustomFontTextview stickerNumber;

  @NonNull
  public final ImageView ungluedStar;

  /**
   * Bindable field behind getMySticker; it stays null until setMySticker assigns it.
   */
  @Bindable
  protected MySticker mMySticker;

  /**
   * Stores the views resolved from the inflated hierarchy; the component, root and observed local
   * field count go to ViewDataBinding.
   */
  protected MyStickersVerticalItem2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout albumCl, CustomFontTextview duplicateCount,
      CardView imageCardview, CustomFontTextview isStickerGluedIcon, ImageView probabilitIv,
      ImageView shadowImage, ImageView stickerImageView, CustomFontTextview stickerNumber,
      ImageView ungluedStar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.duplicateCount = duplicateCount;
    this.imageCardview = imageCardview;
    this.isStickerGluedIcon = isStickerGluedIcon;
    this.probabilitIv = probabilitIv;
    this.shadowImage = shadowImage;
    this.stickerImageView = stickerImageView;
    this.stickerNumber = stickerNumber;
    this.ungluedStar = ungluedStar;
  }

  public abstract void setMySticker(@Nullable MySticker mySticker);

  @Nullable
  public MySticker getMySticker() {
    return mMySticker;
  }

  @NonNull
  public static MyStickersVerticalItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so the deprecated overload is not needed at the call
    // site.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyStickersVerticalItem2Binding>inflateInternal(inflater, R.layout.my_stickers_vertical_item2, root, attachToRoot, component);
  }

  @NonNull
  public static MyStickersVerticalItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a container.
    return ViewDataBinding.<MyStickersVerticalItem2Binding>inflateInternal(inflater, R.layout.my_stickers_vertical_item2, null, false, component);
  }

  public static MyStickersVerticalItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyStickersVerticalItem2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Assumes view is the root of my_stickers_vertical_item2, since the result is cast to this
    // binding type.
    return (MyStickersVerticalItem2Binding)bind(component, view, R.layout.my_stickers_vertical_item2);
  }
}
