/*
 * Declares typed handles to the views of the add_more_subscribers layout, plus factory methods
 * that inflate that layout or attach to one already inflated. Each inflate or bind overload
 * without a component fills in DataBindingUtil's default component and calls a deprecated
 * overload. That overload passes the layout ID to ViewDataBinding, which creates the matching
 * binding. The constructor stores every view once in a final field, so the views a binding exposes
 * never change after it is built.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class AddMoreSubscribersBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview AlbumDurationTextView;

  @NonNull
  public final CustomFontTextview albumDuration;

  @NonNull
  public final CustomFontEdittext albumDurationEditText;

  @NonNull
  public final Spinner albumDurationSpinner;

  @NonNull
  public final CustomFontTextview albumDurationTv;

  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final CustomFontTextview amountToBePaid;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final CustomFontButton checkOutButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CustomFontTextview currentSub;

  @NonNull
  public final CustomFontTextview getPayableAmount;

  @NonNull
  public final CustomFontTextview howManySubTv;

  @NonNull
  public final CustomFontTextview noOfSubscribers;

  @NonNull
  public final CustomFontTextview noOfSubscribersTv;

  @NonNull
  public final LinearLayout payableAmount;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomFontEdittext subscribersEdittext;

  @NonNull
  public final Spinner subscribersSpinner;

  /**
   * toolbar is typed as a plain View, so a caller needing a more specific type has to cast it.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final Guideline verticalGuide017;

  @NonNull
  public final Guideline verticalGuide09;

  protected AddMoreSubscribersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview AlbumDurationTextView, CustomFontTextview albumDuration,
      CustomFontEdittext albumDurationEditText, Spinner albumDurationSpinner,
      CustomFontTextview albumDurationTv, CustomFontTextview albumName,
      CustomFontTextview amountToBePaid, CardView cardview, CustomFontButton checkOutButton,
      ConstraintLayout constraintLayout, CustomFontTextview currentSub,
      CustomFontTextview getPayableAmount, CustomFontTextview howManySubTv,
      CustomFontTextview noOfSubscribers, CustomFontTextview noOfSubscribersTv,
      LinearLayout payableAmount, ConstraintLayout rootLayout, CustomFontEdittext subscribersEdittext,
      Spinner subscribersSpinner, View toolbar, Guideline verticalGuide017,
      Guideline verticalGuide09) {
    // The superclass records the component, the root and the count of observable local fields
    // before any view is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.AlbumDurationTextView = AlbumDurationTextView;
    this.albumDuration = albumDuration;
    this.albumDurationEditText = albumDurationEditText;
    this.albumDurationSpinner = albumDurationSpinner;
    this.albumDurationTv = albumDurationTv;
    this.albumName = albumName;
    this.amountToBePaid = amountToBePaid;
    this.cardview = cardview;
    this.checkOutButton = checkOutButton;
    this.constraintLayout = constraintLayout;
    this.currentSub = currentSub;
    this.getPayableAmount = getPayableAmount;
    this.howManySubTv = howManySubTv;
    this.noOfSubscribers = noOfSubscribers;
    this.noOfSubscribersTv = noOfSubscribersTv;
    this.payableAmount = payableAmount;
    this.rootLayout = rootLayout;
    this.subscribersEdittext = subscribersEdittext;
    this.subscribersSpinner = subscribersSpinner;
    this.toolbar = toolbar;
    this.verticalGuide017 = verticalGuide017;
    this.verticalGuide09 = verticalGuide09;
  }

  /**
   * root may be null. In that case LayoutInflater does not apply the layout parameters of the
   * layout's root element, and attachToRoot has no parent to attach to.
   */
  @NonNull
  public static AddMoreSubscribersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddMoreSubscribersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by ID and returns the binding created for it. The layout
    // ID is what ties this class to add_more_subscribers.
    return ViewDataBinding.<AddMoreSubscribersBinding>inflateInternal(inflater, net.weltaren.stickers.R.layout.add_more_subscribers, root, attachToRoot, component);
  }

  @NonNull
  public static AddMoreSubscribersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddMoreSubscribersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<AddMoreSubscribersBinding>inflateInternal(inflater, net.weltaren.stickers.R.layout.add_more_subscribers, null, false, component);
  }

  /**
   * Meant for a view that is the root of an already inflated add_more_subscribers layout.
   */
  public static AddMoreSubscribersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddMoreSubscribersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout ID selecting this binding type in the superclass lookup.
    return (AddMoreSubscribersBinding)bind(component, view, net.weltaren.stickers.R.layout.add_more_subscribers);
  }
}
