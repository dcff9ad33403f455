/*
 * Declares the binding for the prices_items layout, whose only variable is a PriceListing item
 * held in mItem. The concrete subclass implements setItem to store the item and schedule a rebind,
 * while getItem just returns the stored value. The inflate and bind overloads without a component
 * pass DataBindingUtil's default component to the ones that take one, resolving the layout by
 * R.layout.prices_items. No child views are exposed as fields, so the item's values reach the
 * screen only through the bound expressions.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.pdfPurchase.model.PriceListing;

public abstract class PricesItemsBinding extends ViewDataBinding {
  @Bindable
  protected PriceListing mItem;

  protected PricesItemsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must also mark the item dirty so the next executeBindings reads it; null is
   * accepted.
   */
  public abstract void setItem(@Nullable PriceListing item);

  @Nullable
  public PriceListing getItem() {
    return mItem;
  }

  @NonNull
  public static PricesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PricesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PricesItemsBinding>inflateInternal(inflater, R.layout.prices_items, root, attachToRoot, component);
  }

  @NonNull
  public static PricesItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PricesItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PricesItemsBinding>inflateInternal(inflater, R.layout.prices_items, null, false, component);
  }

  public static PricesItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PricesItemsBinding bind(@NonNull View view, @Nullable Object component) {
    return (PricesItemsBinding) ViewDataBinding.bind(component, view, R.layout.prices_items);
  }
}
