/*
 * Declares the views and the bindable layout item for a layout-selection list row, along with the
 * static ways to get an instance. Each inflate overload passes a layout id to inflateInternal, and
 * bind wraps a view that is already inflated. The overloads without a component fill in
 * DataBindingUtil's default component. setLayoutItem is left abstract; the subclass stores the
 * item and schedules the views to be refreshed from it.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.selectLayout.model.LayoutDataItem;

public abstract class SelectLayoutItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final ImageView templateCoverImageView;

  @NonNull
  public final CardView templateImageCardView;

  @NonNull
  public final TextView templateName;

  /**
   * Stays null until setLayoutItem is called. getLayoutItem returns it as it is.
   */
  @Bindable
  protected LayoutDataItem mLayoutItem;

  /**
   * The subclass passes the views already cast from its bindings array, in this parameter order.
   */
  protected SelectLayoutItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView shadowImage, ImageView templateCoverImageView, CardView templateImageCardView,
      TextView templateName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowImage = shadowImage;
    this.templateCoverImageView = templateCoverImageView;
    this.templateImageCardView = templateImageCardView;
    this.templateName = templateName;
  }

  public abstract void setLayoutItem(@Nullable LayoutDataItem layoutItem);

  @Nullable
  public LayoutDataItem getLayoutItem() {
    return mLayoutItem;
  }

  @NonNull
  public static SelectLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectLayoutItemBinding>inflateInternal(inflater, R.layout.select_layout_item, root, attachToRoot, component);
  }

  @NonNull
  public static SelectLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectLayoutItemBinding>inflateInternal(inflater, R.layout.select_layout_item, null, false, component);
  }

  public static SelectLayoutItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectLayoutItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from select_layout_item.
    return (SelectLayoutItemBinding)bind(component, view, R.layout.select_layout_item);
  }
}
