/*
 * Declares the binding for promocode_album_item. It gives typed access to eight views of an album
 * entry (a container, four text views, an image, a frame and a Guideline) and one variable, a Pack
 * held in mTrendingAlbum. The concrete subclass implements setTrendingAlbum, while
 * getTrendingAlbum returns the last stored Pack or null. As in the other bindings, inflate and
 * bind overloads without a component pass DataBindingUtil's default component to their
 * counterparts, which resolve R.layout.promocode_album_item.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.promoCode.data.Pack;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class PromocodeAlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final CustomFontTextview albumDesc;

  @NonNull
  public final ImageView albumImageview;

  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final CustomFontTextview createdByText;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Guideline hGuide30;

  @NonNull
  public final CustomFontTextview numberOfStickers;

  @Bindable
  protected Pack mTrendingAlbum;

  /**
   * Arguments arrive in the same order as the fields. Swapping two views of the same type, such as
   * the four CustomFontTextview views, would still compile but wire the wrong view to each field.
   */
  protected PromocodeAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumCl, CustomFontTextview albumDesc, ImageView albumImageview,
      CustomFontTextview albumName, CustomFontTextview createdByText, FrameLayout frame,
      Guideline hGuide30, CustomFontTextview numberOfStickers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.albumDesc = albumDesc;
    this.albumImageview = albumImageview;
    this.albumName = albumName;
    this.createdByText = createdByText;
    this.frame = frame;
    this.hGuide30 = hGuide30;
    this.numberOfStickers = numberOfStickers;
  }

  /**
   * Abstract so that the concrete subclass decides which dirty bit to set and which views to
   * refresh; null is accepted.
   */
  public abstract void setTrendingAlbum(@Nullable Pack TrendingAlbum);

  @Nullable
  public Pack getTrendingAlbum() {
    return mTrendingAlbum;
  }

  @NonNull
  public static PromocodeAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PromocodeAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for a freshly inflated layout; with attachToRoot true the inflated view
    // is also added to root.
    return ViewDataBinding.<PromocodeAlbumItemBinding>inflateInternal(inflater, R.layout.promocode_album_item, root, attachToRoot, component);
  }

  @NonNull
  public static PromocodeAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PromocodeAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PromocodeAlbumItemBinding>inflateInternal(inflater, R.layout.promocode_album_item, null, false, component);
  }

  public static PromocodeAlbumItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromocodeAlbumItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Use this on a view already inflated from promocode_album_item, such as an item view created
    // elsewhere, to get typed access to its children.
    return (PromocodeAlbumItemBinding) ViewDataBinding.bind(component, view, R.layout.promocode_album_item);
  }
}
