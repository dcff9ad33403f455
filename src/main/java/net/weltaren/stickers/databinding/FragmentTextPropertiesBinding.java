/*
 * Gives typed access to the views of the fragment_text_properties layout, including a tab bar,
 * several option sections and a color preview. A concrete subclass passes the views to the
 * protected constructor, which assigns each to a final field once. Callers get an instance by
 * inflating the layout through the static inflate methods, or by wrapping an already inflated tree
 * with bind. The shorter overloads supply DataBindingUtil's default component to the deprecated
 * ones.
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

import com.google.android.material.tabs.TabLayout;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

/**
 * rootLayout is itself one of the fields, so the outermost view can be reached both through it and
 * through getRoot.
 */
public abstract class FragmentTextPropertiesBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontEdittext actionText;

  @NonNull
  public final LinearLayout alignmentLayout;

  @NonNull
  public final CustomFontTextview applyButton;

  @NonNull
  public final CustomFontTextview cancelPicker;

  @NonNull
  public final RelativeLayout colorLayout;

  @NonNull
  public final RelativeLayout colorPickerLayout;

  @NonNull
  public final LinearLayout fontLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CustomFontTextview selectedColorText;

  @NonNull
  public final RelativeLayout selectedColorTextLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View selectedColorView;

  @NonNull
  public final TabLayout tabs;

  /**
   * Arguments are assigned in field declaration order. Several share a type, such as the four
   * RelativeLayouts and three CustomFontTextviews, so a subclass that swaps two still compiles but
   * binds the wrong view.
   */
  protected FragmentTextPropertiesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontEdittext actionText, LinearLayout alignmentLayout,
      CustomFontTextview applyButton, CustomFontTextview cancelPicker,
      RelativeLayout colorLayout, RelativeLayout colorPickerLayout, LinearLayout fontLayout,
      RelativeLayout rootLayout, CustomFontTextview selectedColorText,
      RelativeLayout selectedColorTextLayout, View selectedColorView, TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.alignmentLayout = alignmentLayout;
    this.applyButton = applyButton;
    this.cancelPicker = cancelPicker;
    this.colorLayout = colorLayout;
    this.colorPickerLayout = colorPickerLayout;
    this.fontLayout = fontLayout;
    this.rootLayout = rootLayout;
    this.selectedColorText = selectedColorText;
    this.selectedColorTextLayout = selectedColorTextLayout;
    this.selectedColorView = selectedColorView;
    this.tabs = tabs;
  }

  @NonNull
  public static FragmentTextPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root supplies layout parameters while the
    // caller adds the view later.
    return ViewDataBinding.<FragmentTextPropertiesBinding>inflateInternal(inflater, R.layout.fragment_text_properties, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the returned root has no parent layout parameters until it is placed in
    // a container.
    return ViewDataBinding.<FragmentTextPropertiesBinding>inflateInternal(inflater, R.layout.fragment_text_properties, null, false, component);
  }

  public static FragmentTextPropertiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextPropertiesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_text_properties.
    return (FragmentTextPropertiesBinding)bind(component, view, R.layout.fragment_text_properties);
  }
}
