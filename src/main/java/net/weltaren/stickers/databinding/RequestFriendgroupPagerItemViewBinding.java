/*
 * Declares the views of the friend-group request card together with a bindable FriendGroupDetails
 * value. The views include group name, members and created text views, a circular image, a top
 * LinearLayout and accept, reject and view buttons. The protected constructor stores each view
 * once into a final field, and a subclass provides setGroup. Every static inflate and bind method
 * uses the friend-group layout resource. The shorter forms pass DataBindingUtil's default
 * component, and the forms that take a component are deprecated.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.store.model.FriendGroupDetails;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class RequestFriendgroupPagerItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontButton acceptBt;

  @NonNull
  public final CustomFontTextview albumName;

  /**
   * A plain View, so only base View operations are available on it.
   */
  @NonNull
  public final View btwView;

  @NonNull
  public final CustomFontTextview createdTv;

  @NonNull
  public final CustomFontTextview groupName;

  @NonNull
  public final CustomFontTextview membersTv;

  @NonNull
  public final CircleImageView offerCIV;

  @NonNull
  public final CustomFontButton rejectBt;

  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final LinearLayout topLay;

  @NonNull
  public final View view;

  @NonNull
  public final CustomFontButton viewBt;

  /**
   * Returned by getGroup; only a subclass's setGroup assigns it.
   */
  @Bindable
  protected FriendGroupDetails mGroup;

  /**
   * Parameter order fixes which bindings slot a subclass must cast into each field, so it must
   * change together with the subclass's casts.
   */
  protected RequestFriendgroupPagerItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontButton acceptBt, CustomFontTextview albumName, View btwView,
      CustomFontTextview createdTv, CustomFontTextview groupName, CustomFontTextview membersTv,
      CircleImageView offerCIV, CustomFontButton rejectBt, CardView rootLayout, LinearLayout topLay,
      View view, CustomFontButton viewBt) {
    // The local field count tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptBt = acceptBt;
    this.albumName = albumName;
    this.btwView = btwView;
    this.createdTv = createdTv;
    this.groupName = groupName;
    this.membersTv = membersTv;
    this.offerCIV = offerCIV;
    this.rejectBt = rejectBt;
    this.rootLayout = rootLayout;
    this.topLay = topLay;
    this.view = view;
    this.viewBt = viewBt;
  }

  /**
   * Whether storing a group also schedules a rebind is left to the subclass.
   */
  public abstract void setGroup(@Nullable FriendGroupDetails group);

  @Nullable
  public FriendGroupDetails getGroup() {
    return mGroup;
  }

  @NonNull
  public static RequestFriendgroupPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RequestFriendgroupPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the friend-group layout and attaches it to root only when attachToRoot is true,
    // returning its binding.
    return ViewDataBinding.<RequestFriendgroupPagerItemViewBinding>inflateInternal(inflater, R.layout.request_friendgroup_pager_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static RequestFriendgroupPagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RequestFriendgroupPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no container layout parameters apply and the view is not attached.
    return ViewDataBinding.<RequestFriendgroupPagerItemViewBinding>inflateInternal(inflater, R.layout.request_friendgroup_pager_item_view, null, false, component);
  }

  public static RequestFriendgroupPagerItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RequestFriendgroupPagerItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding class is built for the view, which the cast depends on.
    return (RequestFriendgroupPagerItemViewBinding)bind(component, view, R.layout.request_friendgroup_pager_item_view);
  }
}
