/*
 * Gives callers a typed handle on the my_stickers_horizontal_panel_item layout. Public final
 * fields hold the nine views found in it, and a bindable MySticker value feeds the layout's
 * expressions. Each inflate and bind method ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, so the object returned is a concrete subclass that
 * implements setMySticker. Callers inflate or bind once and then set a sticker; the subclass turns
 * that into view updates on its next rebind.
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
 * Abstract so that the subclass supplies setMySticker and the rebind logic, while this type
 * exposes only the views and the factory methods.
 */
public abstract class MyStickersHorizontalPanelItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final CustomFontTextview duplicateCount;

  @NonNull
  public final View heightView;

  @NonNull
  public final CardView imageCardview;

  @NonNull
  public final CustomFontTextview isStickerGluedIcon;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ImageView stickerImageView;

  @NonNull
  public final CustomFontTextview stickerNumber;

  @NonNull
  public final ImageView ungluedStar;

  /**
   * Bindable backing field, read by getMySticker and by the subclass while it rebinds; it stays
   * null until setMySticker is called.
   */
  @Bindable
  protected MySticker mMySticker;

  /**
   * Receives views already resolved from the inflated hierarchy and only stores them; the base
   * constructor keeps the component, the root and the count of observed local fields.
   */
  protected MyStickersHorizontalPanelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout albumCl, CustomFontTextview duplicateCount,
      View heightView, CardView imageCardview, CustomFontTextview isStickerGluedIcon,
      ImageView shadowImage, ImageView stickerImageView, CustomFontTextview stickerNumber,
      ImageView ungluedStar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.duplicateCount = duplicateCount;
    this.heightView = heightView;
    this.imageCardview = imageCardview;
    this.isStickerGluedIcon = isStickerGluedIcon;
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
  public static MyStickersHorizontalPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but it passes the process-wide default binding component so
    // callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersHorizontalPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyStickersHorizontalPanelItemBinding>inflateInternal(inflater, R.layout.my_stickers_horizontal_panel_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyStickersHorizontalPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersHorizontalPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and no parent layout params are
    // applied; the caller must add the view itself.
    return ViewDataBinding.<MyStickersHorizontalPanelItemBinding>inflateInternal(inflater, R.layout.my_stickers_horizontal_panel_item, null, false, component);
  }

  public static MyStickersHorizontalPanelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyStickersHorizontalPanelItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout; a view from another layout maps to a
    // different binding type.
    return (MyStickersHorizontalPanelItemBinding)bind(component, view, R.layout.my_stickers_horizontal_panel_item);
  }
}
