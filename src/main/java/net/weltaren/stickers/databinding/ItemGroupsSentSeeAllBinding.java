/*
 * Gives typed access to the views of the item_groups_sent_see_all layout and holds the Sender
 * shown in each row of that list. The static inflate and bind methods hand layout work to
 * ViewDataBinding, which returns the concrete subclass that implements setItem. setItem records
 * the Sender in mItem and the subclass later writes its fields into the views. The field set
 * matches the item_groups_sent binding, including the exposed root cardView and the text-view
 * viewBt; only the layout resource differs.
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

public abstract class ItemGroupsSentSeeAllBinding extends ViewDataBinding {
  /**
   * The layout root, taken from slot 0 of the subclass's lookup.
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

  /**
   * Like createdTv, rejectBt and viewBt, this view is exposed for callers but is never written by
   * the bind pass.
   */
  @NonNull
  public final CustomFontTextview membersTv;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final CustomFontButton rejectBt;

  /**
   * Declared as a text view rather than a button, even though rejectBt is a button.
   */
  @NonNull
  public final CustomFontTextview viewBt;

  /**
   * Changed only through setItem; getItem returns null until the first call.
   */
  @Bindable
  protected Sender mItem;

  protected ItemGroupsSentSeeAllBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, CustomFontTextview createdTv,
      CustomFontTextview customFontTextview, CustomFontTextview customFontTextview2,
      CustomFontTextview groupName, CustomFontTextview membersTv, CircleImageView profileImageView,
      CustomFontButton rejectBt, CustomFontTextview viewBt) {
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
   * Uses the default component from DataBindingUtil; attachToRoot decides whether the view is
   * added to root.
   */
  @NonNull
  public static ItemGroupsSentSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupsSentSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupsSentSeeAllBinding>inflateInternal(inflater, R.layout.item_groups_sent_see_all, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ItemGroupsSentSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupsSentSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupsSentSeeAllBinding>inflateInternal(inflater, R.layout.item_groups_sent_see_all, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast holds only for a view built from
   * item_groups_sent_see_all.
   */
  public static ItemGroupsSentSeeAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupsSentSeeAllBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGroupsSentSeeAllBinding)bind(component, view, R.layout.item_groups_sent_see_all);
  }
}
