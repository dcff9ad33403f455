/*
 * Exposes the three views of the swap_request_pager_item_start_collecting layout, plus a bindable
 * MySubscription. The views are an album name text, a CardView root and a plain view. The static
 * inflate and bind overloads resolve to inflateInternal or bind with that layout id, using
 * DataBindingUtil's default component when none is given. A subclass implements setAlbum.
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

public abstract class SwapRequestPagerItemStartCollectingBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final View view;

  /**
   * Null until setAlbum stores a value; getAlbum returns it unchanged.
   */
  @Bindable
  protected MySubscription mAlbum;

  protected SwapRequestPagerItemStartCollectingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextview albumName, CardView rootLayout, View view) {
    // Fields are assigned in parameter order (albumName, rootLayout, view), which the subclass's
    // casts must follow.
    super(_bindingComponent, _root, _localFieldCount);
    this.albumName = albumName;
    this.rootLayout = rootLayout;
    this.view = view;
  }

  public abstract void setAlbum(@Nullable MySubscription album);

  @Nullable
  public MySubscription getAlbum() {
    return mAlbum;
  }

  @NonNull
  public static SwapRequestPagerItemStartCollectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapRequestPagerItemStartCollectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false root only supplies layout
    // params.
    return ViewDataBinding.<SwapRequestPagerItemStartCollectingBinding>inflateInternal(inflater, R.layout.swap_request_pager_item_start_collecting, root, attachToRoot, component);
  }

  @NonNull
  public static SwapRequestPagerItemStartCollectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapRequestPagerItemStartCollectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and false, so the view is detached and has no container layout params.
    return ViewDataBinding.<SwapRequestPagerItemStartCollectingBinding>inflateInternal(inflater, R.layout.swap_request_pager_item_start_collecting, null, false, component);
  }

  public static SwapRequestPagerItemStartCollectingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwapRequestPagerItemStartCollectingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Gets the binding for a view already inflated from this layout and casts it to this type.
    return (SwapRequestPagerItemStartCollectingBinding)bind(component, view, R.layout.swap_request_pager_item_start_collecting);
  }
}
