/*
 * Gives typed access to eleven views of the fragment_change_pattern_color layout. These are five
 * custom-font labels, three LinearLayout and two RelativeLayout containers, and a RecyclerView for
 * colors. No binding variables are declared, so apart from view references fixed in the
 * constructor the class holds no state. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_change_pattern_color. The forms
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated forms.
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
import androidx.recyclerview.widget.RecyclerView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class FragmentChangePatternColorBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextview applyButton;

  @NonNull
  public final CustomFontTextview cancelPicker;

  @NonNull
  public final CustomFontTextview changeColorTv;

  @NonNull
  public final CustomFontTextview chooseColorTv;

  @NonNull
  public final LinearLayout colorPickerLayout;

  @NonNull
  public final LinearLayout colorsLayout;

  /**
   * The binding sets neither an adapter nor a layout manager on this list, so the caller supplies
   * both before it can show items.
   */
  @NonNull
  public final RecyclerView colorsRecyclerView;

  @NonNull
  public final CustomFontTextview headerTv;

  @NonNull
  public final RelativeLayout palletLayout;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The eleven view arguments come in alphabetical field order, which the subclass must match when
   * casting its mapped views; swapping two views of the same type would still compile but bind the
   * wrong widget.
   */
  protected FragmentChangePatternColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextview applyButton, CustomFontTextview cancelPicker,
      CustomFontTextview changeColorTv, CustomFontTextview chooseColorTv,
      LinearLayout colorPickerLayout, LinearLayout colorsLayout, RecyclerView colorsRecyclerView,
      CustomFontTextview headerTv, RelativeLayout palletLayout, LinearLayout previewLayout,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.cancelPicker = cancelPicker;
    this.changeColorTv = changeColorTv;
    this.chooseColorTv = chooseColorTv;
    this.colorPickerLayout = colorPickerLayout;
    this.colorsLayout = colorsLayout;
    this.colorsRecyclerView = colorsRecyclerView;
    this.headerTv = headerTv;
    this.palletLayout = palletLayout;
    this.previewLayout = previewLayout;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentChangePatternColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the returned
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangePatternColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangePatternColorBinding>inflateInternal(inflater, R.layout.fragment_change_pattern_color, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangePatternColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangePatternColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no layout params are taken from a container.
    return ViewDataBinding.<FragmentChangePatternColorBinding>inflateInternal(inflater, R.layout.fragment_change_pattern_color, null, false, component);
  }

  /**
   * Wraps an existing view from fragment_change_pattern_color rather than inflating one.
   */
  public static FragmentChangePatternColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangePatternColorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentChangePatternColorBinding)bind(component, view, R.layout.fragment_change_pattern_color);
  }
}
