/*
 * Typed view handle for the swap-with-group item layout, exposing the group-name text and the card
 * root as final fields and holding two bindables, the group item and a login flag. The static
 * inflate and bind methods resolve the layout and return the concrete subclass, which implements
 * both setters; the getters read the shared mItem and mLogin fields.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.home.Group;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class SwapWithGroupItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview groupName;

  @NonNull
  public final CardView rootLayout;

  /**
   * Set by the subclass's setItem, which also schedules a rebind; null until then, which binds as
   * empty text and a hidden icon.
   */
  @Bindable
  protected Group mItem;

  /**
   * Boxed, so it can be null as well as true or false; written by the subclass's setLogin.
   */
  @Bindable
  protected Boolean mLogin;

  /**
   * Only two views are passed up here; the subclass keeps its other views in private fields.
   */
  protected SwapWithGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview groupName, CardView rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupName = groupName;
    this.rootLayout = rootLayout;
  }

  public abstract void setItem(@Nullable Group item);

  @Nullable
  public Group getItem() {
    return mItem;
  }

  public abstract void setLogin(@Nullable Boolean login);

  @Nullable
  public Boolean getLogin() {
    return mLogin;
  }

  @NonNull
  public static SwapWithGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the inflated card is added
    // to root or root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapWithGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SwapWithGroupItemBinding>inflateInternal(inflater, R.layout.swap_with_group_item, root, attachToRoot, component);
  }

  @NonNull
  public static SwapWithGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapWithGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied to the card root.
    return ViewDataBinding.<SwapWithGroupItemBinding>inflateInternal(inflater, R.layout.swap_with_group_item, null, false, component);
  }

  public static SwapWithGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwapWithGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the cast assumes the binding found for it comes from
    // this layout.
    return (SwapWithGroupItemBinding)bind(component, view, R.layout.swap_with_group_item);
  }
}
