/*
 * Declares the binding for the progress_dialog layout, exposing its progress image and message
 * text view as final fields set once by the constructor. The layout has no variables, so callers
 * fill these views directly through the fields. The inflate and bind overloads without a component
 * pass DataBindingUtil's default component to the component-taking ones. They end in
 * ViewDataBinding.inflateInternal or bind with R.layout.progress_dialog.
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

public abstract class ProgressDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final CustomFontTextview progressMessageTv;

  /**
   * Receives views the concrete subclass has already located; _localFieldCount is passed to
   * ViewDataBinding for its observable-field tracking.
   */
  protected ProgressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView progressImage, CustomFontTextview progressMessageTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressImage = progressImage;
    this.progressMessageTv = progressMessageTv;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root as a child; the binding is
    // returned in either case.
    return ViewDataBinding.<ProgressDialogBinding>inflateInternal(inflater, R.layout.progress_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProgressDialogBinding>inflateInternal(inflater, R.layout.progress_dialog, null, false, component);
  }

  public static ProgressDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProgressDialogBinding) ViewDataBinding.bind(component, view, R.layout.progress_dialog);
  }
}
