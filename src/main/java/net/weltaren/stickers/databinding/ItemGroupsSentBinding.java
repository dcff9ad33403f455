/*
 * Gives typed access to the views of the item_groups_sent layout and holds the Sender shown in it.
 * The static inflate and bind methods pass layout creation and view lookup to ViewDataBinding,
 * which returns the concrete subclass. That subclass implements setItem, keeps the value in mItem
 * and writes it into the views. Unlike the receive-see-all binding, the root CardView is exposed
 * as cardView, and viewBt is declared as a text view rather than a button.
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

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.home.Sender;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class ItemGroupsSentBinding extends ViewDataBinding {
  /**
   * The root of the layout, taken from slot 0 of the subclass's view lookup.
   */
  @NonNull
  public final CardView cardView;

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

  /**
   * Declared as a text view, so callers get text-view methods here rather than button ones; it
   * takes no value from the bound item.
   */
  @NonNull
  public final CustomFontTextview viewBt;

  /**
   * Set only through the subclass's setItem; null until the first call.
   */
  @Bindable
  protected Sender mItem;

  protected ItemGroupsSentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, CustomFontTextview createdTv, CustomFontTextview customFontTextview,
      CustomFontTextview customFontTextview2, CustomFontTextview groupName,
      CustomFontTextview membersTv, CircleImageView profileImageView, CustomFontButton rejectBt,
      CustomFontTextview viewBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.createdTv = createdTv;
    this.customFontTextview = customFontTextview;
    this.customFontTextview2 = customFontTextview2;
    this.groupName = groupName;
    this.membersTv = membersTv;
    this.profileImageView = profileImageView;
    this.rejectBt = rejectBt;
    this.viewBt = viewBt;
  }

  public abstract void setItem(@Nullable Sender item);

  @Nullable
  public Sender getItem() {
    return mItem;
  }

  /**
   * Uses DataBindingUtil's default component; attachToRoot controls whether the inflated view is
   * added to root.
   */
  @NonNull
  public static ItemGroupsSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupsSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupsSentBinding>inflateInternal(inflater, R.layout.item_groups_sent, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, again through the default component.
   */
  @NonNull
  public static ItemGroupsSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupsSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupsSentBinding>inflateInternal(inflater, R.layout.item_groups_sent, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; the cast holds only for a view built from
   * item_groups_sent.
   */
  public static ItemGroupsSentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupsSentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGroupsSentBinding)bind(component, view, R.layout.item_groups_sent);
  }
}
