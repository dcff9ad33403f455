/*
 * Holds typed references to the views of the album_grid_item layout and a bindable MyAlbumData,
 * with factory methods to inflate that layout or bind to one already inflated. setAlbum is left to
 * the subclass, which stores the album and schedules the views' refresh. getAlbum returns whatever
 * was last stored.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.features.home.albums.model.MyAlbumData;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class AlbumGridItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final ImageView albumImageview;

  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final CardView imageCardview;

  @NonNull
  public final ImageView moreOptions;

  @NonNull
  public final CustomFontTextview numberOfStickers;

  @NonNull
  public final ImageView rejectedImageview;

  @NonNull
  public final View scrimView;

  @NonNull
  public final CustomFontTextview statusText;

  @Bindable
  protected MyAlbumData mAlbum;

  protected AlbumGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumCl, ImageView albumImageview, CustomFontTextview albumName,
      CardView imageCardview, ImageView moreOptions, CustomFontTextview numberOfStickers,
      ImageView rejectedImageview, View scrimView, CustomFontTextview statusText) {
    // The superclass records the component, the root and the observable field count; then each
    // view is stored once in a final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.albumImageview = albumImageview;
    this.albumName = albumName;
    this.imageCardview = imageCardview;
    this.moreOptions = moreOptions;
    this.numberOfStickers = numberOfStickers;
    this.rejectedImageview = rejectedImageview;
    this.scrimView = scrimView;
    this.statusText = statusText;
  }

  /**
   * AlbumGridItemBindingImpl stores the value, marks it dirty and requests a rebind. Null is
   * accepted and clears the album.
   */
  public abstract void setAlbum(@Nullable MyAlbumData album);

  @Nullable
  public MyAlbumData getAlbum() {
    // Returns null before setAlbum is first called, or after it is called with null.
    return mAlbum;
  }

  @NonNull
  public static AlbumGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot true, the inflated item is added to root immediately.
    return ViewDataBinding.<AlbumGridItemBinding>inflateInternal(inflater, net.weltaren.stickers.R.layout.album_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view.
    return ViewDataBinding.<AlbumGridItemBinding>inflateInternal(inflater, net.weltaren.stickers.R.layout.album_grid_item, null, false, component);
  }

  public static AlbumGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for album_grid_item on this view.
    return (AlbumGridItemBinding)bind(component, view, net.weltaren.stickers.R.layout.album_grid_item);
  }
}
