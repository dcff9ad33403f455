/*
 * Declares the typed view holder for the banner_item layout: an album image, a banner text, a
 * login button and the card root, plus two bindable variables, a BannerList item and a nullable
 * Boolean login flag. Callers get an instance through the static inflate or bind methods, which
 * pass the layout id to ViewDataBinding so the data binding library creates the matching
 * implementation. After that they call setItem and setLogin, whose bodies live in the
 * implementation and schedule a rebind. The getters only return the last value set, and return
 * null until a setter has run.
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
import net.weltaren.stickers.features.home.store.model.BannerList;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class BannerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView albumImageview;

  @NonNull
  public final CustomFontTextview bannerText;

  @NonNull
  public final CustomFontButton btnLogin;

  @Bindable
  protected BannerList mItem;

  @Bindable
  protected Boolean mLogin;

  @NonNull
  public final CardView rootLayout;

  /**
   * The view arguments arrive already cast from the implementation's view array; _localFieldCount
   * is handed straight to ViewDataBinding, and the implementation passes 0 because no observable
   * field is tracked.
   */
  protected BannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView albumImageview, CustomFontTextview bannerText, CustomFontButton btnLogin,
      CardView rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumImageview = albumImageview;
    this.bannerText = bannerText;
    this.btnLogin = btnLogin;
    this.rootLayout = rootLayout;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the album image
   * follows the item's image path.
   */
  public abstract void setItem(@Nullable BannerList item);

  @Nullable
  public BannerList getItem() {
    return mItem;
  }

  /**
   * A null value is treated as false when bound, which hides both the banner text and the login
   * button.
   */
  public abstract void setLogin(@Nullable Boolean Login);

  @Nullable
  public Boolean getLogin() {
    return mLogin;
  }

  /**
   * Uses the library's default DataBindingComponent; with attachToRoot true the inflated card is
   * added to root, with false root only supplies layout parameters.
   */
  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.banner_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerItemBinding>inflateInternal(inflater, R.layout.banner_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view gets no layout parameters from a container
   * until something adds it.
   */
  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.banner_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BannerItemBinding>inflateInternal(inflater, R.layout.banner_item, null, false, component);
  }

  /**
   * Binds to a view tree already inflated from banner_item instead of inflating a new one, so the
   * view passed in is expected to be that layout's root.
   */
  public static BannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static BannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BannerItemBinding)bind(component, view, R.layout.banner_item);
  }
}
