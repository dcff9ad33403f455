/*
 * Declares the typed handle for the album_item layout. It holds one final field per view with an
 * id, plus the bindable album value. Callers get an instance through inflate, which loads
 * R.layout.album_item, or through bind, which wraps a view already inflated from that layout. The
 * subclass fills the fields and implements setAlbum. getAlbum returns whatever the last setAlbum
 * stored, and setting a new album is what makes the views refresh.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.albums.model.MyAlbumData;
import net.weltaren.stickers.utilities.helper.customviews.SwipeLayout;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class AlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumCl;

  @NonNull
  public final ImageView albumImageview;

  @NonNull
  public final CustomFontTextview albumName;

  /**
   * Receives the view the subclass maps at slot 0, the outermost view of the row.
   */
  @NonNull
  public final SwipeLayout albumSwipeLayout;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final Guideline hGuide19;

  @NonNull
  public final Guideline hGuide30;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final CustomFontButton inviteButton;

  @NonNull
  public final CustomFontTextview numberOfStickers;

  @NonNull
  public final RelativeLayout permanentRejectionLayout;

  @NonNull
  public final LinearLayout selectMoreSubscribersLl;

  @NonNull
  public final CustomFontTextview status;

  @NonNull
  public final LinearLayout swipedMoreOption;

  /**
   * Holds the last value passed to setAlbum, or null before the first call. It is protected so the
   * subclass can read it while binding.
   */
  @Bindable
  protected MyAlbumData mAlbum;

  /**
   * The subclass resolves and casts each view before calling this, so the argument order must
   * match its cast order exactly. The subclass passes 0 for _localFieldCount because it tracks no
   * observable fields.
   */
  protected AlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumCl, ImageView albumImageview, CustomFontTextview albumName,
      SwipeLayout albumSwipeLayout, LinearLayout deleteLl, ImageView editImageView,
      Guideline hGuide19, Guideline hGuide30, ImageView infoImageView, CustomFontButton inviteButton,
      CustomFontTextview numberOfStickers, RelativeLayout permanentRejectionLayout,
      LinearLayout selectMoreSubscribersLl, CustomFontTextview status,
      LinearLayout swipedMoreOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCl = albumCl;
    this.albumImageview = albumImageview;
    this.albumName = albumName;
    this.albumSwipeLayout = albumSwipeLayout;
    this.deleteLl = deleteLl;
    this.editImageView = editImageView;
    this.hGuide19 = hGuide19;
    this.hGuide30 = hGuide30;
    this.infoImageView = infoImageView;
    this.inviteButton = inviteButton;
    this.numberOfStickers = numberOfStickers;
    this.permanentRejectionLayout = permanentRejectionLayout;
    this.selectMoreSubscribersLl = selectMoreSubscribersLl;
    this.status = status;
    this.swipedMoreOption = swipedMoreOption;
  }

  /**
   * The subclass stores the value and schedules a rebind. The views are not updated inside this
   * call but on the next binding pass.
   */
  public abstract void setAlbum(@Nullable MyAlbumData album);

  @Nullable
  public MyAlbumData getAlbum() {
    return mAlbum;
  }

  /**
   * Same as the four-argument form, using the process-wide default binding component.
   */
  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Loads R.layout.album_item through the base class. With attachToRoot true the row is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlbumItemBinding>inflateInternal(inflater, R.layout.album_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent (null root, attachToRoot false), so the caller must add the returned
   * root to a parent itself.
   */
  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AlbumItemBinding>inflateInternal(inflater, R.layout.album_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from album_item, using the default component.
   */
  public static AlbumItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result to this type.
    return (AlbumItemBinding)bind(component, view, R.layout.album_item);
  }
}
