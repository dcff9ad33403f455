/*
 * Declares the typed view holder for the R.layout.subscription_item row, whose root is a
 * SwipeLayout. It keeps one final reference per view and the current MySubscription. Static
 * inflate and bind methods produce instances through ViewDataBinding.inflateInternal or bind,
 * which create the concrete subclass for that layout. Subclasses must implement setMySubscription,
 * which stores the subscription that getMySubscription returns.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription;
import net.weltaren.stickers.utilities.helper.customviews.SwipeLayout;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * Each public view field is set once in the constructor and is never reassigned, so callers can
 * hold on to it for the binding's lifetime.
 */
public abstract class SubscriptionItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final ImageView albumImageview;

  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final ImageView albumPdfDownload;

  @NonNull
  public final SwipeLayout albumSwipeLayout;

  @NonNull
  public final CustomFontTextview completionPercentageText;

  @NonNull
  public final CustomFontTextview createdByText;

  @NonNull
  public final Guideline hGuide30;

  @NonNull
  public final LinearLayout leaderBoardLabel;

  @NonNull
  public final CustomFontTextview numberOfStickers;

  @NonNull
  public final ProgressBar pieImage;

  @NonNull
  public final ProgressBar pieImageBackground;

  @NonNull
  public final LinearLayout subscribedAlbumMoreOptionsLabel;

  @NonNull
  public final RelativeLayout unpublishedOverlayLayout;

  @Bindable
  protected MySubscription mMySubscription;

  /**
   * The argument order must match the casts in the subclass constructor. Swapping two parameters
   * of the same type, such as the CustomFontTextview ones, would compile but wire the wrong views.
   */
  protected SubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumCl, ImageView albumImageview, CustomFontTextview albumName,
      ImageView albumPdfDownload, SwipeLayout albumSwipeLayout,
      CustomFontTextview completionPercentageText, CustomFontTextview createdByText,
      Guideline hGuide30, LinearLayout leaderBoardLabel, CustomFontTextview numberOfStickers,
      ProgressBar pieImage, ProgressBar pieImageBackground,
      LinearLayout subscribedAlbumMoreOptionsLabel, RelativeLayout unpublishedOverlayLayout) {
    // The super call receives the count of observable local fields, which the concrete subclass
    // gives as 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.albumImageview = albumImageview;
    this.albumName = albumName;
    this.albumPdfDownload = albumPdfDownload;
    this.albumSwipeLayout = albumSwipeLayout;
    this.completionPercentageText = completionPercentageText;
    this.createdByText = createdByText;
    this.hGuide30 = hGuide30;
    this.leaderBoardLabel = leaderBoardLabel;
    this.numberOfStickers = numberOfStickers;
    this.pieImage = pieImage;
    this.pieImageBackground = pieImageBackground;
    this.subscribedAlbumMoreOptionsLabel = subscribedAlbumMoreOptionsLabel;
    this.unpublishedOverlayLayout = unpublishedOverlayLayout;
  }

  /**
   * Implementations store the value in mMySubscription and schedule a rebind; null is allowed.
   */
  public abstract void setMySubscription(@Nullable MySubscription mySubscription);

  @Nullable
  public MySubscription getMySubscription() {
    return mMySubscription;
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates subscription_item into root and returns the binding. With
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<SubscriptionItemBinding>inflateInternal(inflater, R.layout.subscription_item, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new row is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot give a standalone view that the caller must add to
    // a hierarchy itself.
    return ViewDataBinding.<SubscriptionItemBinding>inflateInternal(inflater, R.layout.subscription_item, null, false, component);
  }

  public static SubscriptionItemBinding bind(@NonNull View view) {
    // Binds an already inflated subscription_item view by using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from subscription_item; a view from another layout
    // yields a binding of another type or fails at the cast.
    return (SubscriptionItemBinding)bind(component, view, R.layout.subscription_item);
  }
}
