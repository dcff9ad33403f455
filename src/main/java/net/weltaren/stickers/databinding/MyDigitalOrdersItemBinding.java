/*
 * Holds typed references to the sixteen views of the my_digital_orders_item layout, together with
 * a nullable MyOrder variable. The views are fourteen custom-font text views, a CardView and an
 * ImageView. The static inflate and bind factories all resolve to ViewDataBinding.inflateInternal
 * or bind with R.layout.my_digital_orders_item, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). setMyOrder is abstract; MyDigitalOrdersItemBindingImpl
 * stores the order and fills six of the text views from it.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.more.model.MyOrder;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class MyDigitalOrdersItemBinding extends ViewDataBinding {
  /**
   * albumName, purchaseType, the card, the image and the label views are exposed for direct use;
   * MyDigitalOrdersItemBindingImpl never writes data into them.
   */
  @NonNull
  public final CustomFontTextview albumName;

  /**
   * Receives the text of the order's purchase type during binding.
   */
  @NonNull
  public final CustomFontTextview albumPurchaseType;

  @NonNull
  public final CustomFontTextview albumPurchaseTypeLabel;

  @NonNull
  public final CustomFontTextview orderId;

  @NonNull
  public final CustomFontTextview orderIdLabel;

  @NonNull
  public final CustomFontTextview paymentStatus;

  @NonNull
  public final CustomFontTextview paymentStatusLabel;

  @NonNull
  public final CustomFontTextview price;

  @NonNull
  public final CustomFontTextview priceLabel;

  @NonNull
  public final CustomFontTextview purchaseType;

  @NonNull
  public final CardView purchaseTypeCard;

  @NonNull
  public final ImageView purchaseTypeImage;

  @NonNull
  public final CustomFontTextview purchasedDate;

  @NonNull
  public final CustomFontTextview purchasedDateLabel;

  @NonNull
  public final CustomFontTextview status;

  @NonNull
  public final CustomFontTextview statusLabel;

  /**
   * Current order; it is set through setMyOrder and read back by getMyOrder and by the binding
   * pass.
   */
  @Bindable
  protected MyOrder mMyOrder;

  /**
   * Views are assigned by position. Since most parameters share the CustomFontTextview type, a
   * caller that passes them in a different order would still compile but bind the wrong views.
   */
  protected MyDigitalOrdersItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview albumName, CustomFontTextview albumPurchaseType,
      CustomFontTextview albumPurchaseTypeLabel, CustomFontTextview orderId,
      CustomFontTextview orderIdLabel, CustomFontTextview paymentStatus,
      CustomFontTextview paymentStatusLabel, CustomFontTextview price,
      CustomFontTextview priceLabel, CustomFontTextview purchaseType, CardView purchaseTypeCard,
      ImageView purchaseTypeImage, CustomFontTextview purchasedDate,
      CustomFontTextview purchasedDateLabel, CustomFontTextview status,
      CustomFontTextview statusLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumName = albumName;
    this.albumPurchaseType = albumPurchaseType;
    this.albumPurchaseTypeLabel = albumPurchaseTypeLabel;
    this.orderId = orderId;
    this.orderIdLabel = orderIdLabel;
    this.paymentStatus = paymentStatus;
    this.paymentStatusLabel = paymentStatusLabel;
    this.price = price;
    this.priceLabel = priceLabel;
    this.purchaseType = purchaseType;
    this.purchaseTypeCard = purchaseTypeCard;
    this.purchaseTypeImage = purchaseTypeImage;
    this.purchasedDate = purchasedDate;
    this.purchasedDateLabel = purchasedDateLabel;
    this.status = status;
    this.statusLabel = statusLabel;
  }

  public abstract void setMyOrder(@Nullable MyOrder myOrder);

  @Nullable
  public MyOrder getMyOrder() {
    return mMyOrder;
  }

  /**
   * Inflates using root for layout parameters and attaches to it only when attachToRoot is true.
   */
  @NonNull
  public static MyDigitalOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyDigitalOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyDigitalOrdersItemBinding>inflateInternal(inflater, R.layout.my_digital_orders_item, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root is left unattached for the caller to place.
   */
  @NonNull
  public static MyDigitalOrdersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyDigitalOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyDigitalOrdersItemBinding>inflateInternal(inflater, R.layout.my_digital_orders_item, null, false, component);
  }

  /**
   * Binds an existing view that was inflated from my_digital_orders_item.
   */
  public static MyDigitalOrdersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyDigitalOrdersItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyDigitalOrdersItemBinding)bind(component, view, R.layout.my_digital_orders_item);
  }
}
