/*
 * Holds typed references to the views of the collector_item layout and one bindable Collector, and
 * offers static factories that inflate that layout or attach to a view already inflated from it.
 * Each inflate or bind overload without a component argument passes DataBindingUtil's default
 * component to the matching overload that takes one. That overload hands the layout id to
 * ViewDataBinding's inflateInternal or bind. A subclass supplies the views it finds through the
 * constructor and implements setCollector, which stores the value that getCollector returns.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.swap.model.Collector;
import net.weltaren.stickers.utilities.helper.customviews.OnlyHorizontalRecyclerView;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public abstract class CollectorItemBinding extends ViewDataBinding {
  @NonNull
  public final View cardBackground;

  @NonNull
  public final Guideline hGuide25;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final CustomFontTextview matchPercentage;

  @NonNull
  public final LinearLayout matchProgress;

  @NonNull
  public final View progressView;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final CustomFontTextview stickerCount;

  @NonNull
  public final OnlyHorizontalRecyclerView stickersRecyclerView;

  @NonNull
  public final CircleImageView userImageview;

  @NonNull
  public final CustomFontTextview userName;

  /**
   * Last value given to setCollector, and null until then. It is marked bindable so that
   * notifyPropertyChanged with its id can reach observers.
   */
  @Bindable
  protected Collector mCollector;

  /**
   * The local field count goes to ViewDataBinding unchanged. Each view argument is stored as
   * given, so a subclass must pass them in this parameter order.
   */
  protected CollectorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cardBackground, Guideline hGuide25, ImageView infoImage,
      CustomFontTextview matchPercentage, LinearLayout matchProgress, View progressView,
      ConstraintLayout rootCl, CustomFontTextview stickerCount,
      OnlyHorizontalRecyclerView stickersRecyclerView, CircleImageView userImageview,
      CustomFontTextview userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBackground = cardBackground;
    this.hGuide25 = hGuide25;
    this.infoImage = infoImage;
    this.matchPercentage = matchPercentage;
    this.matchProgress = matchProgress;
    this.progressView = progressView;
    this.rootCl = rootCl;
    this.stickerCount = stickerCount;
    this.stickersRecyclerView = stickersRecyclerView;
    this.userImageview = userImageview;
    this.userName = userName;
  }

  /**
   * Accepts null. In the implementation shown here, a null collector makes the next binding pass
   * give userName a null text.
   */
  public abstract void setCollector(@Nullable Collector collector);

  @Nullable
  public Collector getCollector() {
    return mCollector;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the inflated view is added to
   * root.
   */
  @NonNull
  public static CollectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.collector_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CollectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates collector_item under the given parent and returns the binding created for it.
    return ViewDataBinding.<CollectorItemBinding>inflateInternal(inflater, R.layout.collector_item, root, attachToRoot, component);
  }

  @NonNull
  public static CollectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.collector_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CollectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the view is created detached, and its layout parameters are not
    // taken from any parent.
    return ViewDataBinding.<CollectorItemBinding>inflateInternal(inflater, R.layout.collector_item, null, false, component);
  }

  /**
   * For a view already inflated from collector_item, such as a recycled item view. Uses the
   * default component.
   */
  public static CollectorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CollectorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that bind looks up or creates for collector_item to this type.
    return (CollectorItemBinding)bind(component, view, R.layout.collector_item);
  }
}
