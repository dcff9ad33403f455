/*
 * Declares references to the sixteen views of the request detail card, along with a bindable album
 * value. The views include two RecyclerViews, three CardViews, a countdown text view and three
 * buttons. The protected constructor sets each final field once from views the subclass has
 * already located. Every static inflate and bind method targets the same layout resource. The
 * shorter forms supply DataBindingUtil's default component, and the forms that take a component
 * are marked deprecated.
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
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription;
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextView;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class RequestDetailPagerItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontButton acceptBt;

  @NonNull
  public final CustomFontTextview albumName;

  /**
   * A plain View with no specific widget type, so only base View operations are available on it.
   */
  @NonNull
  public final View btwView;

  @NonNull
  public final CircleImageView gaverCIV;

  @NonNull
  public final CustomFontTextview genreTv;

  @NonNull
  public final CardView giversCard;

  @NonNull
  public final RecyclerView giversRv;

  @NonNull
  public final CircleImageView offerCIV;

  @NonNull
  public final CardView offersCard;

  @NonNull
  public final RecyclerView offersRv;

  @NonNull
  public final CustomFontButton rejectBt;

  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final ImageView timerIv;

  /**
   * Typed as CountdownTextView rather than a plain text view, so callers can use that class's own
   * methods directly.
   */
  @NonNull
  public final CountdownTextView timerTv;

  @NonNull
  public final View view;

  @NonNull
  public final CustomFontButton viewBt;

  /**
   * Returned by getAlbum and assigned only through a subclass's setAlbum.
   */
  @Bindable
  protected MySubscription mAlbum;

  /**
   * Parameter order decides which slot the subclass must pass for each view; reordering it without
   * changing the subclass's casts would put views into the wrong fields or fail the casts.
   */
  protected RequestDetailPagerItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontButton acceptBt, CustomFontTextview albumName, View btwView,
      CircleImageView gaverCIV, CustomFontTextview genreTv, CardView giversCard,
      RecyclerView giversRv, CircleImageView offerCIV, CardView offersCard, RecyclerView offersRv,
      CustomFontButton rejectBt, CardView rootLayout, ImageView timerIv, CountdownTextView timerTv,
      View view, CustomFontButton viewBt) {
    // The local field count tells the base class how many observable fields it must watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptBt = acceptBt;
    this.albumName = albumName;
    this.btwView = btwView;
    this.gaverCIV = gaverCIV;
    this.genreTv = genreTv;
    this.giversCard = giversCard;
    this.giversRv = giversRv;
    this.offerCIV = offerCIV;
    this.offersCard = offersCard;
    this.offersRv = offersRv;
    this.rejectBt = rejectBt;
    this.rootLayout = rootLayout;
    this.timerIv = timerIv;
    this.timerTv = timerTv;
    this.view = view;
    this.viewBt = viewBt;
  }

  /**
   * Whether a new album also triggers a rebind is left to the subclass.
   */
  public abstract void setAlbum(@Nullable MySubscription album);

  @Nullable
  public MySubscription getAlbum() {
    return mAlbum;
  }

  @NonNull
  public static RequestDetailPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RequestDetailPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and attaches it to root only when attachToRoot is true, returning the
    // binding for the new views.
    return ViewDataBinding.<RequestDetailPagerItemViewBinding>inflateInternal(inflater, R.layout.request_detail_pager_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static RequestDetailPagerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RequestDetailPagerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no container layout parameters apply and nothing is attached.
    return ViewDataBinding.<RequestDetailPagerItemViewBinding>inflateInternal(inflater, R.layout.request_detail_pager_item_view, null, false, component);
  }

  public static RequestDetailPagerItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RequestDetailPagerItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding class is built for the view, which the cast relies on.
    return (RequestDetailPagerItemViewBinding)bind(component, view, R.layout.request_detail_pager_item_view);
  }
}
