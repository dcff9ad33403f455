/*
 * Declares the view fields and sticker variable for the my_stickers_vertical_item layout, plus the
 * static entry points that create a binding for it. The inflate overloads inflate that layout and
 * the bind overloads wrap an existing view; each overload without a component delegates to its
 * counterpart with DataBindingUtil's default component. A concrete subclass supplies setMySticker
 * and the bind logic, while this class holds views that never change after construction and
 * exposes the current sticker through getMySticker.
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

public abstract class MyStickersVerticalItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final CustomFontTextview duplicateCount;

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

  @Bindable
  protected MySticker mMySticker;

  /**
   * The parameter order is the contract with subclasses, which pass views cast from their mapped
   * array in exactly this order.
   */
  protected MyStickersVerticalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumCl, CustomFontTextview duplicateCount, CardView imageCardview,
      CustomFontTextview isStickerGluedIcon, ImageView shadowImage, ImageView stickerImageView,
      CustomFontTextview stickerNumber, ImageView ungluedStar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.duplicateCount = duplicateCount;
    this.imageCardview = imageCardview;
    this.isStickerGluedIcon = isStickerGluedIcon;
    this.shadowImage = shadowImage;
    this.stickerImageView = stickerImageView;
    this.stickerNumber = stickerNumber;
    this.ungluedStar = ungluedStar;
  }

  /**
   * The shown implementation stores the model and schedules a rebind; null is accepted and renders
   * default text.
   */
  public abstract void setMySticker(@Nullable MySticker mySticker);

  @Nullable
  public MySticker getMySticker() {
    return mMySticker;
  }

  @NonNull
  public static MyStickersVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tile is added to root; with false root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyStickersVerticalItemBinding>inflateInternal(inflater, R.layout.my_stickers_vertical_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyStickersVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root element are ignored until the
    // view is added to a container.
    return ViewDataBinding.<MyStickersVerticalItemBinding>inflateInternal(inflater, R.layout.my_stickers_vertical_item, null, false, component);
  }

  @NonNull
  public static MyStickersVerticalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from my_stickers_vertical_item and casts the binding found or
    // created for it.
    return (MyStickersVerticalItemBinding)bind(component, view, R.layout.my_stickers_vertical_item);
  }
}
