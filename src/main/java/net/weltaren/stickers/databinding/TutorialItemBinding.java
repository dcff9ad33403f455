/*
 * Gives typed access to the views of the tutorial_item layout, plus factory methods that inflate
 * it or bind to an existing view. Unlike the album bindings it declares no data variable, so
 * nothing in this binding fills the views, and any content or listeners have to be applied to the
 * exposed fields from outside. Every overload ends in ViewDataBinding, which uses the
 * tutorial_item layout id to pick the concrete subclass.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class TutorialItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontButton closeButton;

  @NonNull
  public final Space imageMidGuide;

  @NonNull
  public final ImageView knightImage;

  @NonNull
  public final CustomFontTextview message;

  /**
   * playButton is a LinearLayout, so any click listener applies to the whole container.
   */
  @NonNull
  public final LinearLayout playButton;

  @NonNull
  public final CustomFontTextview title;

  @NonNull
  public final CustomFontTextview title2;

  @NonNull
  public final CustomFontTextview tutorialPath;

  @NonNull
  public final Guideline verticalMidGuide;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the nine views are stored as public
   * final fields.
   */
  protected TutorialItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontButton closeButton, Space imageMidGuide, ImageView knightImage,
      CustomFontTextview message, LinearLayout playButton, CustomFontTextview title,
      CustomFontTextview title2, CustomFontTextview tutorialPath, Guideline verticalMidGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.imageMidGuide = imageMidGuide;
    this.knightImage = knightImage;
    this.message = message;
    this.playButton = playButton;
    this.title = title;
    this.title2 = title2;
    this.tutorialPath = tutorialPath;
    this.verticalMidGuide = verticalMidGuide;
  }

  @NonNull
  public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The tutorial_item layout id picks the binding class; the view is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<TutorialItemBinding>inflateInternal(inflater, R.layout.tutorial_item, root, attachToRoot, component);
  }

  @NonNull
  public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached view for the caller to place.
    return ViewDataBinding.<TutorialItemBinding>inflateInternal(inflater, R.layout.tutorial_item, null, false, component);
  }

  public static TutorialItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TutorialItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created for the view; the result is cast to
    // this type.
    return (TutorialItemBinding)bind(component, view, R.layout.tutorial_item);
  }
}
