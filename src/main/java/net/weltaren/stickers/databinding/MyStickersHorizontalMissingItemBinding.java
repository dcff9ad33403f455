/*
 * Declares the views and the sticker variable of the horizontal missing-sticker item layout, along
 * with static helpers that inflate it or bind to a view already inflated from it. The constructor
 * only stores the nine views a subclass hands over. setMySticker is abstract, and the subclass of
 * this layout puts the sticker's price and slot into countTv and stickerNumber. inflate and bind
 * return that subclass, which the data binding library finds by the layout id.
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

public abstract class MyStickersHorizontalMissingItemBinding extends ViewDataBinding {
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

  @NonNull
  public final View view;

  /**
   * The sticker set last through setMySticker. getMySticker returns it, and the subclass reads it
   * when it binds.
   */
  @Bindable
  protected MySticker mMySticker;

  protected MyStickersHorizontalMissingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout albumCl, ImageView coinsIv, CustomFontTextview countTv,
      CardView imageCardview, ImageView shadowImage, ImageView stickerImageView,
      CustomFontTextview stickerNumber, CustomFontTextview totalBalTv, View view) {
    // The subclass in this package passes 0 here, because it observes no fields.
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
   * Implementations store the sticker and request a rebind; the texts change only when that rebind
   * runs.
   */
  public abstract void setMySticker(@Nullable MySticker mySticker);

  @Nullable
  public MySticker getMySticker() {
    return mMySticker;
  }

  @NonNull
  public static MyStickersHorizontalMissingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersHorizontalMissingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the missing-sticker layout and returns the binding the data binding library makes
    // for it. When attachToRoot is false, root is used only for layout parameters.
    return ViewDataBinding.<MyStickersHorizontalMissingItemBinding>inflateInternal(inflater, R.layout.my_stickers_horizontal_missing_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyStickersHorizontalMissingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersHorizontalMissingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyStickersHorizontalMissingItemBinding>inflateInternal(inflater, R.layout.my_stickers_horizontal_missing_item, null, false, component);
  }

  @NonNull
  public static MyStickersHorizontalMissingItemBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersHorizontalMissingItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout. The data binding library rejects a
    // view from any other layout.
    return (MyStickersHorizontalMissingItemBinding)bind(component, view, R.layout.my_stickers_horizontal_missing_item);
  }
}
