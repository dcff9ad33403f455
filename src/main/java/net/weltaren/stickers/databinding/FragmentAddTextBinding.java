/*
 * Gives typed access to four views of the fragment_add_text layout: apply and cancel labels, a
 * text entry field and the RelativeLayout root. The layout has no binding variables, so the class
 * only holds view references set once in the constructor. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_add_text. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class FragmentAddTextBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview applyTextview;

  @NonNull
  public final CustomFontTextview cancelTextview;

  @NonNull
  public final CustomFontEdittext entryText;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Views arrive already found by the subclass and are kept in final fields, so they cannot be
   * swapped after construction.
   */
  protected FragmentAddTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview applyTextview, CustomFontTextview cancelTextview,
      CustomFontEdittext entryText, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyTextview = applyTextview;
    this.cancelTextview = cancelTextview;
    this.entryText = entryText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the caller must add the returned root view to root itself; root then
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddTextBinding>inflateInternal(inflater, R.layout.fragment_add_text, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentAddTextBinding>inflateInternal(inflater, R.layout.fragment_add_text, null, false, component);
  }

  /**
   * Wraps an existing view inflated from fragment_add_text instead of inflating a new one.
   */
  public static FragmentAddTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAddTextBinding)bind(component, view, R.layout.fragment_add_text);
  }
}
