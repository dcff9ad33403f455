/*
 * Declares the view holder for coins_item with six views (a buy button, three labels, an image and
 * the coin count and price texts) and two bindable variables, a Coin and a String named enabled.
 * The static inflate and bind methods pass the coins_item layout id to ViewDataBinding. After that
 * callers set coin, which drives the image, the count and the price. The implementation stores
 * enabled but does not apply it to any view.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.store.model.Coin;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class CoinsItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontButton buyNowButton;

  @NonNull
  public final CustomFontTextview coinsText;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final CustomFontTextview middText;

  @NonNull
  public final CustomFontTextview numberOfCoins;

  @NonNull
  public final CustomFontTextview priceText;

  /**
   * Last coin passed to setCoin; a null coin binds as count "0" and price "0".
   */
  @Bindable
  protected Coin mCoin;

  /**
   * Holds the value given to setEnabled; only getEnabled reads it.
   */
  @Bindable
  protected String mEnabled;

  /**
   * Views arrive in the order the implementation casts them: button, coins label, image, middle
   * label, count, price.
   */
  protected CoinsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontButton buyNowButton, CustomFontTextview coinsText, ImageView image1,
      CustomFontTextview middText, CustomFontTextview numberOfCoins,
      CustomFontTextview priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyNowButton = buyNowButton;
    this.coinsText = coinsText;
    this.image1 = image1;
    this.middText = middText;
    this.numberOfCoins = numberOfCoins;
    this.priceText = priceText;
  }

  /**
   * The implementation stores the coin, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setCoin(@Nullable Coin Coin);

  @Nullable
  public Coin getCoin() {
    return mCoin;
  }

  /**
   * The implementation only stores this value and triggers no rebind.
   */
  public abstract void setEnabled(@Nullable String Enabled);

  @Nullable
  public String getEnabled() {
    return mEnabled;
  }

  /**
   * Delegates to the four-argument overload with the library's default DataBindingComponent.
   */
  @NonNull
  public static CoinsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.coins_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CoinsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CoinsItemBinding>inflateInternal(inflater, R.layout.coins_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component.
   */
  @NonNull
  public static CoinsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.coins_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CoinsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CoinsItemBinding>inflateInternal(inflater, R.layout.coins_item, null, false, component);
  }

  /**
   * Binds to an already inflated coins_item view tree instead of inflating a new one.
   */
  public static CoinsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CoinsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CoinsItemBinding)bind(component, view, R.layout.coins_item);
  }
}
