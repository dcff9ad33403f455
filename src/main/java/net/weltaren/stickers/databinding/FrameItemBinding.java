/*
 * Gives typed access to the views of the frame_item layout and to the one Frame value bound to
 * them. An instance comes from an inflate overload, which inflates R.layout.frame_item, or from
 * bind, which wraps a view already built from that layout. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one. The view
 * fields are final and set once in the constructor. New data reaches them only through setFrame,
 * which a subclass implements.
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
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class FrameItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assetCategoryImageView;

  @NonNull
  public final CustomFontTextview assetCategoryName;

  @NonNull
  public final ImageView complexFrameIndicatorImageView;

  /**
   * Holds the Frame last passed to setFrame, and getFrame returns it unchanged. It stays null
   * until a frame is set.
   */
  @Bindable
  protected Frame mFrame;

  protected FrameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView assetCategoryImageView, CustomFontTextview assetCategoryName,
      ImageView complexFrameIndicatorImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetCategoryImageView = assetCategoryImageView;
    this.assetCategoryName = assetCategoryName;
    this.complexFrameIndicatorImageView = complexFrameIndicatorImageView;
  }

  /**
   * Left abstract so the subclass can store the frame, mark it dirty and schedule a rebind in one
   * step.
   */
  public abstract void setFrame(@Nullable Frame frame);

  @Nullable
  public Frame getFrame() {
    return mFrame;
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameItemBinding>inflateInternal(inflater, R.layout.frame_item, root, attachToRoot, component);
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FrameItemBinding>inflateInternal(inflater, R.layout.frame_item, null, false, component);
  }

  public static FrameItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrameItemBinding)bind(component, view, R.layout.frame_item);
  }
}
