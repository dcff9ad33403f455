/*
 * Holds typed references to the four views of the pop_up_layout layout (two font text views and
 * two image views). Its static factories either inflate that layout or attach to a view that is
 * already inflated. Each inflate or bind overload without a component argument passes
 * DataBindingUtil's default component to its component-taking twin. Every path therefore ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.pop_up_layout. The binding
 * declares no variables, so callers only read and drive the view fields.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class PopUpLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview emailTv;

  @NonNull
  public final ImageView messageButton;

  @NonNull
  public final CustomFontTextview nicknameTv;

  @NonNull
  public final ImageView profileImageView;

  /**
   * Receives the views the concrete subclass has already located and stores them as they are;
   * _localFieldCount goes to ViewDataBinding, which uses it to size its observed-field tracking.
   */
  protected PopUpLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview emailTv, ImageView messageButton, CustomFontTextview nicknameTv,
      ImageView profileImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailTv = emailTv;
    this.messageButton = messageButton;
    this.nicknameTv = nicknameTv;
    this.profileImageView = profileImageView;
  }

  @NonNull
  public static PopUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it; with true it becomes a child of root.
    return ViewDataBinding.<PopUpLayoutBinding>inflateInternal(inflater, R.layout.pop_up_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PopUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<PopUpLayoutBinding>inflateInternal(inflater, R.layout.pop_up_layout, null, false, component);
  }

  public static PopUpLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopUpLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopUpLayoutBinding) ViewDataBinding.bind(component, view, R.layout.pop_up_layout);
  }
}
