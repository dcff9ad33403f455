/*
 * Holds typed references to the views of the trending_album_item layout and one bindable
 * TrendingAlbum value, and offers static factories that either inflate that layout or attach to a
 * view already inflated from it. Callers get an instance through inflate or bind, which hand the
 * layout id to ViewDataBinding so that it builds the concrete subclass for that layout; the
 * constructor then stores each view in a public final field. The album is pushed in through the
 * abstract setTrendingAlbum, which a subclass implements to schedule a rebind, while
 * getTrendingAlbum only reads back the stored field.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * Abstract so that what a new album does to the views lives in a subclass; this level only exposes
 * the views and the variable.
 */
public abstract class TrendingAlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final CustomFontTextview albumDesc;

  @NonNull
  public final ImageView albumImageview;

  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final FrameLayout comingSoonLabelView;

  @NonNull
  public final CustomFontTextview comingSoonText;

  @NonNull
  public final FrameLayout comingSoonTimerLayout;

  @NonNull
  public final CustomFontTextview createdByText;

  /**
   * A Guideline draws nothing and only positions sibling views through constraints, yet it is
   * exposed like the other views.
   */
  @NonNull
  public final Guideline hGuide30;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final CustomFontTextview numberOfStickers;

  @NonNull
  public final CustomFontButton subscribeButton;

  @NonNull
  public final AppCompatTextView timerDay;

  @NonNull
  public final AppCompatTextView timerHour;

  @NonNull
  public final AppCompatTextView timerMin;

  @NonNull
  public final AppCompatTextView timerSec;

  @Bindable
  protected TrendingAlbum mTrendingAlbum;

  protected TrendingAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumCl, CustomFontTextview albumDesc, ImageView albumImageview,
      CustomFontTextview albumName, FrameLayout comingSoonLabelView,
      CustomFontTextview comingSoonText, FrameLayout comingSoonTimerLayout,
      CustomFontTextview createdByText, Guideline hGuide30, ImageView moreImageView,
      CustomFontTextview numberOfStickers, CustomFontButton subscribeButton,
      AppCompatTextView timerDay, AppCompatTextView timerHour, AppCompatTextView timerMin,
      AppCompatTextView timerSec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.albumDesc = albumDesc;
    this.albumImageview = albumImageview;
    this.albumName = albumName;
    this.comingSoonLabelView = comingSoonLabelView;
    this.comingSoonText = comingSoonText;
    this.comingSoonTimerLayout = comingSoonTimerLayout;
    this.createdByText = createdByText;
    this.hGuide30 = hGuide30;
    this.moreImageView = moreImageView;
    this.numberOfStickers = numberOfStickers;
    this.subscribeButton = subscribeButton;
    this.timerDay = timerDay;
    this.timerHour = timerHour;
    this.timerMin = timerMin;
    this.timerSec = timerSec;
  }

  public abstract void setTrendingAlbum(@Nullable TrendingAlbum trendingAlbum);

  @Nullable
  public TrendingAlbum getTrendingAlbum() {
    return mTrendingAlbum;
  }

  @NonNull
  public static TrendingAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrendingAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.trending_album_item into root, attaching it only when
    // attachToRoot is true; the layout id is what selects the binding class.
    return ViewDataBinding.<TrendingAlbumItemBinding>inflateInternal(inflater, R.layout.trending_album_item, root, attachToRoot, component);
  }

  @NonNull
  public static TrendingAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrendingAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the view standalone, so it has no parent
    // until a caller adds it somewhere.
    return ViewDataBinding.<TrendingAlbumItemBinding>inflateInternal(inflater, R.layout.trending_album_item, null, false, component);
  }

  public static TrendingAlbumItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TrendingAlbumItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for this view; the result
    // is then cast to this type.
    return (TrendingAlbumItemBinding)bind(component, view, R.layout.trending_album_item);
  }
}
