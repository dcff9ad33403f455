/*
 * Declares the typed view holder for the R.layout.subscriptions_pager_item_view page. It exposes
 * the page's views as final fields and keeps the current album as a MySubscription. Static inflate
 * and bind methods return instances through ViewDataBinding.inflateInternal or bind. The concrete
 * subclass implements setAlbum, which stores the album that getAlbum reads back.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * The view fields are assigned once in the constructor and stay fixed for the life of the binding.
 */
public abstract class SubscriptionsPagerItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addAlbumButtonImage;

  @NonNull
  public final RelativeLayout addRelativeLayout;

  @NonNull
  public final CustomFontTextview albumDescription;

  @NonNull
  public final RelativeLayout albumDetailsRelativeLayout;

  @NonNull
  public final ImageView albumImage;

  /**
   * albumImageCardView is typed as a plain View here, so callers see only View methods on it.
   */
  @NonNull
  public final View albumImageCardView;

  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final ProgressBar completionPercentageProgressbar;

  @NonNull
  public final CustomFontTextview completionPercentageText;

  @NonNull
  public final CustomFontTextview lastUpdated;

  /**
   * rootLayout is also a plain View; the subclass passes slot 0, the page root, into it.
   */
  @NonNull
  public final View rootLayout;

  @NonNull
  public final CustomFontTextview stickerCount;

  @NonNull
  public final CustomFontTextview subscribeNewAlbumsTextView;

  @Bindable
  protected MySubscription mAlbum;

  /**
   * The parameter order must match the subclass's casts. Several parameters share the
   * CustomFontTextview type, so a swap would compile but bind the wrong views.
   */
  protected SubscriptionsPagerItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addAlbumButtonImage, RelativeLayout addRelativeLayout,
      CustomFontTextview albumDescription, RelativeLayout albumDetailsRelativeLayout,
      ImageView albumImage, View albumImageCardView, CustomFontTextview albumName,
      ProgressBar completionPercentageProgressbar, CustomFontTextview completionPercentageText,
      CustomFontTextview lastUpdated, View rootLayout, CustomFontTextview stickerCount,
      CustomFontTextview subscribeNewAlbumsTextView) {
    // The super call receives the number of observable local fields, which the subclass passes as
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addAlbumButtonImage = addAlbumButtonImage;
    this.addRelativeLayout = addRelativeLayout;
    this.albumDescription = albumDescription;
    this.albumDetailsRelativeLayout = albumDetailsRelativeLayout;
    this.albumImage = albumImage;
    this.albumImageCardView = albumImageCardView;
    this.albumName = albumName;
    this.completionPercentageProgressbar = completionPercentageProgressbar;
    this.completionPercentageText = completionPercentageText;
    this.lastUpdated = lastUpdated;
    this.rootLayout = rootLayout;
    this.stickerCount = stickerCount;
    this.subscribeNewAlbumsTextView = subscribeNewAlbumsTextView;
  }

  /**
   * Implementations store the album and schedule a rebind; null is accepted.
   */
  public abstract void setAlbum(@Nullable MySubscription album);

  @Nullable
  public MySubscription getAlbum() {
    return mAlbum;
  }

  @NonNull
  public static SubscriptionsPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. root supplies layout parameters, and is the parent
    // too when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionsPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the pager item layout and returns its binding.
    return ViewDataBinding.<SubscriptionsPagerItemViewBinding>inflateInternal(inflater, R.layout.subscriptions_pager_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsPagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the page is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionsPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false for attachToRoot leave attaching the view to the caller.
    return ViewDataBinding.<SubscriptionsPagerItemViewBinding>inflateInternal(inflater, R.layout.subscriptions_pager_item_view, null, false, component);
  }

  public static SubscriptionsPagerItemViewBinding bind(@NonNull View view) {
    // Wraps an already inflated pager item view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionsPagerItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from subscriptions_pager_item_view.
    return (SubscriptionsPagerItemViewBinding)bind(component, view, R.layout.subscriptions_pager_item_view);
  }
}
