/*
 * Declares the binding for the notification_item layout, which exposes ten view references and one
 * bindable Notifications value. The inflate and bind overloads either use the default
 * DataBindingComponent or take one explicitly. All of them resolve through ViewDataBinding against
 * R.layout.notification_item. A caller creates the binding through one of these factories and then
 * passes a notification to setNotification. The concrete binding then pushes the notification's
 * thumbnail and title into the icon and title views.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.notifications.Notifications;
import net.weltaren.stickers.utilities.helper.customviews.SwipeLayout;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class NotificationItemBinding extends ViewDataBinding {

  /**
   * Holds the notification last passed to setNotification, and may be null. getNotification
   * returns it unchanged.
   */
  @Bindable
  protected Notifications mNotification;
  public final View iconSeperator;
  public final ImageView notificationDeleteIcon;
  public final LinearLayout notificationDetailsLayout;
  public final CircleImageView notificationIcon;
  public final CardView notificationLayout;
  public final CustomFontTextview notificationMessage;
  public final SwipeLayout notificationSwipeLayout;
  public final CustomFontTextview notificationTime;
  public final CustomFontTextview notificationTitle;
  public final ConstraintLayout notificationsDetailsView;
  /**
   * Each argument is a view that the subclass has already found in the inflated tree, and each is
   * stored once in a final field. _localFieldCount tells the base class how many observable fields
   * to track.
   */
  protected NotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View iconSeperator, ImageView notificationDeleteIcon, LinearLayout notificationDetailsLayout,
      CircleImageView notificationIcon, CardView notificationLayout,
      CustomFontTextview notificationMessage, SwipeLayout notificationSwipeLayout,
      CustomFontTextview notificationTime, CustomFontTextview notificationTitle,
      ConstraintLayout notificationsDetailsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconSeperator = iconSeperator;
    this.notificationDeleteIcon = notificationDeleteIcon;
    this.notificationDetailsLayout = notificationDetailsLayout;
    this.notificationIcon = notificationIcon;
    this.notificationLayout = notificationLayout;
    this.notificationMessage = notificationMessage;
    this.notificationSwipeLayout = notificationSwipeLayout;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
    this.notificationsDetailsView = notificationsDetailsView;
  }

  /**
   * The concrete binding stores the value, marks it dirty and schedules a rebind. With null, the
   * icon and title receive null values.
   */
  public abstract void setNotification(@Nullable Notifications notification);

  @Nullable
  public Notifications getNotification() {
    return mNotification;
  }

  /**
   * With attachToRoot false, root only contributes layout parameters, and the caller is
   * responsible for adding the returned root view.
   */
  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed notification_item resource with the given component and returns the
    // binding for it.
    return ViewDataBinding.<NotificationItemBinding>inflateInternal(inflater, R.layout.notification_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view starts detached and has no parent layout
   * parameters.
   */
  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotificationItemBinding>inflateInternal(inflater, R.layout.notification_item, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating. The view is expected to be the root of
   * notification_item.
   */
  @NonNull
  public static NotificationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id and casts it to this type.
    return (NotificationItemBinding)bind(component, view, R.layout.notification_item);
  }
}
