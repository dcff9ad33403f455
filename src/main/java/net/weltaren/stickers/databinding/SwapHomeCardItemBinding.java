/*
 * Declares the view fields for the swap_home_card_item layout and the static methods that inflate
 * it or attach to an existing view. There is no bindable variable, so callers work only through
 * the view fields. Overloads without a component fall through to the deprecated ones using
 * DataBindingUtil's default. Those pass R.layout.swap_home_card_item to inflateInternal or bind.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextView;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * Holds fourteen final view references set once in the constructor. Unlike the swap card binding
 * there is no barrier or clock icon field, so code written against that binding cannot read those
 * views here.
 */
public abstract class SwapHomeCardItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final View cardBackground;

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

  protected SwapHomeCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview albumName, View cardBackground, CustomFontTextview createdBy,
      View greenBlock, ConstraintLayout rootCl, ImageView shadow, ImageView stateIcon,
      CustomFontTextview statusText, CustomFontTextview stickerCount, ImageView stickerImageview,
      LinearLayout timerLayout, CountdownTextView timerTextview, CircleImageView userImageview,
      CustomFontTextview userName) {
    // Fields are assigned in parameter order, and the subclass must pass its slots in that same
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.albumName = albumName;
    this.cardBackground = cardBackground;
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

  @NonNull
  public static SwapHomeCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component taken from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapHomeCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false root only supplies
    // layout params, and a null root returns a detached view.
    return ViewDataBinding.<SwapHomeCardItemBinding>inflateInternal(inflater, R.layout.swap_home_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static SwapHomeCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwapHomeCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and false, the root view gets no layout params from a container.
    return ViewDataBinding.<SwapHomeCardItemBinding>inflateInternal(inflater, R.layout.swap_home_card_item, null, false, component);
  }

  public static SwapHomeCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwapHomeCardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from swap_home_card_item and casts it to this
    // type.
    return (SwapHomeCardItemBinding)bind(component, view, R.layout.swap_home_card_item);
  }
}
