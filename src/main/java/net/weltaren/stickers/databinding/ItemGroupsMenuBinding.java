/*
 * Exposes the eight views of the item_groups_menu layout and one bound Group value. The views are
 * five text views, a circular profile image and two buttons. Instances come from an inflate
 * overload, which inflates R.layout.item_groups_menu, or from bind over a view already built from
 * that layout. Every overload lacking a component argument forwards
 * DataBindingUtil.getDefaultComponent(). The view fields are final and set once in the
 * constructor. setItem, implemented by a subclass, is the call that refreshes the displayed data.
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
import net.weltaren.stickers.features.home.home.Group;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class ItemGroupsMenuBinding extends ViewDataBinding {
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
   * Holds the Group last passed to setItem, and getItem returns it unchanged. It is null until an
   * item is set.
   */
  @Bindable
  protected Group mItem;

  /**
   * Each argument is stored in the field of the same name, in parameter order. The five text views
   * share one type, so passing them in the wrong order would still compile but bind the wrong
   * views.
   */
  protected ItemGroupsMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview createdTv, CustomFontTextview customFontTextview, CustomFontTextview customFontTextview2,
      CustomFontTextview groupName, CustomFontTextview membersTv, CircleImageView profileImageView,
      CustomFontButton rejectBt, CustomFontButton viewBt) {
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

  public abstract void setItem(@Nullable Group item);

  @Nullable
  public Group getItem() {
    return mItem;
  }

  @NonNull
  public static ItemGroupsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupsMenuBinding>inflateInternal(inflater, R.layout.item_groups_menu, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root is not attached anywhere and gets no layout params
   * from a parent. The caller has to add it to a container.
   */
  @NonNull
  public static ItemGroupsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupsMenuBinding>inflateInternal(inflater, R.layout.item_groups_menu, null, false, component);
  }

  public static ItemGroupsMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupsMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the static ViewDataBinding.bind with this layout's id and casts the result to
    // this type.
    return (ItemGroupsMenuBinding)bind(component, view, R.layout.item_groups_menu);
  }
}
