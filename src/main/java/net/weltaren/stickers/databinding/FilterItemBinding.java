/*
 * Gives typed access to the two views of the filter_item layout, an image and a custom-font label,
 * plus the bindable Filter they show. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.filter_item. The forms without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated forms that take one. Subclasses
 * supply setFilter, which has to store the value in mFilter for getFilter to return it.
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
import net.weltaren.stickers.features.createTemplate.stickers.model.Filter;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class FilterItemBinding extends ViewDataBinding {
  @Bindable
  protected Filter mFilter;

  public final ImageView assetCategoryImageView;

  public final CustomFontTextview assetCategoryName;

  /**
   * Takes views the subclass has already located; _localFieldCount is the number of observable
   * fields the subclass tracks, zero for FilterItemBindingImpl.
   */
  protected FilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView assetCategoryImageView, CustomFontTextview assetCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetCategoryImageView = assetCategoryImageView;
    this.assetCategoryName = assetCategoryName;
  }

  public abstract void setFilter(@Nullable Filter filter);

  @Nullable
  public Filter getFilter() {
    return mFilter;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the returned
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilterItemBinding>inflateInternal(inflater, R.layout.filter_item, root, attachToRoot, component);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container until it is
    // added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FilterItemBinding>inflateInternal(inflater, R.layout.filter_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from filter_item instead of inflating a new one.
   */
  public static FilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FilterItemBinding)bind(component, view, R.layout.filter_item);
  }
}
