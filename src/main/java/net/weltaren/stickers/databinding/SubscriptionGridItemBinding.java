/*
 * Declares the views of a subscription grid cell and a bindable MySubscription, along with the
 * static ways to build the binding. The cell has an album card with an image, name and creator
 * text, a completion percentage shown with a pair of ProgressBars, a scrim view and a more-options
 * icon. The inflate overloads pass subscription_grid_item to inflateInternal, and the overloads
 * without a component use DataBindingUtil's default component. setMySubscription is abstract, so
 * the subclass decides what happens when a subscription is set.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class SubscriptionGridItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final ImageView albumImageview;

  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final CustomFontTextview completionPercentageText;

  @NonNull
  public final CustomFontTextview createdByText;

  @NonNull
  public final CardView imageCardview;

  @NonNull
  public final ImageView moreOptions;

  /**
   * pieImage and pieImageBackground below are both ProgressBar fields, each holding its own view.
   */
  @NonNull
  public final ProgressBar pieImage;

  @NonNull
  public final ProgressBar pieImageBackground;

  @NonNull
  public final View scrimView;

  /**
   * Stays null until setMySubscription is called, and getMySubscription returns it as it is.
   */
  @Bindable
  protected MySubscription mMySubscription;

  /**
   * The eleven views arrive already cast and are assigned one to one, in parameter order.
   */
  protected SubscriptionGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumCl, ImageView albumImageview, CustomFontTextview albumName,
      Space bottomSpace, CustomFontTextview completionPercentageText,
      CustomFontTextview createdByText, CardView imageCardview, ImageView moreOptions,
      ProgressBar pieImage, ProgressBar pieImageBackground, View scrimView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.albumImageview = albumImageview;
    this.albumName = albumName;
    this.bottomSpace = bottomSpace;
    this.completionPercentageText = completionPercentageText;
    this.createdByText = createdByText;
    this.imageCardview = imageCardview;
    this.moreOptions = moreOptions;
    this.pieImage = pieImage;
    this.pieImageBackground = pieImageBackground;
    this.scrimView = scrimView;
  }

  public abstract void setMySubscription(@Nullable MySubscription mySubscription);

  @Nullable
  public MySubscription getMySubscription() {
    return mMySubscription;
  }

  @NonNull
  public static SubscriptionGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscriptionGridItemBinding>inflateInternal(inflater, R.layout.subscription_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the view is returned without being attached.
    return ViewDataBinding.<SubscriptionGridItemBinding>inflateInternal(inflater, R.layout.subscription_grid_item, null, false, component);
  }

  public static SubscriptionGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from subscription_grid_item.
    return (SubscriptionGridItemBinding)bind(component, view, R.layout.subscription_grid_item);
  }
}
