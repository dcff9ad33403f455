/*
 * Holds typed references to the views of the fragment_prices_listing layout, so callers reach them
 * without looking each one up by id. A concrete subclass hands the views to the protected
 * constructor, which stores each in a final field once. Callers get an instance from the static
 * inflate methods, which build the view tree from the layout resource, or from bind, which wraps a
 * tree already inflated from that layout. The shorter inflate overloads and the one-argument bind
 * pass DataBindingUtil's default component to their deprecated counterparts.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class FragmentPricesListingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearImageView;

  @NonNull
  public final CustomFontTextview currencyTv;

  @NonNull
  public final RelativeLayout emptyFrame;

  @NonNull
  public final RelativeLayout filterNavLayout;

  @NonNull
  public final LinearLayout headersLay;

  @NonNull
  public final LinearLayout listFrame;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final CustomFontButton refreshButton;

  @NonNull
  public final CustomFontAutoCompleteTextView searchAutoCompleteTextView;

  @NonNull
  public final ImageView searchImageView;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayouts;

  @NonNull
  public final RecyclerView trendingAlbumsRecyclerView;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Each remaining argument is assigned to the
   * field of the same name, so a subclass must pass views in this order. Several share a type,
   * such as the three RelativeLayouts, so a swapped pair still compiles but puts the wrong view in
   * a field.
   */
  protected FragmentPricesListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearImageView, CustomFontTextview currencyTv, RelativeLayout emptyFrame,
      RelativeLayout filterNavLayout, LinearLayout headersLay, LinearLayout listFrame,
      ProgressBar progressView, CustomFontButton refreshButton,
      CustomFontAutoCompleteTextView searchAutoCompleteTextView, ImageView searchImageView,
      RelativeLayout searchLayout, SwipeRefreshLayout swipeRefreshLayouts,
      RecyclerView trendingAlbumsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearImageView = clearImageView;
    this.currencyTv = currencyTv;
    this.emptyFrame = emptyFrame;
    this.filterNavLayout = filterNavLayout;
    this.headersLay = headersLay;
    this.listFrame = listFrame;
    this.progressView = progressView;
    this.refreshButton = refreshButton;
    this.searchAutoCompleteTextView = searchAutoCompleteTextView;
    this.searchImageView = searchImageView;
    this.searchLayout = searchLayout;
    this.swipeRefreshLayouts = swipeRefreshLayouts;
    this.trendingAlbumsRecyclerView = trendingAlbumsRecyclerView;
  }

  @NonNull
  public static FragmentPricesListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers that set no component still
    // get the one configured for the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPricesListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_prices_listing against root. When attachToRoot is
    // false, root only supplies layout parameters, and the caller must add the returned binding's
    // root view itself.
    return ViewDataBinding.<FragmentPricesListingBinding>inflateInternal(inflater, R.layout.fragment_prices_listing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPricesListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPricesListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root has no parent layout parameters until
    // the caller adds it to a container.
    return ViewDataBinding.<FragmentPricesListingBinding>inflateInternal(inflater, R.layout.fragment_prices_listing, null, false, component);
  }

  public static FragmentPricesListingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPricesListingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_prices_listing, the layout id passed to
    // bind.
    return (FragmentPricesListingBinding)bind(component, view, R.layout.fragment_prices_listing);
  }
}
