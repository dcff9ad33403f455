/*
 * Declares the views and the sticker variable of the horizontal sticker item layout, along with
 * static helpers that inflate that layout or attach to a view already inflated from it. The
 * constructor only stores the ten views that a subclass passes in. setMySticker is left abstract,
 * so the subclass that gets created for this layout writes the sticker data into these views.
 * inflate and bind both return that subclass through the data binding library's lookup by layout
 * id.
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

public abstract class MyStickersHorizontalItemBinding extends ViewDataBinding {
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
   * Holds the sticker last given to setMySticker. It is read back through getMySticker, and the
   * subclass reads it when it binds.
   */
  @Bindable
  protected MySticker mMySticker;

  protected MyStickersHorizontalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumCl, CustomFontTextview duplicateCount, View heightView,
      CardView imageCardview, CustomFontTextview isStickerGluedIcon, ImageView probabilitIv,
      ImageView shadowImage, ImageView stickerImageView, CustomFontTextview stickerNumber,
      ImageView ungluedStar) {
    // The local field count is the number of observable objects the subclass tracks. The subclass
    // in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.duplicateCount = duplicateCount;
    this.heightView = heightView;
    this.imageCardview = imageCardview;
    this.isStickerGluedIcon = isStickerGluedIcon;
    this.probabilitIv = probabilitIv;
    this.shadowImage = shadowImage;
    this.stickerImageView = stickerImageView;
    this.stickerNumber = stickerNumber;
    this.ungluedStar = ungluedStar;
  }

  /**
   * Implementations are expected to store the sticker and schedule a rebind; the views are not
   * updated until that rebind runs.
   */
  public abstract void setMySticker(@Nullable MySticker mySticker);

  @Nullable
  public MySticker getMySticker() {
    return mMySticker;
  }

  @NonNull
  public static MyStickersHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as the app-wide default in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that the data binding library
    // creates for this layout id. With attachToRoot false, root only supplies the layout
    // parameters.
    return ViewDataBinding.<MyStickersHorizontalItemBinding>inflateInternal(inflater, R.layout.my_stickers_horizontal_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyStickersHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyStickersHorizontalItemBinding>inflateInternal(inflater, R.layout.my_stickers_horizontal_item, null, false, component);
  }

  /**
   * Binds to a view that has already been inflated from this layout, using the default component.
   */
  @NonNull
  public static MyStickersHorizontalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersHorizontalItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout. For a view from a different
    // layout, the data binding library raises an error rather than returning a wrong binding.
    return (MyStickersHorizontalItemBinding)bind(component, view, R.layout.my_stickers_horizontal_item);
  }
}
