/*
 * Typed view handle for the swap-request pager item layout. It exposes the album-name text, the
 * card root, the swap-details text and a plain view as final fields, and holds one bindable album
 * value. Callers get an instance from inflate or bind, which find the layout's views and return
 * the concrete subclass. setAlbum is left to that subclass, while getAlbum reads the shared mAlbum
 * field.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class SwapRequestPagerItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final CustomFontTextview swapDetailsTv;

  @NonNull
  public final View view;

  /**
   * Written by the subclass's setAlbum and read back by getAlbum; null until a value is set.
   */
  @Bindable
  protected MySubscription mAlbum;

  /**
   * Views arrive already found and cast by the subclass; the local field count is passed on so
   * ViewDataBinding can size its observer slots.
   */
  protected SwapRequestPagerItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextview albumName, CardView rootLayout,
      CustomFontTextview swapDetailsTv, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumName = albumName;
    this.rootLayout = rootLayout;
    this.swapDetailsTv = swapDetailsTv;
    this.view = view;
  }

  public abstract void setAlbum(@Nullable MySubscription album);

  @Nullable
  public MySubscription getAlbum() {
    return mAlbum;
  }

  @NonNull
  public static SwapRequestPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so the overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapRequestPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated card is
    // also added to root.
    return ViewDataBinding.<SwapRequestPagerItemViewBinding>inflateInternal(inflater, R.layout.swap_request_pager_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static SwapRequestPagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapRequestPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root card gets no container layout params until a caller
    // adds it somewhere.
    return ViewDataBinding.<SwapRequestPagerItemViewBinding>inflateInternal(inflater, R.layout.swap_request_pager_item_view, null, false, component);
  }

  public static SwapRequestPagerItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwapRequestPagerItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the cast assumes the binding found for it is of
    // this type.
    return (SwapRequestPagerItemViewBinding)bind(component, view, R.layout.swap_request_pager_item_view);
  }
}
