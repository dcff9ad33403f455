/*
 * Declares the typed handle for the avatar_grid_item layout: two circular image views, a plain
 * image view and the bindable Avatar. inflate loads the layout, and bind wraps a view inflated
 * from it. The subclass implements setAvatar and decides which of the three views the avatar
 * drives.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.userProfile.model.Avatar;

public abstract class AvatarGridItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final CircleImageView shadow;

  @NonNull
  public final ImageView shadowImage;

  /**
   * Holds the last value passed to setAvatar, or null before the first call.
   */
  @Bindable
  protected Avatar mAvatar;

  /**
   * Views arrive resolved and cast by the subclass in this order: avatarImageView, shadow,
   * shadowImage.
   */
  protected AvatarGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarImageView, CircleImageView shadow, ImageView shadowImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImageView = avatarImageView;
    this.shadow = shadow;
    this.shadowImage = shadowImage;
  }

  /**
   * The subclass stores the value. The image loads on the next binding pass, not inside this call.
   */
  public abstract void setAvatar(@Nullable Avatar avatar);

  @Nullable
  public Avatar getAvatar() {
    return mAvatar;
  }

  @NonNull
  public static AvatarGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Loads R.layout.avatar_grid_item via the base class. With attachToRoot false, root only
   * supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static AvatarGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AvatarGridItemBinding>inflateInternal(inflater, R.layout.avatar_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static AvatarGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and attachToRoot false, so the returned root is unattached.
   */
  @NonNull
  @Deprecated
  public static AvatarGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AvatarGridItemBinding>inflateInternal(inflater, R.layout.avatar_grid_item, null, false, component);
  }

  public static AvatarGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvatarGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result to this type. The view must come from avatar_grid_item.
    return (AvatarGridItemBinding)bind(component, view, R.layout.avatar_grid_item);
  }
}
