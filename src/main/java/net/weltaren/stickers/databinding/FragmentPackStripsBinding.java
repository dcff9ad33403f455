/*
 * Gives typed access to six views of the fragment_pack_strips layout: apply and cancel labels, a
 * color picker container, a RelativeLayout root, and a label plus a plain View for the selected
 * color. No binding variables are declared, so the class keeps only view references set once in
 * the constructor. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_pack_strips. The forms without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class FragmentPackStripsBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview applyButton;

  @NonNull
  public final CustomFontTextview cancelPicker;

  @NonNull
  public final LinearLayout colorPickerLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CustomFontTextview selectedColorTextPacket;

  /**
   * Typed only as View, so callers need a cast to reach any widget-specific methods.
   */
  @NonNull
  public final View selectedColorViewPackStrips;

  /**
   * View arguments follow alphabetical field order, and the subclass has to pass its mapped views
   * in this same order.
   */
  protected FragmentPackStripsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextview applyButton, CustomFontTextview cancelPicker,
      LinearLayout colorPickerLayout, RelativeLayout rootLayout,
      CustomFontTextview selectedColorTextPacket, View selectedColorViewPackStrips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.cancelPicker = cancelPicker;
    this.colorPickerLayout = colorPickerLayout;
    this.rootLayout = rootLayout;
    this.selectedColorTextPacket = selectedColorTextPacket;
    this.selectedColorViewPackStrips = selectedColorViewPackStrips;
  }

  @NonNull
  public static FragmentPackStripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root gives layout params and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPackStripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPackStripsBinding>inflateInternal(inflater, R.layout.fragment_pack_strips, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPackStripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPackStripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment.
    return ViewDataBinding.<FragmentPackStripsBinding>inflateInternal(inflater, R.layout.fragment_pack_strips, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_pack_strips.
   */
  public static FragmentPackStripsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPackStripsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPackStripsBinding)bind(component, view, R.layout.fragment_pack_strips);
  }
}
