/*
 * Gives callers a typed handle on the my_stickers_item layout: six views as public final fields
 * plus one bindable MySticker. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and returns the
 * subclass that implements setMySticker. Callers inflate once and then set a sticker to have the
 * subclass fill the views.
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
 * Abstract because setMySticker and the binding of views to the sticker belong to the subclass.
 */
public abstract class MyStickersItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final CustomFontTextview duplicateCount;

  @NonNull
  public final CardView imageCardview;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ImageView stickerImageView;

  @NonNull
  public final CustomFontTextview stickerNumber;

  /**
   * Holds the sticker last passed to setMySticker; null means nothing has been set yet.
   */
  @Bindable
  protected MySticker mMySticker;

  /**
   * Only stores the views it is handed; the base constructor takes the component, root and local
   * field count.
   */
  protected MyStickersItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumCl, CustomFontTextview duplicateCount, CardView imageCardview,
      ImageView shadowImage, ImageView stickerImageView, CustomFontTextview stickerNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.duplicateCount = duplicateCount;
    this.imageCardview = imageCardview;
    this.shadowImage = shadowImage;
    this.stickerImageView = stickerImageView;
    this.stickerNumber = stickerNumber;
  }

  public abstract void setMySticker(@Nullable MySticker mySticker);

  @Nullable
  public MySticker getMySticker() {
    return mMySticker;
  }

  @NonNull
  public static MyStickersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component so callers need not touch the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyStickersItemBinding>inflateInternal(inflater, R.layout.my_stickers_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyStickersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent; the caller attaches the returned root.
    return ViewDataBinding.<MyStickersItemBinding>inflateInternal(inflater, R.layout.my_stickers_item, null, false, component);
  }

  public static MyStickersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyStickersItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only when view is the root of my_stickers_item, since the result is cast to this type.
    return (MyStickersItemBinding)bind(component, view, R.layout.my_stickers_item);
  }
}
