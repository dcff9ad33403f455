/*
 * Declares the binding for the my_stickers_vertical_panel_item layout, which exposes eight view
 * references and one bindable MySticker. Every static inflate and bind overload funnels into
 * ViewDataBinding with that one layout resource and returns the concrete binding. Callers obtain a
 * binding through one of these factories and then call setMySticker. From there the concrete
 * binding turns the sticker into view content.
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

public abstract class MyStickersVerticalPanelItemBinding extends ViewDataBinding {

  /**
   * Holds the sticker last passed to setMySticker, and may be null. Because it is annotated
   * Bindable, the concrete setter's notifyPropertyChanged call reaches registered property
   * observers.
   */
  @Bindable
  protected MySticker mMySticker;
  public final ConstraintLayout albumCl;
  public final CustomFontTextview duplicateCount;
  public final CardView imageCardview;
  public final CustomFontTextview isStickerGluedIcon;
  public final ImageView shadowImage;
  public final ImageView stickerImageView;
  public final CustomFontTextview stickerNumber;
  public final ImageView ungluedStar;
  /**
   * Stores each view that the subclass has already located, exactly once. _localFieldCount is the
   * number of observable fields the base class tracks, and the concrete binding passes 0.
   */
  protected MyStickersVerticalPanelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout albumCl, CustomFontTextview duplicateCount,
      CardView imageCardview, CustomFontTextview isStickerGluedIcon, ImageView shadowImage,
      ImageView stickerImageView, CustomFontTextview stickerNumber, ImageView ungluedStar) {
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
   * The concrete binding stores the value, sets its dirty bit and schedules a rebind. A null
   * sticker is accepted and shows placeholder text.
   */
  public abstract void setMySticker(@Nullable MySticker mySticker);

  @Nullable
  public MySticker getMySticker() {
    return mMySticker;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is false, root only supplies layout
   * parameters and the view is not added to it.
   */
  @NonNull
  public static MyStickersVerticalPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyStickersVerticalPanelItemBinding>inflateInternal(inflater, R.layout.my_stickers_vertical_panel_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached until the caller adds it
   * somewhere.
   */
  @NonNull
  public static MyStickersVerticalPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyStickersVerticalPanelItemBinding>inflateInternal(inflater, R.layout.my_stickers_vertical_panel_item, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one. The view is expected to be the
   * root of my_stickers_vertical_panel_item.
   */
  @NonNull
  public static MyStickersVerticalPanelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyStickersVerticalPanelItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call looks the binding up by layout id, and the result is cast to this type.
    return (MyStickersVerticalPanelItemBinding)bind(component, view, R.layout.my_stickers_vertical_panel_item);
  }
}
