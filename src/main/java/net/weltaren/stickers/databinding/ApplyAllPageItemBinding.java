/*
 * Declares the typed handle for the apply_all_page_item layout: a checkmark image, a page-name
 * label and a bindable isChecked flag. Instances come from inflate, which loads the layout, or
 * from bind, which wraps a view inflated from it. The subclass implements setIsChecked and decides
 * what the flag changes on screen.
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
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class ApplyAllPageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkedImage;

  @NonNull
  public final CustomFontTextview pageName;

  /**
   * A primitive flag, so it reads false until setIsChecked is first called and has no null state.
   */
  @Bindable
  protected boolean mIsChecked;

  /**
   * checkedImage and pageName arrive already resolved and cast by the subclass, in this order.
   */
  protected ApplyAllPageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkedImage, CustomFontTextview pageName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedImage = checkedImage;
    this.pageName = pageName;
  }

  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static ApplyAllPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the row is returned unattached.
   */
  @NonNull
  @Deprecated
  public static ApplyAllPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ApplyAllPageItemBinding>inflateInternal(inflater, R.layout.apply_all_page_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: null root and attachToRoot false.
   */
  @NonNull
  public static ApplyAllPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApplyAllPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ApplyAllPageItemBinding>inflateInternal(inflater, R.layout.apply_all_page_item, null, false, component);
  }

  public static ApplyAllPageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApplyAllPageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ApplyAllPageItemBinding)bind(component, view, R.layout.apply_all_page_item);
  }
}
