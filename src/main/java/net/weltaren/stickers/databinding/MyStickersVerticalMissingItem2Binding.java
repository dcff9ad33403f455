/*
 * Holds the views of the my_stickers_vertical_missing_item2 layout and the current MySticker for a
 * concrete binding to fill. The inflate overloads inflate that layout, either into a parent or
 * standalone, and the bind overloads wrap a view already inflated from it; overloads without a
 * component pass DataBindingUtil's default. Every view field is assigned once in the constructor
 * and never changes.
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

public abstract class MyStickersVerticalMissingItem2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final ImageView coinsIv;

  @NonNull
  public final CustomFontTextview countTv;

  @NonNull
  public final CardView imageCardview;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ImageView stickerImageView;

  @NonNull
  public final CustomFontTextview stickerNumber;

  @NonNull
  public final CustomFontTextview totalBalTv;

  /**
   * Typed as a plain View, so this field exposes no widget-specific API; it is one of the nine
   * views the subclass passes in.
   */
  @NonNull
  public final View view;

  /**
   * Set by the subclass's setMySticker and returned as is by getMySticker; may be null.
   */
  @Bindable
  protected MySticker mMySticker;

  /**
   * Subclasses must pass views in this exact order; _localFieldCount tells ViewDataBinding how
   * many observable fields to track.
   */
  protected MyStickersVerticalMissingItem2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout albumCl, ImageView coinsIv, CustomFontTextview countTv,
      CardView imageCardview, ImageView shadowImage, ImageView stickerImageView,
      CustomFontTextview stickerNumber, CustomFontTextview totalBalTv, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.coinsIv = coinsIv;
    this.countTv = countTv;
    this.imageCardview = imageCardview;
    this.shadowImage = shadowImage;
    this.stickerImageView = stickerImageView;
    this.stickerNumber = stickerNumber;
    this.totalBalTv = totalBalTv;
    this.view = view;
  }

  /**
   * The shown implementation copies the sticker's price into countTv and its slot into
   * stickerNumber.
   */
  public abstract void setMySticker(@Nullable MySticker mySticker);

  @Nullable
  public MySticker getMySticker() {
    return mMySticker;
  }

  @NonNull
  public static MyStickersVerticalMissingItem2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tile to root at once; false only uses root for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalMissingItem2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyStickersVerticalMissingItem2Binding>inflateInternal(inflater, R.layout.my_stickers_vertical_missing_item2, root, attachToRoot, component);
  }

  @NonNull
  public static MyStickersVerticalMissingItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalMissingItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so layout params on the layout's root element are ignored until the tile is added
    // to a container.
    return ViewDataBinding.<MyStickersVerticalMissingItem2Binding>inflateInternal(inflater, R.layout.my_stickers_vertical_missing_item2, null, false, component);
  }

  @NonNull
  public static MyStickersVerticalMissingItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalMissingItem2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from my_stickers_vertical_missing_item2 and casts the binding found
    // or created for it.
    return (MyStickersVerticalMissingItem2Binding)bind(component, view, R.layout.my_stickers_vertical_missing_item2);
  }
}
