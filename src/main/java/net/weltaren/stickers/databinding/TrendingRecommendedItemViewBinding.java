/*
 * Exposes typed view references for the trending_recommended_item_view layout plus one bindable
 * TrendingAlbum called item, and provides factories that inflate the layout or wrap an existing
 * view. The inflate and bind overloads without a component delegate to the deprecated ones with
 * DataBindingUtil's default component, and those pass the layout id to ViewDataBinding so the
 * matching subclass is constructed. A subclass implements setItem to react to a new album; getItem
 * just returns the stored field.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class TrendingRecommendedItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumDetailsRelativeLayout;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final CardView albumImageCardView;

  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final FrameLayout comingSoonLabelView;

  @NonNull
  public final CustomFontTextview comingSoonText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomFontButton subscribeButton;

  /**
   * Null until setItem is called, so getItem may return null.
   */
  @Bindable
  protected TrendingAlbum mItem;

  /**
   * The views arrive already looked up by the subclass; _localFieldCount is passed through to
   * ViewDataBinding unchanged.
   */
  protected TrendingRecommendedItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout albumDetailsRelativeLayout, ImageView albumImage,
      CardView albumImageCardView, CustomFontTextview albumName, FrameLayout comingSoonLabelView,
      CustomFontTextview comingSoonText, ConstraintLayout rootLayout,
      CustomFontButton subscribeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumDetailsRelativeLayout = albumDetailsRelativeLayout;
    this.albumImage = albumImage;
    this.albumImageCardView = albumImageCardView;
    this.albumName = albumName;
    this.comingSoonLabelView = comingSoonLabelView;
    this.comingSoonText = comingSoonText;
    this.rootLayout = rootLayout;
    this.subscribeButton = subscribeButton;
  }

  public abstract void setItem(@Nullable TrendingAlbum item);

  @Nullable
  public TrendingAlbum getItem() {
    return mItem;
  }

  @NonNull
  public static TrendingRecommendedItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrendingRecommendedItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the binding class; attachToRoot decides whether the inflated view is
    // added to root.
    return ViewDataBinding.<TrendingRecommendedItemViewBinding>inflateInternal(inflater, R.layout.trending_recommended_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static TrendingRecommendedItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrendingRecommendedItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the view is returned detached, for the caller to
    // add.
    return ViewDataBinding.<TrendingRecommendedItemViewBinding>inflateInternal(inflater, R.layout.trending_recommended_item_view, null, false, component);
  }

  public static TrendingRecommendedItemViewBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrendingRecommendedItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from trending_recommended_item_view, since the layout id given here
    // decides which binding class is created and the result is cast to this type.
    return (TrendingRecommendedItemViewBinding)bind(component, view, R.layout.trending_recommended_item_view);
  }
}
