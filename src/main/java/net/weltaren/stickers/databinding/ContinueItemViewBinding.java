/*
 * Holds typed references to the views of the continue_item_view layout and one bindable
 * ContinuePlayingData item, and offers static factories that inflate that layout or attach to an
 * existing view of it. The overloads without a component argument pass DataBindingUtil's default
 * component on. The overloads with one give the layout id to ViewDataBinding's inflateInternal or
 * bind. A subclass supplies the views through the constructor and implements setItem. setItem
 * stores the value that getItem returns.
 */
package net.weltaren.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.store.model.ContinuePlayingData;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class ContinueItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout albumDetailsRelativeLayout;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final CardView albumImageCardView;

  @NonNull
  public final CustomFontTextview albumName;

  @NonNull
  public final ProgressBar completionPercentageProgressbar;

  @NonNull
  public final CustomFontTextview completionPercentageText;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Last value given to setItem, and null until then. It is marked bindable so that
   * property-change notifications for its id reach observers.
   */
  @Bindable
  protected ContinuePlayingData mItem;

  /**
   * Stores each view in this parameter order. Two of the bound text views are not exposed here;
   * the subclass keeps those itself.
   */
  protected ContinueItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout albumDetailsRelativeLayout, ImageView albumImage, CardView albumImageCardView,
      CustomFontTextview albumName, ProgressBar completionPercentageProgressbar,
      CustomFontTextview completionPercentageText, ImageView imageView3,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumDetailsRelativeLayout = albumDetailsRelativeLayout;
    this.albumImage = albumImage;
    this.albumImageCardView = albumImageCardView;
    this.albumName = albumName;
    this.completionPercentageProgressbar = completionPercentageProgressbar;
    this.completionPercentageText = completionPercentageText;
    this.imageView3 = imageView3;
    this.rootLayout = rootLayout;
  }

  /**
   * Accepts null. In the implementation shown, null clears the image source and the three texts on
   * the next pass.
   */
  public abstract void setItem(@Nullable ContinuePlayingData item);

  @Nullable
  public ContinuePlayingData getItem() {
    return mItem;
  }

  /**
   * Uses the default component. When attachToRoot is true, the view is added to root.
   */
  @NonNull
  public static ContinueItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.continue_item_view, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ContinueItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates continue_item_view under the given parent and returns its binding.
    return ViewDataBinding.<ContinueItemViewBinding>inflateInternal(inflater, R.layout.continue_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static ContinueItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.continue_item_view, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ContinueItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false creates the view detached.
    return ViewDataBinding.<ContinueItemViewBinding>inflateInternal(inflater, R.layout.continue_item_view, null, false, component);
  }

  /**
   * Attaches to a view already inflated from continue_item_view, using the default component.
   */
  public static ContinueItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ContinueItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding for this layout to this type.
    return (ContinueItemViewBinding)bind(component, view, R.layout.continue_item_view);
  }
}
