/*
 * Declares the binding for print_album_option_item. It exposes the layout's group name text, root
 * CardView and sticker image, plus two variables: a Group item and a Boolean login flag. The
 * concrete subclass implements both setters, while getItem and getLogin return whatever was last
 * stored, or null before any set. Inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the component-taking ones, and all of them resolve the
 * layout through R.layout.print_album_option_item.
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
import net.weltaren.stickers.features.home.home.Group;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class PrintAlbumOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview groupName;

  /**
   * This is the root view of the layout; the concrete class reads it from slot 0 of the bindings
   * array.
   */
  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final ImageView stickerIv;

  @Bindable
  protected Group mItem;

  /**
   * As a boxed Boolean it has three states: true, false, and null when unset.
   */
  @Bindable
  protected Boolean mLogin;

  /**
   * Views arrive in field order; the two ImageView-typed positions are not interchangeable even
   * though they share a type.
   */
  protected PrintAlbumOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview groupName, CardView rootLayout, ImageView stickerIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupName = groupName;
    this.rootLayout = rootLayout;
    this.stickerIv = stickerIv;
  }

  public abstract void setItem(@Nullable Group item);

  @Nullable
  public Group getItem() {
    return mItem;
  }

  public abstract void setLogin(@Nullable Boolean Login);

  @Nullable
  public Boolean getLogin() {
    return mLogin;
  }

  @NonNull
  public static PrintAlbumOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintAlbumOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintAlbumOptionItemBinding>inflateInternal(inflater, R.layout.print_album_option_item, root, attachToRoot, component);
  }

  @NonNull
  public static PrintAlbumOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintAlbumOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintAlbumOptionItemBinding>inflateInternal(inflater, R.layout.print_album_option_item, null, false, component);
  }

  public static PrintAlbumOptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintAlbumOptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrintAlbumOptionItemBinding) ViewDataBinding.bind(component, view, R.layout.print_album_option_item);
  }
}
