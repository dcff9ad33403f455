/*
 * Declares the view references and the album variable for the start-collecting pager card, plus
 * static factories that inflate or bind that layout resource. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id. The forms without a component
 * argument pass DataBindingUtil's default component, and the forms that take one are deprecated.
 * The concrete subclass decides what setAlbum does, while getAlbum only returns the stored field.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class RequestDetailPagerItemStartCollectingBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview descriptionTv;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final CustomFontButton viewBt;

  /**
   * Read back by getAlbum; only a subclass's setAlbum assigns it.
   */
  @Bindable
  protected MySubscription mAlbum;

  /**
   * The parameter order fixes which bindings slot the subclass must cast into each view field.
   */
  protected RequestDetailPagerItemStartCollectingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextview descriptionTv, ImageView imageView4,
      CardView rootLayout, CustomFontButton viewBt) {
    // The local field count tells the base class how many observable fields to track for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTv = descriptionTv;
    this.imageView4 = imageView4;
    this.rootLayout = rootLayout;
    this.viewBt = viewBt;
  }

  /**
   * Whether a new album also schedules a rebind is left to the subclass.
   */
  public abstract void setAlbum(@Nullable MySubscription album);

  @Nullable
  public MySubscription getAlbum() {
    return mAlbum;
  }

  @NonNull
  public static RequestDetailPagerItemStartCollectingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RequestDetailPagerItemStartCollectingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout and adds it to root only when attachToRoot is true; otherwise root just
    // supplies layout parameters, and the binding for the new views is returned.
    return ViewDataBinding.<RequestDetailPagerItemStartCollectingBinding>inflateInternal(inflater, R.layout.request_detail_pager_item_start_collecting, root, attachToRoot, component);
  }

  @NonNull
  public static RequestDetailPagerItemStartCollectingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RequestDetailPagerItemStartCollectingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<RequestDetailPagerItemStartCollectingBinding>inflateInternal(inflater, R.layout.request_detail_pager_item_start_collecting, null, false, component);
  }

  public static RequestDetailPagerItemStartCollectingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RequestDetailPagerItemStartCollectingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding class is built for the view; the cast relies on that
    // being this one.
    return (RequestDetailPagerItemStartCollectingBinding)bind(component, view, R.layout.request_detail_pager_item_start_collecting);
  }
}
