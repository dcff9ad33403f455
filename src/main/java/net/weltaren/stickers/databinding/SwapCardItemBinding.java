/*
 * Declares the typed view fields and the swap variable for the swap_card_item layout, plus the
 * static entry points that inflate that layout or attach to an existing view. Each inflate
 * overload without a component delegates to its twin with DataBindingUtil's default component,
 * which calls inflateInternal with R.layout.swap_card_item. bind works the same way for a view
 * that already exists. The concrete subclass supplies setSwap and passes the views to the
 * constructor in parameter order.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.swap.model.Swap;
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextView;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * Holds sixteen final view references fixed at construction; a subclass decides where each one
 * comes from, and none can be reassigned afterward.
 */
public abstract class SwapCardItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final View cardBackground;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final CustomFontTextview createdBy;

  @NonNull
  public final View greenBlock;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final CustomFontTextview statusText;

  @NonNull
  public final CustomFontTextview stickerCount;

  @NonNull
  public final ImageView stickerImageview;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final CountdownTextView timerTextview;

  @NonNull
  public final CircleImageView userImageview;

  @NonNull
  public final CustomFontTextview userName;

  @Bindable
  protected Swap mSwap;

  protected SwapCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview albumName, Barrier barrier1, View cardBackground, ImageView clockIcon,
      CustomFontTextview createdBy, View greenBlock, ConstraintLayout rootCl, ImageView shadow,
      ImageView stateIcon, CustomFontTextview statusText, CustomFontTextview stickerCount,
      ImageView stickerImageview, LinearLayout timerLayout, CountdownTextView timerTextview,
      CircleImageView userImageview, CustomFontTextview userName) {
    // The parent receives the local observable-field count first. The view fields are then
    // assigned in parameter order, which the subclass's cast list must match one for one.
    super(_bindingComponent, _root, _localFieldCount);
    this.albumName = albumName;
    this.barrier1 = barrier1;
    this.cardBackground = cardBackground;
    this.clockIcon = clockIcon;
    this.createdBy = createdBy;
    this.greenBlock = greenBlock;
    this.rootCl = rootCl;
    this.shadow = shadow;
    this.stateIcon = stateIcon;
    this.statusText = statusText;
    this.stickerCount = stickerCount;
    this.stickerImageview = stickerImageview;
    this.timerLayout = timerLayout;
    this.timerTextview = timerTextview;
    this.userImageview = userImageview;
    this.userName = userName;
  }

  public abstract void setSwap(@Nullable Swap swap);

  @Nullable
  public Swap getSwap() {
    // Returns whatever setSwap last stored, or null if it was never called.
    return mSwap;
  }

  @NonNull
  public static SwapCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil; the overload that takes an explicit
    // component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: with true the inflated view is added to root, and with
    // false root only supplies layout params.
    return ViewDataBinding.<SwapCardItemBinding>inflateInternal(inflater, R.layout.swap_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static SwapCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root view gets no layout params from a container
    // and is not attached anywhere.
    return ViewDataBinding.<SwapCardItemBinding>inflateInternal(inflater, R.layout.swap_card_item, null, false, component);
  }

  public static SwapCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwapCardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from swap_card_item and casts it to this type.
    return (SwapCardItemBinding)bind(component, view, R.layout.swap_card_item);
  }
}
