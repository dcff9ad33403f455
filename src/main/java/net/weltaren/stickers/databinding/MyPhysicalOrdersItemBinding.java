/*
 * Holds typed references to the fifteen views of the my_physical_orders_item layout, plus a
 * nullable MyOrder variable. The views are a LinearLayout around the album name, the
 * CustomFontButton btnCancelOrder, a CardView with an ImageView, and eleven custom-font text
 * views. The factories resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.my_physical_orders_item, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). setMyOrder is abstract, so writing order data into these
 * views falls to a concrete subclass.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.more.model.MyOrder;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class MyPhysicalOrdersItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout albumNameLinearLayout;

  /**
   * This class only stores the button reference and sets no listener on it.
   */
  @NonNull
  public final CustomFontButton btnCancelOrder;

  @NonNull
  public final CustomFontTextview orderId;

  @NonNull
  public final CustomFontTextview orderIdLabel;

  @NonNull
  public final CustomFontTextview price;

  @NonNull
  public final CustomFontTextview priceLabel;

  @NonNull
  public final CustomFontTextview purchaseAlbumNameLabel;

  @NonNull
  public final CustomFontTextview purchaseType;

  @NonNull
  public final CardView purchaseTypeCard;

  @NonNull
  public final ImageView purchaseTypeImage;

  @NonNull
  public final CustomFontTextview purchasedAlbumName;

  @NonNull
  public final CustomFontTextview purchasedDate;

  @NonNull
  public final CustomFontTextview purchasedDateLabel;

  @NonNull
  public final CustomFontTextview status;

  @NonNull
  public final CustomFontTextview statusLabel;

  /**
   * Last order stored by the concrete setMyOrder; it is null until one is set.
   */
  @Bindable
  protected MyOrder mMyOrder;

  /**
   * Views are assigned by position. Since most parameters share the CustomFontTextview type, a
   * subclass that passes them in a different order would compile but bind the wrong views.
   */
  protected MyPhysicalOrdersItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout albumNameLinearLayout, CustomFontButton btnCancelOrder,
      CustomFontTextview orderId, CustomFontTextview orderIdLabel, CustomFontTextview price,
      CustomFontTextview priceLabel, CustomFontTextview purchaseAlbumNameLabel,
      CustomFontTextview purchaseType, CardView purchaseTypeCard, ImageView purchaseTypeImage,
      CustomFontTextview purchasedAlbumName, CustomFontTextview purchasedDate,
      CustomFontTextview purchasedDateLabel, CustomFontTextview status,
      CustomFontTextview statusLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumNameLinearLayout = albumNameLinearLayout;
    this.btnCancelOrder = btnCancelOrder;
    this.orderId = orderId;
    this.orderIdLabel = orderIdLabel;
    this.price = price;
    this.priceLabel = priceLabel;
    this.purchaseAlbumNameLabel = purchaseAlbumNameLabel;
    this.purchaseType = purchaseType;
    this.purchaseTypeCard = purchaseTypeCard;
    this.purchaseTypeImage = purchaseTypeImage;
    this.purchasedAlbumName = purchasedAlbumName;
    this.purchasedDate = purchasedDate;
    this.purchasedDateLabel = purchasedDateLabel;
    this.status = status;
    this.statusLabel = statusLabel;
  }

  /**
   * getMyOrder returns mMyOrder, so an implementation has to store the order in that field for the
   * getter to see it.
   */
  public abstract void setMyOrder(@Nullable MyOrder myOrder);

  @Nullable
  public MyOrder getMyOrder() {
    return mMyOrder;
  }

  /**
   * Inflates using root for layout parameters and attaches to it only when attachToRoot is true.
   */
  @NonNull
  public static MyPhysicalOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyPhysicalOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyPhysicalOrdersItemBinding>inflateInternal(inflater, R.layout.my_physical_orders_item, root, attachToRoot, component);
  }

  /**
   * The parent is null and attachToRoot is false, so the returned root view is detached and the
   * caller must add it to a container.
   */
  @NonNull
  public static MyPhysicalOrdersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyPhysicalOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyPhysicalOrdersItemBinding>inflateInternal(inflater, R.layout.my_physical_orders_item, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating one; the view has to come from
   * my_physical_orders_item.
   */
  public static MyPhysicalOrdersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyPhysicalOrdersItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyPhysicalOrdersItemBinding)bind(component, view, R.layout.my_physical_orders_item);
  }
}
