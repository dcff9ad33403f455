/*
 * Exposes the two image views of the logo_item layout and a nullable Logo variable for an item
 * view. Static factories either inflate R.layout.logo_item or wrap a view that was already
 * inflated. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the versions that take one, which call
 * ViewDataBinding.inflateInternal or bind with the layout id. setLogo is abstract, and
 * LogoItemBindingImpl supplies the logic that stores the value and rebinds.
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

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.createTemplate.stickers.model.Logo;

public abstract class LogoItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assetCategoryImageView;

  @NonNull
  public final ImageView assetCategorySelectedImage;

  /**
   * Backing value for getLogo; it is written through setLogo and may be null.
   */
  @Bindable
  protected Logo mLogo;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the base class tracks, and LogoItemBindingImpl passes 0.
   */
  protected LogoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView assetCategoryImageView, ImageView assetCategorySelectedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetCategoryImageView = assetCategoryImageView;
    this.assetCategorySelectedImage = assetCategorySelectedImage;
  }

  public abstract void setLogo(@Nullable Logo logo);

  @Nullable
  public Logo getLogo() {
    return mLogo;
  }

  @NonNull
  public static LogoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LogoItemBinding>inflateInternal(inflater, R.layout.logo_item, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the caller must add the returned root view to
   * a container itself.
   */
  @NonNull
  public static LogoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LogoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LogoItemBinding>inflateInternal(inflater, R.layout.logo_item, null, false, component);
  }

  /**
   * Wraps an existing view inflated from logo_item instead of inflating a new one.
   */
  public static LogoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LogoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LogoItemBinding)bind(component, view, R.layout.logo_item);
  }
}
