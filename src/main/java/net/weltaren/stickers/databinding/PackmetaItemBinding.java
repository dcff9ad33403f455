/*
 * Declares the binding for the packmeta_item layout, which exposes eleven view references and one
 * bindable Packet. Each static inflate and bind overload resolves through ViewDataBinding using
 * R.layout.packmeta_item. The non-deprecated overloads substitute the default
 * DataBindingComponent. Callers create the binding and then call setPacket. The concrete binding
 * uses the packet to fill the pack image and the title, and leaves the buttons, coin views, timer
 * and free label for other code to drive.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.store.model.Packet;
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextView;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class PackmetaItemBinding extends ViewDataBinding {

  /**
   * Holds the packet last passed to setPacket, and may be null. It is annotated Bindable so that
   * property observers receive the change notification the setter sends.
   */
  @Bindable
  protected Packet mPacket;
  public final CustomFontButton buyButton;
  public final View cardBackground;
  public final ImageView coinImage;
  public final CountdownTextView countDownText;
  public final CustomFontTextview freeTextview;
  public final CustomFontButton getItButton;
  public final CustomFontTextview noOfCoins;
  public final CustomFontTextview noOfStickers;
  public final ImageView packImage;
  public final CustomFontTextview packetTitle;
  public final LinearLayout timerLayout;
  /**
   * Stores each view that the subclass has located, in declaration order. The root
   * ConstraintLayout is not among them and stays private in the concrete binding.
   */
  protected PackmetaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontButton buyButton, View cardBackground, ImageView coinImage,
      CountdownTextView countDownText, CustomFontTextview freeTextview,
      CustomFontButton getItButton, CustomFontTextview noOfCoins,
      CustomFontTextview noOfStickers, ImageView packImage, CustomFontTextview packetTitle,
      LinearLayout timerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyButton = buyButton;
    this.cardBackground = cardBackground;
    this.coinImage = coinImage;
    this.countDownText = countDownText;
    this.freeTextview = freeTextview;
    this.getItButton = getItButton;
    this.noOfCoins = noOfCoins;
    this.noOfStickers = noOfStickers;
    this.packImage = packImage;
    this.packetTitle = packetTitle;
    this.timerLayout = timerLayout;
  }

  /**
   * The concrete binding records the packet, sets its dirty bit and requests a rebind. A null
   * packet results in null image and title values.
   */
  public abstract void setPacket(@Nullable Packet packet);

  @Nullable
  public Packet getPacket() {
    return mPacket;
  }

  /**
   * When attachToRoot is false, the parent only supplies layout parameters for the new view.
   */
  @NonNull
  public static PackmetaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PackmetaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PackmetaItemBinding>inflateInternal(inflater, R.layout.packmeta_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached.
   */
  @NonNull
  public static PackmetaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PackmetaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PackmetaItemBinding>inflateInternal(inflater, R.layout.packmeta_item, null, false, component);
  }

  /**
   * Binds an already inflated view. The view is expected to be the root of packmeta_item.
   */
  @NonNull
  public static PackmetaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PackmetaItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id and casts the result to this type.
    return (PackmetaItemBinding)bind(component, view, R.layout.packmeta_item);
  }
}
