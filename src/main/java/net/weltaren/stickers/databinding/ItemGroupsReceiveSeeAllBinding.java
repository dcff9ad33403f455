/*
 * Gives typed access to the views of the item_groups_receive_see_all layout and holds the Receiver
 * shown in it. The static inflate and bind methods pass layout creation and view lookup to
 * ViewDataBinding, which returns the concrete subclass. That subclass implements setItem, stores
 * the value in mItem and later refreshes the text and image views from it. Callers inflate or bind
 * first, then call setItem, and can read the same object back through getItem.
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

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.home.Receiver;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class ItemGroupsReceiveSeeAllBinding extends ViewDataBinding {
  /**
   * Of these eight views, only customFontTextview, customFontTextview2, groupName and
   * profileImageView take values from the bound item; createdTv, membersTv, rejectBt and viewBt
   * are only exposed to callers.
   */
  @NonNull
  public final CustomFontTextview createdTv;

  @NonNull
  public final CustomFontTextview customFontTextview;

  @NonNull
  public final CustomFontTextview customFontTextview2;

  @NonNull
  public final CustomFontTextview groupName;

  @NonNull
  public final CustomFontTextview membersTv;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final CustomFontButton rejectBt;

  @NonNull
  public final CustomFontButton viewBt;

  /**
   * Written by the subclass's setItem; getItem returns the last value set, or null before the
   * first call.
   */
  @Bindable
  protected Receiver mItem;

  protected ItemGroupsReceiveSeeAllBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextview createdTv, CustomFontTextview customFontTextview,
      CustomFontTextview customFontTextview2, CustomFontTextview groupName,
      CustomFontTextview membersTv, CircleImageView profileImageView, CustomFontButton rejectBt,
      CustomFontButton viewBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createdTv = createdTv;
    this.customFontTextview = customFontTextview;
    this.customFontTextview2 = customFontTextview2;
    this.groupName = groupName;
    this.membersTv = membersTv;
    this.profileImageView = profileImageView;
    this.rejectBt = rejectBt;
    this.viewBt = viewBt;
  }

  public abstract void setItem(@Nullable Receiver item);

  @Nullable
  public Receiver getItem() {
    return mItem;
  }

  /**
   * Uses the default component held by DataBindingUtil; attachToRoot decides whether the inflated
   * view is added to root.
   */
  @NonNull
  public static ItemGroupsReceiveSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupsReceiveSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupsReceiveSeeAllBinding>inflateInternal(inflater, R.layout.item_groups_receive_see_all, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, again through the default component.
   */
  @NonNull
  public static ItemGroupsReceiveSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupsReceiveSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupsReceiveSeeAllBinding>inflateInternal(inflater, R.layout.item_groups_receive_see_all, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one; the cast holds only for
   * a view built from item_groups_receive_see_all.
   */
  public static ItemGroupsReceiveSeeAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupsReceiveSeeAllBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemGroupsReceiveSeeAllBinding)bind(component, view, R.layout.item_groups_receive_see_all);
  }
}
